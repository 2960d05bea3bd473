package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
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

import java.time.LocalDateTime;
import java.util.List;

/**
 * 个人 提供者
 */
public interface IStaffProvider {

    /**
     * 获取人员变更记录
     *
     * @param queryDto
     * @return
     */
    LayuiGridData<StaffChangeLogVo> getStaffChangeLog(StaffChangeLogParam queryDto);

    /**
     * 人员可申请类别，初始化人员列表
     *
     * @param queryDto
     * @return
     */
    LayuiGridData<CertStaffChooseListVo> getCertStaffChooseList(CertStaffChooseListParam queryDto);

    /**
     * 获取人员拥有的设备信息 - 企业用户
     *
     * @param queryDTO
     * @return
     */
    CStaffInfoRangeVo getStaffInfoRangeForCompany(CStaffInfoRangeParam queryDTO);

    /**
     * 获取人员拥有的设备信息 - 管理人员用户
     *
     * @param queryDTO
     * @return
     */
    CStaffInfoRangeVo getStaffInfoRangeForAdmin(CStaffInfoRangeParam queryDTO);

    /**
     * 获取到 需要选择岗位的信息
     *
     * @param staffSelectInfoParam
     * @return
     */
    StaffSelectInfo getSelectInfoForAdding(StaffSelectInfoParam staffSelectInfoParam);

    /**
     * 添加 管理人员
     *
     * @param paramDTO
     */
    void addManager(CStaffBaseInfoEditParam paramDTO);

    /**
     * 添加人员全信息
     *
     * @param paramDto
     */
    void addStaffFullInfo(CStaffBaseInfoEditParam paramDto);

    /**
     * 编辑人员全信息
     *
     * @param paramDto
     */
    void editStaffFullInfo(CStaffBaseInfoEditParam paramDto);


    /**
     * 添加人员
     *
     * @param paramDto
     */
    void addStaffInfo(CStaffEditParam paramDto);

    /**
     * 编辑人员
     *
     * @param paramDto
     */
    void editStaffInfo(CStaffEditParam paramDto);

    /**
     * 验证 姓名是否重复
     *
     * @param checkParam
     * @return
     */
    Integer checkName(CheckNameParam checkParam);

    /**
     * 企业 批量导入人员
     *
     * @param importList
     * @param companyId
     * @return
     */
    String companyImportStaff(List<StaffImportDtoV2> importList, Long companyId);

    /**
     * 企业 获取区域列表
     *
     * @param companyId
     * @return
     */
    List<SysAreaVo> getAreaList(Long companyId);

    /**
     * 计算企业查看证书业务的数量
     *
     * @param paramDTO
     * @return
     */
    Integer getCompanyViewNumBySbId(ViewNumParam paramDTO);

    /**
     * 删除人员
     * @param dto
     */
    void deleteStaff(CStaffDeleteParam dto);

    /**
     * 是否有关联数据
     * @param checkParam
     * @return
     */
    boolean hasRelatedData(CheckStaffRelationParam checkParam);

    /**
     * 企业是否可以修改人员的基础信息
     * @param companyId
     * @param staffId
     * @return
     */
    boolean canEditStaffInfoByCompany(Long companyId,Long staffId);

    /**
     * 修改主管理用户
     * @param mainParam
     */

    void editMainManager(RayManagerEditMainParam mainParam);

    /**
     * 修改辐射岗位类型
     * @param dto
     */
    void editRayPostType(StaffPostEditParam dto);

    /**
     * 导出 关联关系导出
     * @param param
     * @return
     */
    List<StaffRelocationExportVo> getListForRelationExport(StaffRelocationExportParam param);

    /**
     * Keyed by staff id with one point in time. LocalDateTime carries no zone or offset, so the
     * caller must pass the time in the same local zone the stored post times use.
     */
    void editDtPostForRiskSdFileModel(Long staffId,Long rayPostType ,LocalDateTime time );

    /**
     * Unlike editDtPostForRiskSdFileModel, this is keyed by job id, not staff id, and takes a
     * startTime and endTime range instead of a single time. Both ends are zone-less LocalDateTime
     * values, so they only compare correctly when given in the same local zone.
     */
    void editTpPostForRiskSdFileModel(Long jobId,Long rayPostType ,LocalDateTime startTime,LocalDateTime endTime);
}
