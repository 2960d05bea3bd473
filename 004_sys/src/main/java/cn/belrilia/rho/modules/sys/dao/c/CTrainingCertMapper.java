/*
 * Declares MyBatis queries over the training-certificate entity. Most take a single staff id, cert
 * id or param object and return one certificate or null; others return certificate lists, risk
 * rows for a RiskMangerGenParam, or choose-list view objects.
 */
package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.model.c.param.StaffCertChooseListParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffCertChooseListVo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskGenVo;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 培训证书
 */
public interface CTrainingCertMapper extends BaseMapper<CTrainingCert> {

    List<RiskGenVo> getTrainingPreRisk(RiskMangerGenParam param);

    CTrainingCert getLastTrainingCheckData(Long staffBaseInfoId);

    CTrainingCert getLastTrainingCheckDataTimeLimitForGenRisk(@Param("staffBaseInfoId") Long staffBaseInfoId,
                                                              @Param("startTime") LocalDateTime startTime);

    CTrainingCert getOneLastAllTrainingCheckData(Long staffBaseInfoId);

    CTrainingCert getLastValidData(Long staffBaseInfoId);

    List<StaffCertChooseListVo> getStaffCertChooseList(StaffCertChooseListParam param);

    List<CTrainingCert> getNeedConvertList();

    /**
     * The param object's properties are read directly; a caller must handle null when no
     * certificate matches.
     */
    CTrainingCert getLastDataForDeleting(CheckStaffRelationParam param);

    CTrainingCert getInfoExEnForRisk(Long id);

    List<CTrainingCert> getListForRelocating(StaffRelocateParam param);

    /**
     * Takes a source cert id and returns one certificate or null.
     */
    CTrainingCert getInfoBySourceCertIdForSyncIncludeDel(Long sourceCertId);
}
