/*
 * Exposes staff operations as a Dubbo service by forwarding each call, unchanged, to one injected
 * Spring bean and returning that bean's result. Queries go to the staff base-info service, or to
 * the staff service for the relation and editability checks. Adds, edits, deletes and post-type
 * changes go to the edit manager, and imports go to the import manager. The two risk-model post
 * updates go to their own manager. The class holds no state beyond these beans, so its calls need
 * no particular order.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.manger.staff.StaffEditManager;
import cn.belrilia.rho.modules.sys.manger.staff.StaffEditRiskModelManager;
import cn.belrilia.rho.modules.sys.manger.staff.StaffImportManagerV2;
import cn.belrilia.rho.modules.sys.model.b.param.check.ViewNumParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoRangeVo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffDeleteParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffInfoRangeParam;
import cn.belrilia.rho.modules.sys.model.c.param.CertStaffChooseListParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffChangeLogParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffSelectInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckNameParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.RayManagerEditMainParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.StaffPostEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocationExportParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CertStaffChooseListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChangeLogVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffSelectInfo;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationExportVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportDtoV2;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

@DubboService
public class StaffProviderImpl implements IStaffProvider {

    /**
     * Backs most read methods: change logs, chooser lists, company ranges, form options, name
     * checks, areas, view counts and relocation export rows.
     */
    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;

    /**
     * Used only by hasRelatedData and canEditStaffInfoByCompany.
     */
    @Autowired
    private ICStaffService staffService;

    /**
     * Used only by the two risk-model post edits at the end of the class.
     */
    @Autowired
    private StaffEditRiskModelManager staffEditRiskModelManager;

    /**
     * Receives the writes other than imports and risk-model edits: manager add, full add and edit,
     * partial add and edit, delete, main project and post type.
     */
    @Autowired
    private StaffEditManager staffEditManager;

    /**
     * Handles company-side bulk import, and receives the row list and the company id together.
     */
    @Autowired
    private StaffImportManagerV2 staffImportManagerV2;

    /**
     * 人员调动日志
     *
     * @param param 查询参数
     * @return list
     */
    @Override
    public LayuiGridData<StaffChangeLogVo> getStaffChangeLog(StaffChangeLogParam param) {
        return staffBaseInfoService.getStaffChangeLog(param);
    }

    /**
     * 安全管理证书人员选择列表
     * @param param 查询参数
     * @return list
     */
    @Override
    public LayuiGridData<CertStaffChooseListVo> getCertStaffChooseList(CertStaffChooseListParam param){
        return staffBaseInfoService.getCertStaffChooseList(param);
    }

    /**
     * 获取人员范围内维护的所有公司信息,可导出的公司
     * <p>
     * 非公司管理员使用
     *
     * @param param
     * @return
     */
    @Override
    public CStaffInfoRangeVo getStaffInfoRangeForCompany(CStaffInfoRangeParam param) {
        return staffBaseInfoService.getStaffInfoRangeForCompany(param);
    }

    /**
     * 获取人员范围内维护的所有公司信息,可导出的公司
     * <p>
     * 公司管理员使用
     *
     * @param param
     * @return
     */
    @Override
    public CStaffInfoRangeVo getStaffInfoRangeForAdmin(CStaffInfoRangeParam param) {
        return staffBaseInfoService.getStaffInfoRangeForAdmin(param);
    }

    /**
     * 获取新增信息时需要的人员相关数据
     *
     * @param param
     * @return
     */
    @Override
    public StaffSelectInfo getSelectInfoForAdding(StaffSelectInfoParam param) {
        return staffBaseInfoService.getSelectInfoForAdding(param);
    }

    /**
     * 公司端添加管理人员
     *
     * @param param
     */
    @Override
    public void addManager(CStaffBaseInfoEditParam param) {
        staffEditManager.addManager(param);
    }

    /**
     * 添加一个人的所有的信息
     *
     * @param param
     */
    @Override
    public void addStaffFullInfo(CStaffBaseInfoEditParam param) {
        // The full add goes to the manager's add method, not to addStaffInfo, because the two take
        // different parameter types.
        staffEditManager.add(param);
    }

    /**
     * 编辑一个人的全部信息
     *
     * @param param
     */
    @Override
    public void editStaffFullInfo(CStaffBaseInfoEditParam param) {
        // The full edit is routed to editBaseInfo, while editStaffInfo below takes a
        // CStaffEditParam instead.
        staffEditManager.editBaseInfo(param);
    }

    /**
     * @param param 参数
     */
    @Override
    public void addStaffInfo(CStaffEditParam param) {
        staffEditManager.addStaffInfo(param);
    }

    /**
     *  @param param 参数
     */
    @Override
    public void editStaffInfo(CStaffEditParam param) {
        staffEditManager.editStaffInfo(param);
    }

    /**
     * 校验姓名是否存在
     *
     * @param param
     * @return
     */
    @Override
    public Integer checkName(CheckNameParam param) {
        // Returns the service's Integer as is, and this layer does not turn it into a boolean.
        return staffBaseInfoService.checkName(param);
    }

    /**
     * 公司端导入员工
     *
     * @param importInfoList
     * @return
     * @param afterSwitchCid
     */
    @Override
    public String companyImportStaff(List<StaffImportDtoV2> importInfoList, Long afterSwitchCid) {
        // Returns the import manager's String result unchanged, with afterSwitchCid forwarded as
        // the second argument.
        return staffImportManagerV2.importStaff(importInfoList, afterSwitchCid);
    }

    /**
     * 获取人员所在地列表
     *
     * @param staffBaseInfoId 人员基本信息id
     * @return
     */
    @Override
    public List<SysAreaVo> getAreaList(Long staffBaseInfoId) {
        return staffBaseInfoService.getAreaList(staffBaseInfoId);
    }

    /**
     * 获取人员最大浏览数
     *
     * @param param
     * @return
     */
    @Override
    public Integer getCompanyViewNumBySbId(ViewNumParam param) {
        return staffBaseInfoService.getCompanyViewNumBySbId(param);
    }

    /**
     * 删除人员
     *
     * @param param 参数
     */
    @Override
    public void deleteStaff(CStaffDeleteParam param) {
        // Deletion goes through the edit manager, while the related-data check lives on
        // staffService, and this method does not call hasRelatedData itself.
        staffEditManager.deleteStaff(param);
    }

    /**
     * 校验人员是否有相关数据
     *
     * @param param
     * @return
     */
    @Override
    public boolean hasRelatedData(CheckStaffRelationParam param) {
        return staffService.hasRelatedData(param);
    }

    /**
     * 判断一个人在指定的公司中,岗位信息是否可以编辑
     *
     * @param staffId
     * @param cid
     * @return
     */
    @Override
    public boolean canEditStaffInfoByCompany(Long staffId, Long cid) {
        // Both ids are Long, so a swap of staffId and cid would still compile, and their order
        // here must match the service's.
        return staffService.canEditStaffInfoByCompany(staffId, cid);
    }

    /**
     * 设置管理人员的默认项目
     *
     * @param param
     */
    @Override
    public void editMainManager(RayManagerEditMainParam param) {
        // Forwards to the manager's editManagerMainType, whose name differs from the interface
        // method's.
        staffEditManager.editManagerMainType(param);
    }

    /**
     * 编辑岗位类型
     *
     * @param param
     */
    @Override
    public void editRayPostType(StaffPostEditParam param) {
        staffEditManager.editRayPostType(param);
    }

    /**
     * 查询人员调动的导出数据列表
     *
     * @param param 查询参数
     * @return 人员调动的导出数据列表
     */
    @Override
    public List<StaffRelocationExportVo> getListForRelationExport(StaffRelocationExportParam param) {
        // Returns the service's rows as a plain list rather than a grid page like the log queries
        // above.
        return staffBaseInfoService.getListForRelationExport(param);
    }

    /**
     * @param sbId
     * @param cid
     * @param dtTime
     */
    @Override
    public void editDtPostForRiskSdFileModel(Long sbId, Long cid, LocalDateTime dtTime) {
        // Passes sbId, cid and dtTime in this order, with no checks in this layer.
        staffEditRiskModelManager.editDtPostForRiskSdFileModel(sbId, cid,dtTime);
    }

    @Override
    public void editTpPostForRiskSdFileModel(Long sbId, Long cid, LocalDateTime tpTime, LocalDateTime preOnTime) {
        // Routed like the dt edit, with preOnTime passed after tpTime, and the compiler cannot
        // catch a swap of these two LocalDateTime arguments.
        staffEditRiskModelManager.editTpPostForRiskSdFileModel(sbId, cid,tpTime,preOnTime);
    }
}
