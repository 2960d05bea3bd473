/*
 * Edits a staff member's per-company record and logs work-experience history from that edit.
 * editInfo converts the param, then checks that the company matches the logged-in user's org. It
 * loads the stored row and its base info before updating, then re-reads the row.
 * recordWorkExperience then compares the old and newest rows and uses the param's type: a
 * departure record, an on-post record, or a company switch that closes the previous on-post record
 * and opens a new one. All writes run in one read-write transaction. Other methods look up a staff
 * row by base id and company.
 */
package cn.belrilia.rho.modules.supervise.service.impl.c;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.converter.CStaffConverter;
import cn.belrilia.rho.modules.supervise.dao.c.CStaffMapper;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.model.b.vo.BPostVo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;
import cn.belrilia.rho.modules.sys.provider.company.IPostProvider;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Service
public class CStaffServiceImpl extends ServiceImpl<CStaffMapper, CStaff> implements ICStaffService {

    @Autowired
    private CStaffConverter converter;

    /**
     * Stores the work-experience rows created and updated by recordWorkExperience.
     */
    @Autowired
    private ICStaffWorkExperienceService cStaffWorkExperienceService;
    /**
     * Remote Dubbo service, used only to read the post name for history records.
     */
    @DubboReference
    private IPostProvider postProvider;

    @Transactional
    @Override
    public void editInfo(CStaffEditParam param) {
        CStaff cStaff = converter.param2Entity(param);

        // A null conversion result ends the call with no checks and no writes.
        if (cStaff == null) {
            return;
        }
        if (cStaff.getId() == null) {
            throw new ServiceException("参数错误，可尝试刷新页面后重试");
        }

        // When cid is given it must equal the logged-in user's org id. A null cid is checked
        // against the stored row instead.
        if (cStaff.getCid() != null) {
            if (!ShiroUtil.getLoginUserOid().equals(cStaff.getCid())) {
                throw new ServiceException("公司信息不明确，可尝试刷新页面后重试");
            }
        }

        // Read before the update so the previous cid stays available for the company-switch
        // history.
        CStaff oldStaff = getById(param.getId());
        if (oldStaff == null) {
            throw new ServiceException("参数错误，可尝试刷新页面后重试");
        }
        if (cStaff.getCid() == null && !ShiroUtil.getLoginUserOid().equals(oldStaff.getCid())) {
            throw new ServiceException("公司信息不明确，可尝试刷新页面后重试");
        }
        // Base info comes from the stored row's baseId, not from the param.
        CStaffBaseInfo staffBaseInfo = baseMapper.getBaseInfoById(oldStaff.getBaseId());

        //主键及cid
        this.updateById(cStaff);
        // Re-read after the update so history uses the stored values, including columns the param
        // did not supply.
        CStaff newestStaff = getById(param.getId());

        recordWorkExperience(oldStaff, newestStaff, staffBaseInfo, param);

    }

    @Override
    public CStaff getInfo(Long baseId, Long cid) {
        // Matches base id and company. limit 1 keeps getOne to one row.
        LambdaQueryWrapper<CStaff> wrapper = new QueryWrapper<CStaff>().lambda()
                .eq(CStaff::getBaseId, baseId)
                .eq(CStaff::getCid, cid)
                .last("limit 1");
        return getOne(wrapper);
    }

    @Override
    public CStaff getByBaseIdAndBranchCid(Long staffBaseInfoId, Long branchCid) {
        // Lookup by branch company is left to the mapper's own query.
        return this.baseMapper.getByBaseIdAndBranchCid(staffBaseInfoId, branchCid);
    }

    @Override
    public CStaff getByBaseIdAndCid(Long baseId, Long cid) {
        // Uses the same base id and company filter as getInfo, with limit 1.
        LambdaQueryWrapper<CStaff> wrapper = new QueryWrapper<CStaff>().lambda()
                .eq(CStaff::getBaseId, baseId)
                .eq(CStaff::getCid, cid).last("limit 1");
        return getOne(wrapper);
    }

