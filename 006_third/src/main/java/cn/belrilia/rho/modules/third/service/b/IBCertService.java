/*
 * Service contract for BCert rows on top of the generic IService: single-cert lookups by id or
 * medical code, risk and sync list queries, and one update of the next verification date.
 */
package cn.belrilia.rho.modules.third.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanyCertSyncVo;
import cn.belrilia.rho.modules.sys.model.r.param.CompanyCertTimeUpdateParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskGenVo;

import java.util.List;

/**
 * <p>
 * B端公司证件数据表 服务类
 * </p>
 *
 */
public interface IBCertService extends IService<BCert> {

    List<RiskGenVo> getDataPreRisk(RiskMangerGenParam param);

    /**
     * The implementation returns false rather than null when nothing matches.
     */
    Boolean isValidDataCert(Long surveyCertid);

    BCert getByCid(Long surveyCertId);

    BCert getByMedicalNucode(String medicalNucode);

    List<CompanyCertSyncVo> getWandaSyncInfo(CompanySyncParam companySyncParam);

    /**
     * The implementation runs this in a read-write transaction, not the read-only class default.
     */
    void updateNextVerificationDateLock(CompanyCertTimeUpdateParam companyCertTimeUpdateParam);
}
