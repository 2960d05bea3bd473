/*
 * Writes companies and persons with the fixtures of StaffProviderTest and with JdbcTemplate, then
 * drives the work-experience and relocation providers. The first test adds an experience, edits
 * it, reads its history and fails to delete it. The second relocates a person between two
 * companies of one credit code and reads the log. It then reuses the same batch for a move to a
 * company of another credit code, which is refused.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateBatchParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateParam;
import cn.belrilia.rho.modules.sys.model.c.param.wordExperience.StaffWorkExperienceRecordPageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.experience.StaffWorkExperienceRecordVo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationLogVo;

import java.time.LocalDateTime;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static cn.belrilia.rho.modules.sys.provider.c.StaffProviderTest.company;
import static cn.belrilia.rho.modules.sys.provider.c.StaffProviderTest.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Work experiences are added and edited with a history record each, and the last one of a person in a
 * company cannot be deleted; a person relocates to a company of the same credit code (its staff row and work
 * experiences leave the old company, a log row is written), never to one of another credit code.
 */
@SysTest
class StaffWorkAndRelocationTest {

    @Autowired
    IWorkExperienceProvider workExperienceProvider;
    @Autowired
    IStaffRelocationProvider relocationProvider;
    @Autowired
    JdbcTemplate jdbc;

    @Test
    void workExperienceAddEditDelete() {
        long[] c = company(jdbc);
        // person() gives a base record and an on-post staff row in the company, with no work
        // experience yet.
        long sbId = person(c[0]);
        CStaffWorkExperienceEditParam param = new CStaffWorkExperienceEditParam();
        param.setCid(c[0]);
        param.setStaffBaseInfoId(sbId);
        param.setOrgId(c[1]);
        param.setPost(c[2]);
        param.setPostStartTime(LocalDateTime.of(2020, 1, 1, 0, 0));
        param.setPostDepartureTime(LocalDateTime.of(2021, 1, 1, 0, 0));
        workExperienceProvider.add(param);
        // queryForObject needs exactly one row, so add must have written exactly one experience
        // for the person.
        Long weId = jdbc.queryForObject("SELECT id FROM c_staff_work_experience WHERE staff_base_info_id = ?", Long.class, sbId);

        param.setId(weId);
        // Editing with a null departure time clears the stored value, so edit writes nulls rather
        // than skipping them.
        param.setPostDepartureTime(null);
        workExperienceProvider.edit(param);
        assertNull(jdbc.queryForObject("SELECT post_departure_time FROM c_staff_work_experience WHERE id = ?", Object.class, weId));

        StaffWorkExperienceRecordPageParam page = new StaffWorkExperienceRecordPageParam();
        page.setExperienceId(weId);
        LayuiGridData<StaffWorkExperienceRecordVo> records = workExperienceProvider.getRecordList(page);
        // One record is written per call, and the edit's record (2) is listed before the add's
        // (1). The first record carries the post name of c[2].
        assertEquals(List.of(2, 1), records.getData().stream().map(StaffWorkExperienceRecordVo::getEditType).toList());
        assertEquals("Radiographer", records.getData().get(0).getPostName());

        // This experience is the person's only one in the company, so deleting it is refused.
        assertThrows(ServiceException.class, () -> workExperienceProvider.delete(List.of(weId)));
    }

    @Test
    void relocateWithinTheSameCreditCode() {
        long[] a = company(jdbc);
        long b = id();
        // Company b copies company a's credit code, which is what allows the move.
        String creditCode = jdbc.queryForObject("SELECT credit_code FROM b_company WHERE id = ?", String.class, a[0]);
        jdbc.update("INSERT INTO b_company (id, name, credit_code, is_valid) VALUES (?,?,?,1)", b, "Branch " + b, creditCode);
        long sbId = person(a[0]);
        // An on-post experience in company a, which must leave together with the staff row.
        jdbc.update("INSERT INTO c_staff_work_experience (id, cid, staff_base_info_id, post_status, is_valid) VALUES (?,?,?,1,1)",
                id(), a[0], sbId);

        StaffRelocateParam one = new StaffRelocateParam();
        one.setStaffBaseInfoId(sbId);
        one.setBeCid(a[0]);
        one.setToCid(b);
        StaffRelocateBatchParam batch = new StaffRelocateBatchParam();
        // The batch holds the one param object, so later setters on that object change the batch
        // too.
        batch.setList(List.of(one));
        relocationProvider.relocate(batch);

        // The staff row moves rather than being copied: none is left in a, and one is in b marked
        // relocate_type 1.
        assertEquals(0, count("SELECT COUNT(*) FROM c_staff WHERE base_id = ? AND cid = ?", sbId, a[0]));
        assertEquals(1, count("SELECT COUNT(*) FROM c_staff WHERE base_id = ? AND cid = ? AND relocate_type = 1", sbId, b));
        assertEquals(0, count("SELECT COUNT(*) FROM c_staff_work_experience WHERE staff_base_info_id = ? AND cid = ?", sbId, a[0]));
        StaffRelocateLogQueryParam query = new StaffRelocateLogQueryParam();
        query.setBeCid(a[0]);
        // The log is queried by the old company and names the new one.
        List<StaffRelocationLogVo> logs = relocationProvider.getStaffRelocationLogList(query).getData();
        assertEquals(1, logs.size());
        assertEquals(b, logs.get(0).getToCid());
        assertEquals("Branch " + b, logs.get(0).getToCompanyName());

        // back to a company of another credit code: refused
        one.setBeCid(b);
        // A fresh company gets its own credit code "CC"+cid, unlike b's, so the move from b is
        // refused.
        one.setToCid(company(jdbc)[0]);
        assertThrows(ServiceException.class, () -> relocationProvider.relocate(batch));
    }

    private long person(long cid) {
        long sbId = id();
        // The name carries the id so that persons stay apart.
        jdbc.update("INSERT INTO c_staff_base_info (id, name, is_valid) VALUES (?,?,1)", sbId, "P" + sbId);
        jdbc.update("INSERT INTO c_staff (id, base_id, cid, post_status, staff_type, is_valid) VALUES (?,?,?,1,1,1)", id(), sbId, cid);
        return sbId;
    }

    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }
}
