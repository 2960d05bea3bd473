/*
 * Service for projects that each carry two detail records (type 1 and type 2) and a key-factor
 * audit record. The base project is created first by generateThreeTimesProject, then repeatedly
 * saved as a draft via editThreeTimesProject or sent on via submitThreeTimesProject, and read back
 * through getDetailByProjectId. Edit and submit share setThreeTimesProjectPreAndCvaStatus, which
 * recomputes each detail's pre and cva completion flags from its filled fields before saving. The
 * project is always saved before its details so its id can be copied into each detail's projectId.
 * Key-factor audit changes are paired with an operation log entry sent to a remote provider.
 */
package cn.belrilia.rho.modules.company.service.impl.f;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.dao.f.FProjectMapper;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.e.IEmachineRoomService;
import cn.belrilia.rho.modules.company.service.f.IFProjectDetailService;
import cn.belrilia.rho.modules.company.service.f.IFProjectService;
import cn.belrilia.rho.modules.company.service.r.IRKeyFactorAuditService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.f.FProject;
import cn.belrilia.rho.modules.sys.entity.f.FProjectDetail;
import cn.belrilia.rho.modules.sys.entity.r.RKeyFactorAudit;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.enums.f.FProjectDetailFillTypeEnum;
import cn.belrilia.rho.modules.sys.enums.f.FProjectDetailStatusEnum;
import cn.belrilia.rho.modules.sys.enums.f.FProjectStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.KeyFactoAuditStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.sys.SysBusinessOperateLogModuleEnum;
import cn.belrilia.rho.modules.sys.enums.sys.SysBusinessOperateLogTypeEnum;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceDetailVo;
import cn.belrilia.rho.modules.sys.model.f.param.FThreeTimesProjectAddParam;
import cn.belrilia.rho.modules.sys.model.f.param.FThreeTimesProjectEditParam;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectDetailQueryParam;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectDetailVo;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectVo;
import cn.belrilia.rho.modules.sys.provider.e.IEDeviceCommonProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysBusinessOperateLogProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Arrays;
import java.util.Date;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 三余年 项目 服务实现类
 * </p>
 *
 */
@Service
public class FProjectServiceImpl extends ServiceImpl<FProjectMapper, FProject> implements IFProjectService {

    @Autowired
    private IFProjectDetailService projectDetailService;

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private IRKeyFactorAuditService keyFactorAuditService;

    @Autowired
    private IBCompanyService companyService;

    @Autowired
    private IEmachineRoomService roomService;

    /**
     * Remote provider that records operation log entries for the key-factor audit; called after
     * edits and after submissions that go to audit.
     */
    @DubboReference
    private ISysBusinessOperateLogProvider logProvider;

    @DubboReference
    private IEDeviceCommonProvider deviceCommonProvider;

    @DubboReference
    private ISysFileProvider sysFileProvider;

