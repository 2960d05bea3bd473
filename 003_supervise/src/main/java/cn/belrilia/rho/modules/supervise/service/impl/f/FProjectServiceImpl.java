/*
 * Service for project approval records that pages project lists, builds a project's detail view,
 * updates approval status and creates draft projects. Creation and reading are paired:
 * generateThreeTimesProject saves one project plus two detail rows of type 1 and type 2, and
 * getDetailByProjectId expects exactly that pair. Device and company data come through the
 * injected services. Reads run in the class's read-only transaction, while the two writing methods
 * open read-write ones.
 */
package cn.belrilia.rho.modules.supervise.service.impl.f;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.f.FProjectMapper;
import cn.belrilia.rho.modules.supervise.service.b.IBCompanyService;
import cn.belrilia.rho.modules.supervise.service.e.IEdeviceService;
import cn.belrilia.rho.modules.supervise.service.f.IFProjectDetailService;
import cn.belrilia.rho.modules.supervise.service.f.IFProjectService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.f.FProject;
import cn.belrilia.rho.modules.sys.entity.f.FProjectDetail;
import cn.belrilia.rho.modules.sys.enums.f.FProjectStatusEnum;
import cn.belrilia.rho.modules.sys.model.f.param.FThreeTimesProjectAddParam;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectDetailQueryParam;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectDetailVo;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectVo;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * @description 三同时项目审批表 服务实现类
 */
@Service
@Transactional(readOnly = true)
public class FProjectServiceImpl extends ServiceImpl<FProjectMapper, FProject> implements IFProjectService {

    private static final Logger log = LoggerFactory.getLogger(FProjectServiceImpl.class);

    /**
     * Reads and batch-saves the two detail rows that belong to each project.
     */
    @Autowired
    private IFProjectDetailService projectDetailService;

    @Autowired
    private IEdeviceService eDeviceService;

    @Autowired
    private IBCompanyService companyService;

    @Override
    public LayuiGridData<FThreeTimesProjectVo> getThreeProjectList(ThreeProjectQueryParam param) {
        // Paging must start right before the mapper call, as PageHelper applies it only to the
        // next query on this thread.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<FThreeTimesProjectVo> resultPage = (Page<FThreeTimesProjectVo>) baseMapper.getThreeProjectList(param);
        return new LayuiGridData<>(resultPage, param);
    }

    @Override
    public FThreeTimesProjectDetailVo getDetailByProjectId(ThreeProjectDetailQueryParam param) {
        FThreeTimesProjectDetailVo result = new FThreeTimesProjectDetailVo();
        // An unknown id gives null, so the device lookup is skipped, yet the detail lookup below
        // still runs.
        FProject project = this.getById(param.getProjectId());
        result.setBaseInfo(project);
        if (result.getBaseInfo() != null) {
            EDevice device = eDeviceService.getById(result.getBaseInfo().getDeviceId());
            // Device type and factory number are copied only when the linked device exists.
            if (device != null) {
                result.getBaseInfo().setDeviceType(device.getType());
                result.getBaseInfo().setDeviceNo(device.getFactoryNo());
            }
        }
        List<FProjectDetail> projectDetailList = projectDetailService.getList(new ThreeProjectQueryParam().setProjectId(param.getProjectId()));
        // Only exactly two rows are accepted; with zero, one or three both slots stay null and an
        // info line is logged. Each slot takes the first row of its type, so two type-1 rows fill
        // slot 1 and leave slot 2 null.
        if (!CollectionUtils.isEmpty(projectDetailList) && projectDetailList.size() == 2) {
            FProjectDetail type1 = projectDetailList.stream().filter(x -> x.getType() == 1).findFirst().orElse(null);
            FProjectDetail type2 = projectDetailList.stream().filter(x -> x.getType() == 2).findFirst().orElse(null);

            result.setProjectDetail1(type1);
            result.setProjectDetail2(type2);
        } else {
            log.info("三同时项目ProjectId-{}：设备、场所 预控评价数据异常！", param.getProjectId());
        }

        return result;
    }

    @Override
    @Transactional
    public void updateStatusById(Long businessId, Integer status) {
        //更新审批状态
        LambdaUpdateWrapper<FProject> updateWrapper = new LambdaUpdateWrapper<>();
        // Updates only the status column of the row with this id; an unknown id changes nothing.
        updateWrapper.eq(FProject::getId,businessId)
                .set(FProject::getStatus,status);
        this.baseMapper.update(updateWrapper);
    }

    @Override
    @Transactional
    public void generateThreeTimesProject(FThreeTimesProjectAddParam param) {
        FProject fProject = new FProject();
        fProject.setCid(param.getCid());
        fProject.setName(param.getDeviceName());
        fProject.setDeviceId(param.getDeviceId());
        fProject.setDeviceNo(param.getDeviceNo());
        fProject.setRoomId(param.getRoomIds());
        fProject.setRoomName(param.getRoomNames());
        fProject.setBeginDate(new Date());
        // Each new project starts as a draft dated now.
        fProject.setStatus(FProjectStatusEnum.DRAFT.getValue());

        BCompany company = companyService.getById(param.getCid());
        // A missing company leaves name, address and branch unset instead of failing.
        if (company != null) {
            fProject.setCname(company.getHospitalName());
            fProject.setAddress(company.getAddress());
            fProject.setCbranch(company.getName());
        }

        // Must run before the detail rows are built, since saving fills in the generated id they
        // reference.
        this.save(fProject);

        FProjectDetail projectDetail1 = new FProjectDetail();
        projectDetail1.setProjectId(fProject.getId());
        projectDetail1.setType(1);

        FProjectDetail projectDetail2 = new FProjectDetail();
        projectDetail2.setProjectId(fProject.getId());
        projectDetail2.setType(2);

        // Runs in the same transaction as the project insert, so a runtime exception here rolls
        // that back too.
        projectDetailService.saveBatch(Arrays.asList(projectDetail1, projectDetail2));
    }
}
