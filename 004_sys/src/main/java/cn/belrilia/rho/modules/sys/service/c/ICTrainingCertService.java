package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.model.c.param.StaffCertChooseListParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertSyncParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingRelationshipParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.ConvertIdCardParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffCertChooseListVo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.CalculateVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskGenVo;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Service for training certificate records. Besides plain lookups, it covers sync from the
 * upper-level platform, risk prediction, linking archives, ID card conversion, and the calculate
 * pair that turns a record, or a staff member with no record, into a warning result.
 */
public interface ICTrainingCertService extends IService<CTrainingCert> {

    /**
     * 上级平台同步培训合格证信息
     *
     * @param param ..
     * @return ..
     */
    String rmTrainingCert(TrainingCertSyncParam param);

    /**
     * 根据上级平台(培训机构)培训合格证主键id查询当前本级平台的培训合格证信息
     *
     * @param sourceCertId ..
     * @return ..
     */
    CTrainingCert getInfoBySourceCertIdForSync(Long sourceCertId);


    /**
     * 预测培训风险
     *
     * @param param ..
     * @return ..
     */
    List<RiskGenVo> getTrainingPreRisk(RiskMangerGenParam param);

    /**
     * 查询最新的一条培训检测数据
     *
     * @param staffBaseInfoId ..
     * @return ..
     */
    CTrainingCert getLastTrainingCheckData(Long staffBaseInfoId);


    /**
     * 查询最新的一条培训检测数据 生成风险使用
     *
     * @param staffBaseInfoId ..
     * @return ..
     */
    CTrainingCert getLastTrainingCheckDataTimeLimitForGenRisk(Long staffBaseInfoId, LocalDateTime now);


    /**
     * 查询最新的一条待审核的培训检测数据
     *
     * @param staffBaseInfoId ..
     * @return ..
     */
    CTrainingCert getOneLastTobeAuditTrainingCheckData(Long staffBaseInfoId);

    /**
     * 查询最新一条有效的数据 (审核通过的)
     *
     * @param staffBaseInfoId ..
     * @return ..
     */
    CTrainingCert getLastValidData(Long staffBaseInfoId);


    /**
     * 添加 关联档案
     *
     * @param param ..
     */
    void addRelatedRelationships(TrainingRelationshipParam param);

    /**
     * 关联档案 列表
     *
     * @param param ..
     * @return ..
     */
    LayuiGridData<StaffCertChooseListVo> getStaffCertChooseList(StaffCertChooseListParam param);


    /**
     * 计算数据的结果
     *
     * @param entity ..
     * @return ..
     */
    CalculateVo calculate(CTrainingCert entity);

    /**
     * 计算数据的结果
     *
     * @param entity ..
     * @return ..
     */
    CalculateVo calculate2(CStaffBaseInfo entity);


    /**
     * 转身份证
     *
     * @param param ..
     */
    void convertIdCard(ConvertIdCardParam param);


    /**
     * 根据两个档案的id 查询某个档案的最新一条数据 用于删除档案时 判断当前档案是不是最新一条的档案数据
     *
     * @param param ..
     * @return ..
     */
    CTrainingCert getLastDataForDeleting(CheckStaffRelationParam param);


    /**
     * 查询数据 包含无期限的证书信息
     *
     * @param staffBaseInfoId ..
     * @return ..
     */
    CTrainingCert getInfoExEnForRisk(Long staffBaseInfoId);


    /**
     * Returns the training certificate rows selected by the relocation parameter. It returns a
     * list, so several certificates of one staff member can come back together.
     */
    List<CTrainingCert> getListForRelocating(StaffRelocateParam param);

}