    @Override
    public LayuiGridData<FThreeTimesProjectVo> getThreeProjectList(ThreeProjectQueryParam param) {
        // PageHelper applies paging to the next mapper query only, so startPage must come directly
        // before getThreeProjectList; the returned list is then a Page carrying the total count
        // for the grid.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<FThreeTimesProjectVo> page = (Page<FThreeTimesProjectVo>) baseMapper.getThreeProjectList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public FThreeTimesProjectDetailVo getDetailByProjectId(ThreeProjectDetailQueryParam param) {
        // Assembles the project, both details and the audit id into one view; each part is looked
        // up by its own id from the param, so any of them can come back null.
        FThreeTimesProjectDetailVo result = new FThreeTimesProjectDetailVo();
        // 关键因素
        RKeyFactorAudit keyFactorAudit = keyFactorAuditService.getOneByBusinessId(param.getProjectId());
        if (keyFactorAudit != null) {
            // Only the audit id is exposed, so the client can send it back on edit or submit to
            // update this audit row rather than add a new one.
            result.setKeyFactorAuditId(keyFactorAudit.getId());
        }
        // 项目基础信息
        FProject projectVoById = getFProjectVoById(param.getProjectId());
        if (projectVoById != null && projectVoById.getDeviceId() != null){
            // Machine rooms are resolved through the device, so a project without a deviceId gets
            // no room list.
            projectVoById.setRoomList(roomService.listRelationMachineRoomByDId(projectVoById.getDeviceId()));
        }
        result.setBaseInfo(projectVoById);

        // 项目详情1
        FProjectDetail projectDetail1 = projectDetailService.getById(param.getDetail1Id());
        if (projectDetail1 != null && StringUtils.isNotEmpty(projectDetail1.getCheckReportIds())) {
            // Check report files are loaded only when the detail has a non-empty id string,
            // sparing a remote call for details without reports.
            projectDetail1.setCheckReportFiles(sysFileProvider.getFileVoByIds(projectDetail1.getCheckReportIds()));
        }

        // 项目详情2
        FProjectDetail projectDetail2 = projectDetailService.getById(param.getDetail2Id());
        if (projectDetail2 != null && StringUtils.isNotEmpty(projectDetail2.getCheckReportIds())) {
            projectDetail2.setCheckReportFiles(sysFileProvider.getFileVoByIds(projectDetail2.getCheckReportIds()));
        }

        result.setProjectDetail1(projectDetail1);
        result.setProjectDetail2(projectDetail2);
        return result;
    }

    @Override
    @Transactional
    public void editThreeTimesProject(FThreeTimesProjectEditParam param) {
        // 保存项目基础信息
        FProject fProject = param.getBaseInfo();
        FProjectDetail projectDetail1 = param.getProjectDetail1();
        FProjectDetail projectDetail2 = param.getProjectDetail2();
        // Company and cid come from the logged-in user, not from the param; the company must exist
        // or the getHospitalName call below throws.
        BCompany company = companyService.getById(ShiroUtil.getLoginUserCid());

        fProject.setCid(ShiroUtil.getLoginUserCid());
        fProject.setCname(company.getHospitalName());
        fProject.setCbranch(company.getName());
        // 草稿
        fProject.setStatus(FProjectStatusEnum.DRAFT.getValue());
        this.saveOrUpdate(fProject);
        // 保存项目详情
        setThreeTimesProjectPreAndCvaStatus(projectDetail1);
        setThreeTimesProjectPreAndCvaStatus(projectDetail2);

        // Setting projectId after saving the project lets a newly inserted project's id reach both
        // details.
        projectDetail1.setProjectId(fProject.getId());
        projectDetail1.setType(1);
        projectDetail2.setProjectId(fProject.getId());
        projectDetail2.setType(2);

        projectDetailService.saveOrUpdate(projectDetail1);
        projectDetailService.saveOrUpdate(projectDetail2);

        // 保存关键因素审核
        RKeyFactorAudit keyFactorAudit = new RKeyFactorAudit();
        keyFactorAudit.setType(RiskTypeEnum.THREE.getValue());
        keyFactorAudit.setStatus(KeyFactoAuditStatusEnum.DRAFT.getCode());
        keyFactorAudit.setBusinessId(fProject.getId());

        keyFactorAudit.setCid(fProject.getCid());
        // todo 公司名 公司地址 如何修改
        keyFactorAudit.setCompanyName(fProject.getCname());
        keyFactorAudit.setCompanyAddress(fProject.getAddress());
        if (param.getKeyFactorAuditId() != null) {
            keyFactorAudit.setId(param.getKeyFactorAuditId());
        }
        // The audit is saved as DRAFT each time; it carries the audit id from the param when one
        // was sent, otherwise it is saved without an id.
        keyFactorAuditService.saveOrUpdate(keyFactorAudit);

        SysBusinessOperateLog log = new SysBusinessOperateLog();
        // With no audit id in the param, the log uses the id read back from keyFactorAudit after
        // it was saved.
        log.setBusinessId(param.getKeyFactorAuditId()!= null ? param.getKeyFactorAuditId() : keyFactorAudit.getId())
                .setModule(SysBusinessOperateLogModuleEnum.KEY_FACTOR_AUDIT_2.getValue())
                .setType(SysBusinessOperateLogTypeEnum.DRAFT.getValue())
                .setCid(fProject.getCid())
                .setOperator(ShiroUtil.getJWTUsername())
                .setOperatorCompanyName(fProject.getCbranch());
        logProvider.addOrUpdateLog(log);
    }

