/*
 * Keeps a change log for work experiences. addRecord copies an experience into a new record row,
 * refreshes the post and org names from current lookups, stamps the editor from the JWT user and
 * the current time, and saves it. The experience service calls it after add with type 1 and after
 * edit with type 2. getRecordList pages through the records of one experience and attaches a
 * company address to each row.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.converter.c.CStaffWorkExperienceRecordConverter;
import cn.belrilia.rho.modules.sys.dao.c.CStaffWorkExperienceRecordMapper;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperienceRecord;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;
import cn.belrilia.rho.modules.sys.model.c.param.wordExperience.StaffWorkExperienceRecordPageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.experience.StaffWorkExperienceRecordVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCompanyAddressProvider;
import cn.belrilia.rho.modules.sys.service.b.IBOrgService;
import cn.belrilia.rho.modules.sys.service.b.IBPostService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceRecordService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 人员工作经历记录表 服务实现类
 * </p>
 *
 */
@Service
@AllArgsConstructor
@Transactional(readOnly = true)
public class CStaffWorkExperienceServiceRecordImpl extends ServiceImpl<CStaffWorkExperienceRecordMapper, CStaffWorkExperienceRecord> implements ICStaffWorkExperienceRecordService {

    private final CStaffWorkExperienceRecordConverter converter;
    private final IBPostService postService;
    private final IBOrgService orgService;
    private final IBCompanyAddressProvider companyAddressProvider;

    @Override
    @Transactional
    public void addRecord(CStaffWorkExperience newest, Integer editType) {
        // 参数校验
        if (newest == null || editType == null) {
            throw new ServiceException("参数错误，无法生成记录");
        }

        // The converter copies the experience fields, including its id. That id is then nulled so
        // save inserts a new record, and the experience id is kept separately in experienceId
        // instead.
        CStaffWorkExperienceRecord record = converter.source2Record(newest);
        // 岗位
        if (newest.getPost() != null) {
            // When a post is set, its name is taken from the current post row, overwriting the
            // value the converter copied. The org name below is handled the same way.
            BPost post = postService.getById(newest.getPost());
            record.setPostName(post.getName());
        }
        // 部门
        if (newest.getOrgId() != null) {
            BOrg org = orgService.getById(newest.getOrgId());
            record.setOrgName(org.getName());
        }
        // record id
        record.setId(null);
        // 经历id
        record.setExperienceId(newest.getId());
        // 操作人id
        record.setEditorId(ShiroCommonUtil.getJWTUserId());
        // 操作时间
        record.setEditTime(LocalDateTime.now());
        // 类型
        record.setEditType(editType);
        // 保存
        save(record);
    }

    @Override
    public LayuiGridData<StaffWorkExperienceRecordVo> getRecordList(StaffWorkExperienceRecordPageParam param) {
        // Records are always listed for one experience, so a missing experienceId stops the
        // request before any query runs.
        if (param.getExperienceId() == null) {
            throw new ServiceException("参数错误，请刷新页面重试");
        }
        // PageHelper applies paging to the next MyBatis query on this thread, so getRecordList
        // must follow it directly. The list it returns is a Page, which is what makes the cast at
        // the end work.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<StaffWorkExperienceRecordVo> list = baseMapper.getRecordList(param);
        // Each row on the page triggers one address lookup keyed by its subCid.
        for (StaffWorkExperienceRecordVo vo : list) {
            // 公司地址
            CompanyAddressVo companyAddressVo = companyAddressProvider.getOneAddressVo(vo.getSubCid());
            vo.setCompanyAddressVo(companyAddressVo);
        }
        // The grid data is built from the Page, which carries the total count, together with the
        // request param.
        return new LayuiGridData<>((Page<StaffWorkExperienceRecordVo>) list, param);
    }
}
