package cn.belrilia.rho.modules.supervise.service.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.c.param.StaffStatisticsAdminParam;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeVisualizationDataParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationStaffDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationStaffWarningDataVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.CertConditionParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.StaffInfoAdminParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.StaffPageAdminParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffArchiveListAdminVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffCompanyVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffDetailInfoVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffWarningVo;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.b.param.RayStaffQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffAcInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;
import cn.belrilia.rho.modules.sys.model.c.vo.RayStaffListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffAcVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveStatisticsAdminVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChooseListVo;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface ICStaffBaseInfoService extends IService<CStaffBaseInfo> {

    /**
     * 获取人员档案列表
     *
     * @param params
     * @return
     */
    LayuiGridData<StaffArchiveListAdminVo> getStaffArchiveList(StaffPageAdminParam params);


    /**
     * 编辑保存基础数据功能
     *
     * @param param
     * @return
     */
    StaffArchiveListVo editInfo(CStaffBaseInfoEditParam param);

    /**
     * 获取从业人员详细信息
     *
     * @param params
     * @return
     */
    StaffDetailInfoVo getInfo(StaffInfoAdminParam params);

    /**
     * 获取人员管理统计情况
     *
     * @param params
     * @return
     */
    StaffArchiveStatisticsAdminVo getStaffArchiveStatistics(StaffStatisticsAdminParam params);

    /**
     * 获取证书与状态
     *
     * @param params
     * @return
     */
    List<CertConditionVo> getCertCondition(CertConditionParam params);

    /**
     * 获取证书与状态
     *
     * @param params
     * @return
     */
    CertConditionVo getOneCertCondition(CertConditionParam params);


    /**
     * 获取从业人员预警信息
     * @param params
     * @return
     */
    List<StaffWarningVo> getStaffWarningList(StaffInfoAdminParam params);


    /**
     * 获取从业所企业列表信息
     */
    List<StaffCompanyVo> getStaffCompanyList(StaffInfoAdminParam params);

    /**
     * 获取人员选择信息列表
     * @param params
     * @return
     */
    LayuiGridData<StaffChooseListVo> getChooseList(StaffPageAdminParam params);

    /**
     * 获取放射工作人员列表
     *
     * @param params
     * @return
     */
    LayuiGridData<RayStaffListVo> rayStaffList(RayStaffQueryParam params);

    /**
     * 获取权限信息
     *
     * @param params
     * @return
     */
    StaffAcVo getAcInfo(StaffAcInfoParam params);

    /**
     * 获取人员预警情况
     *
     * @param params
     * @return
     */
    HomeVisualizationStaffWarningDataVo getHomeVisualizationDataWithWarningNum(HomeVisualizationDataParam params);

    /**
     * 获取人员分布情况
     *
     * @param params
     * @return
     */
    HomeVisualizationStaffDataVo getHomeVisualizationDataWithRayStaffNum(HomeVisualizationDataParam params);

    /**
     * 通过身份证获取从业人员信息
     */
    CStaffBaseInfo getByIdCard(String idCard);

    /**
     * 获取人员选择信息列表 后台-证号补充
     * @param params
     * @return
     */
    LayuiGridData<StaffArchiveListAdminVo> getPostStaffArchiveList(StaffPageAdminParam params);
}