    @Override
    @Transactional
    public void submitThreeTimesProject(FThreeTimesProjectEditParam param) {
        // 保存项目基础信息
        FProject fProject = param.getBaseInfo();
        FProjectDetail projectDetail1 = param.getProjectDetail1();
        FProjectDetail projectDetail2 = param.getProjectDetail2();
        BCompany company = companyService.getById(ShiroUtil.getLoginUserCid());

        fProject.setCid(ShiroUtil.getLoginUserCid());
        fProject.setCname(company.getHospitalName());
        fProject.setCbranch(company.getName());
        projectDetail1.setType(1);
        projectDetail2.setType(2);
        // 重新判断是否完成
        setThreeTimesProjectPreAndCvaStatus(projectDetail1);
        // The completion checks below read the same detail objects through param, so they see the
        // flags computed here.
        setThreeTimesProjectPreAndCvaStatus(projectDetail2);

        // 任一详情填写方式为 TYPE_2 时提交审核
        if (param.getProjectDetail1().getFillType().equals(FProjectDetailFillTypeEnum.TYPE_2.getValue())
                || param.getProjectDetail2().getFillType().equals(FProjectDetailFillTypeEnum.TYPE_2.getValue())) {
            // Either detail using fill type TYPE_2 sends the whole project to AUDIT; both fillType
            // values must be non-null or equals throws.
            fProject.setStatus(FProjectStatusEnum.AUDIT.getValue());
            // 保存关键因素审核
            RKeyFactorAudit keyFactorAudit = new RKeyFactorAudit();
            keyFactorAudit.setType(RiskTypeEnum.THREE.getValue());
            keyFactorAudit.setStatus(KeyFactoAuditStatusEnum.AUDIT.getCode());
            keyFactorAudit.setBusinessId(fProject.getId());

            keyFactorAudit.setCid(fProject.getCid());
            // todo 公司名 公司地址 如何修改
            keyFactorAudit.setCompanyName(fProject.getCname());
            keyFactorAudit.setCompanyAddress(fProject.getAddress());
            if (param.getKeyFactorAuditId() != null) {
                keyFactorAudit.setId(param.getKeyFactorAuditId());
            }
            keyFactorAuditService.saveOrUpdate(keyFactorAudit);

            SysBusinessOperateLog log = new SysBusinessOperateLog();
            log.setBusinessId(param.getKeyFactorAuditId()!= null ? param.getKeyFactorAuditId() : keyFactorAudit.getId())
                    .setModule(SysBusinessOperateLogModuleEnum.KEY_FACTOR_AUDIT_2.getValue())
                    .setType(SysBusinessOperateLogTypeEnum.SUBMIT.getValue())
                    .setCid(fProject.getCid())
                    .setOperator(ShiroUtil.getJWTUsername())
                    .setOperatorCompanyName(fProject.getCbranch());
            // Unlike edit, the audit row and SUBMIT log are written only on this audit path.
            logProvider.addOrUpdateLog(log);
        } else if (param.getProjectDetail1().getPreStatus().equals(FProjectDetailStatusEnum.FINISHED.getValue())
                && param.getProjectDetail2().getPreStatus().equals(FProjectDetailStatusEnum.FINISHED.getValue())
                && param.getProjectDetail1().getCvaStatus().equals(FProjectDetailStatusEnum.FINISHED.getValue())
                && param.getProjectDetail2().getCvaStatus().equals(FProjectDetailStatusEnum.FINISHED.getValue())
        ) {
            // Without TYPE_2, the project skips audit only when all four flags are FINISHED; e.g.
            // detail2 missing checkReportNo leaves its cva UN_FINISH, so the status stays as sent
            // in baseInfo.
            fProject.setStatus(FProjectStatusEnum.NOT_NEED_AUDIT.getValue());
        }

        // The project is saved after its status is decided; details follow so they receive its id.
        this.saveOrUpdate(fProject);
        // 保存项目详情
        projectDetail1.setProjectId(fProject.getId());
        projectDetail2.setProjectId(fProject.getId());
        projectDetailService.saveOrUpdate(param.getProjectDetail1());
        projectDetailService.saveOrUpdate(param.getProjectDetail2());
    }