    @Transactional
    public void recordWorkExperience(CStaff oldData, CStaff newestData, CStaffBaseInfo baseInfo, CStaffEditParam param) {
        // The post lookup runs even when type is null and nothing is recorded. An empty BPostVo
        // then leaves postName null.
        BPostVo postInfo = postProvider.getPostInfo(newestData.getPost());

        postInfo = (postInfo == null) ? new BPostVo() : postInfo;
        //如果关联公司发生变化，对应在职和离职信息对应变更
        if (param.getType() == null) {
            // Without a type, the edit writes no history.
            return;
        }
        // Type 0 records a departure under the newest company and post, with the departure time
        // from the param.
        if (param.getType() == 0) {
            CStaffWorkExperience staffWorkExperience = new CStaffWorkExperience();
            staffWorkExperience.setCid(newestData.getCid());
            staffWorkExperience.setOrgId(newestData.getOrgId());
            staffWorkExperience.setStaffBaseInfoId(baseInfo.getId());
            staffWorkExperience.setPost(newestData.getPost());
            staffWorkExperience.setPostName(postInfo.getName());
            staffWorkExperience.setPostStatus(PostStatusEnum.NON_POST.getValue());
            staffWorkExperience.setType(param.getType());
            staffWorkExperience.setRaType(baseInfo.getRaType());
            staffWorkExperience.setPostDepartureTime(param.getPostDepartureTime());
            cStaffWorkExperienceService.save(staffWorkExperience);
        } else if (param.getType() == 1) {
            CStaffWorkExperience staffWorkExperience = new CStaffWorkExperience();
            staffWorkExperience.setCid(newestData.getCid());
            staffWorkExperience.setOrgId(newestData.getOrgId());
            staffWorkExperience.setStaffBaseInfoId(baseInfo.getId());
            staffWorkExperience.setPost(newestData.getPost());
            staffWorkExperience.setPostName(postInfo.getName());
            staffWorkExperience.setPostStatus(PostStatusEnum.ON_POST.getValue());
            staffWorkExperience.setType(param.getType());
            staffWorkExperience.setRaType(baseInfo.getRaType());
            staffWorkExperience.setPostStartTime(param.getPostStartTime());
            cStaffWorkExperienceService.save(staffWorkExperience);
        } else if (param.getType() == 2) {
            CStaffWorkExperience newestWorkExperienceInfo = cStaffWorkExperienceService.getNewestInfo(baseInfo.getId(), oldData.getCid());
            // The previous record is closed only when it exists and is still on post. Otherwise
            // only the new record is added.
            if (newestWorkExperienceInfo != null && PostStatusEnum.ON_POST.getValue().equals(newestWorkExperienceInfo.getPostStatus())) {
                CStaffWorkExperience staffWorkExperience = new CStaffWorkExperience();
                // A fresh object holding just the id and the changed fields is passed to
                // updateById. Company, post and start time are not set on it.
                staffWorkExperience.setId(newestWorkExperienceInfo.getId());
                staffWorkExperience.setPostStatus(PostStatusEnum.NON_POST.getValue());
                staffWorkExperience.setType(param.getType());
                staffWorkExperience.setPostDepartureTime(param.getPostDepartureTime());
                cStaffWorkExperienceService.updateById(staffWorkExperience);
            }
            // The new on-post record is added whether or not a previous record was closed.
            CStaffWorkExperience staffWorkExperience = new CStaffWorkExperience();
            staffWorkExperience.setCid(newestData.getCid());
            staffWorkExperience.setOrgId(newestData.getOrgId());
            staffWorkExperience.setStaffBaseInfoId(baseInfo.getId());
            staffWorkExperience.setPost(newestData.getPost());
            staffWorkExperience.setPostName(postInfo.getName());
            staffWorkExperience.setPostStatus(PostStatusEnum.ON_POST.getValue());
            staffWorkExperience.setType(param.getType());
            staffWorkExperience.setRaType(baseInfo.getRaType());
            staffWorkExperience.setPostStartTime(param.getPostStartTime());
            cStaffWorkExperienceService.save(staffWorkExperience);
        }
    }


}
