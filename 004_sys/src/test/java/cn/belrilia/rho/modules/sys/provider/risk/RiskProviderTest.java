/*
 * Drives the common risk engine through RiskProviderImpl and RiskAcceptanceProviderImpl and checks
 * the results directly in the tables through JdbcTemplate. Each test builds fresh data with
 * RiskTestData, whose cid and risks(type) keep the rows to that test. Sources are raised with
 * genRiskOfCommon and closed with resolveRiskOfCommon. The basic risk they share is read by the
 * risk_id each source row carries.
 */
package cn.belrilia.rho.modules.sys.provider.risk;

import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceCommonVo;
import cn.belrilia.rho.modules.sys.task.RiskTestData;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The generic risk engine: one basic risk per company, type and year; sources raised, resolved (the basic risk
 * only with all its sources) and reopened with their history; the acceptance records that follow them.
 */
@SysTest
class RiskProviderTest {

    @Autowired
    RiskProviderImpl provider;
    @Autowired
    RiskAcceptanceProviderImpl acceptanceProvider;
    @Autowired
    JdbcTemplate jdbc;

    /**
     * Builds a source for one company and device with type 102, source 10 and a start one year
     * back. isGenerateByData is 1 or 0, and the tests use it to tell two sources apart. The device
     * id also forms the sub-business name, e.g. device 7 gives "DR-7".
     */
    private AddRiskForCommonParam param(long cid, long device, int isGenerateByData) {
        return new AddRiskForCommonParam().setCid(cid).setType(102).setSubBusinessId(device).setSubBusinessName("DR-" + device)
                .setSource(10).setFinderName("系统发现").setStartTime(LocalDate.now().minusYears(1))
                .setIsGenerateByData(isGenerateByData);
    }

    @Test
    void basicRiskIsResolvedOnlyWithAllItsSources() {
        RiskTestData data = new RiskTestData(jdbc);
        // Two devices of the same company and type in one call, one raised with data and one
        // without, so both fall under one basic risk.
        provider.genRiskOfCommon(List.of(param(data.cid, 1L, 1), param(data.cid, 2L, 0)));
        List<Map<String, Object>> risks = data.risks(102);
        assertEquals(2, risks.size());
        assertEquals(risks.get(0).get("risk_id"), risks.get(1).get("risk_id"), "one basic risk per company, type and year");
        assertEquals(0, risks.stream().filter(r -> r.get("is_generate_by_data").equals(1)).findFirst().get().get("warning_status"));
        assertEquals(3, risks.stream().filter(r -> r.get("is_generate_by_data").equals(0)).findFirst().get().get("warning_status"),
                "a risk raised without data is red at once");
        // Kept so the basic risk's status can be read after each resolution.
        Object basicId = risks.get(0).get("risk_id");

        // Resolving only the first source leaves the basic risk at status 1. Resolving the second,
        // its last open source, moves it to 2.
        provider.resolveRiskOfCommon(List.of((Long) risks.get(0).get("id")));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM r_risk_basic WHERE id = ?", Integer.class, basicId));
        provider.resolveRiskOfCommon(List.of((Long) risks.get(1).get("id")));
        assertEquals(2, jdbc.queryForObject("SELECT status FROM r_risk_basic WHERE id = ?", Integer.class, basicId));
        // The latest acceptance record of the first source is expected at status 3 once both
        // sources are resolved.
        List<RiskAcceptanceCommonVo> records = acceptanceProvider.listAcceptanceRecordBySourceId((Long) risks.get(0).get("id"));
        assertEquals(3, records.get(records.size() - 1).getStatus());
    }

    @Test
    void resolvedSourceIsReopenedWithItsHistory() {
        RiskTestData data = new RiskTestData(jdbc);
        // Device 7 is raised and resolved, then raised a second time with the same parameters.
        provider.genRiskOfCommon(List.of(param(data.cid, 7L, 1)));
        Long sourceId = (Long) data.risks(102).get(0).get("id");
        provider.resolveRiskOfCommon(List.of(sourceId));

        // The second raise reuses the resolved source row instead of adding one. The count stays
        // 1, the id is unchanged, and the source and its basic risk are both back at status 1.
        provider.genRiskOfCommon(List.of(param(data.cid, 7L, 1)));
        List<Map<String, Object>> risks = data.risks(102);
        assertEquals(1, risks.size());
        assertEquals(sourceId, risks.get(0).get("id"));
        assertEquals(1, risks.get(0).get("status"));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM r_risk_basic WHERE id = ?", Integer.class, risks.get(0).get("risk_id")));
        // Exactly one history row with that change reason is written for the reopen.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM r_risk_basic_source_history WHERE source_id = ?"
                + " AND change_reason = '系统自动生成风险'", Integer.class, sourceId));
        // queryForObject requires exactly one matching row. So the record table holds a single row
        // for the source, back at status 0.
        assertEquals(0, jdbc.queryForObject("SELECT status FROM r_risk_acceptance_record WHERE source_id = ?", Integer.class, sourceId));
        assertEquals(2, acceptanceProvider.listAcceptanceRecordBySourceId(sourceId).size(), "the earlier record and the current one");
    }
}