    /**
     * Sets each completion flag to FINISHED or UN_FINISH and never leaves it unset; no other
     * fields of the detail are changed.
     */
    void setThreeTimesProjectPreAndCvaStatus(FProjectDetail detail) {

        // Pre is finished only when report number, tech name and report date are all present, e.g.
        // a missing date gives UN_FINISH.
        if (StringUtils.isNotEmpty(detail.getPreReportNo())
                && StringUtils.isNotEmpty(detail.getPreTechName())
                && detail.getPreReportDate() != null) {
            detail.setPreStatus(FProjectDetailStatusEnum.FINISHED.getValue());
        } else {
            detail.setPreStatus(FProjectDetailStatusEnum.UN_FINISH.getValue());
        }

        // Cva needs one more field than pre: a non-empty checkReportNo alongside its report
        // number, tech name and date.
        if (StringUtils.isNotEmpty(detail.getCvaReportNo())
                && StringUtils.isNotEmpty(detail.getCvaTechName())
                && StringUtils.isNotEmpty(detail.getCheckReportNo())
                && detail.getCvaReportDate() != null) {
            detail.setCvaStatus(FProjectDetailStatusEnum.FINISHED.getValue());
        } else {
            detail.setCvaStatus(FProjectDetailStatusEnum.UN_FINISH.getValue());
        }
    }

    @Override
    @Transactional
    public FProject generateThreeTimesProject(FThreeTimesProjectAddParam param) {
        // Builds a new DRAFT project from device data, with the begin date set to the current
        // time.
        FProject fProject = new FProject();
        fProject.setCid(param.getCid());
        fProject.setName(param.getDeviceName());
        fProject.setDeviceId(param.getDeviceId());
        fProject.setDeviceNo(param.getDeviceNo());
        fProject.setRoomId(param.getRoomIds());
        fProject.setRoomName(param.getRoomNames());
        fProject.setBeginDate(new Date());
        fProject.setStatus(FProjectStatusEnum.DRAFT.getValue());
        BCompany company = companyService.getById(param.getCid());
        // With no company found for the cid, the company name, address and branch stay empty, yet
        // the project is still saved.
        if (company != null) {
            fProject.setCname(company.getHospitalName());
            fProject.setAddress(company.getAddress());
            fProject.setCbranch(company.getName());
        }
        // The project is inserted first so its generated id can be placed on the two detail rows.
        save(fProject);

        FProjectDetail projectDetail1 = new FProjectDetail();
        projectDetail1.setProjectId(fProject.getId());
        projectDetail1.setType(1);

        FProjectDetail projectDetail2 = new FProjectDetail();
        projectDetail2.setProjectId(fProject.getId());
        projectDetail2.setType(2);

        // Both empty details are inserted together, giving every generated project one type 1 and
        // one type 2 detail.
        projectDetailService.saveBatch(Arrays.asList(projectDetail1, projectDetail2));
        return fProject;
    }

    public FProject getFProjectVoById(Long id) {
        // Loads the stored project and overlays live device data from the remote device provider.
        FProject fProject = this.getById(id);
        if (fProject != null) {
            EDeviceDetailVo deviceRayDetailVo = deviceCommonProvider.getEDeviceDetailVo(fProject.getDeviceId());
            if (deviceRayDetailVo != null) {
                fProject.setDeviceType(deviceRayDetailVo.getType());
                // The device's factory number replaces the stored deviceNo, so the shown number
                // follows the device record.
                fProject.setDeviceNo(deviceRayDetailVo.getFactoryNo());
                fProject.setCategory(deviceRayDetailVo.getCategory());
                fProject.setMobilityType(deviceRayDetailVo.getMobilityType());
            }
        }
        return fProject;
    }
}
