/*
 * Builds the view of an issued certificate together with its completion state. A certificate can
 * be reached by staff base id, by primary key or by an encrypted code. That code is the
 * certificate id encrypted with the AES key from the system properties: getAfterGenInfo produces
 * it and the code lookup reverses it, so both sides must keep using the same key. getAfterGenInfo
 * merges the certificate row with getCertCondition, which combines two mapper queries. The
 * class-level read-only transaction covers every method.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.rho.core.framework.utils.AesUtil;
import cn.belrilia.rho.modules.sys.dao.c.CCertMapper;
import cn.belrilia.rho.modules.sys.entity.c.CCert;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;
import cn.belrilia.rho.modules.sys.model.c.vo.rayCert.RayCertAfterGenVo;
import cn.belrilia.rho.modules.sys.service.c.ICCertService;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 合格证信息 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class CCertServiceImpl extends ServiceImpl<CCertMapper, CCert> implements ICCertService {

    @Autowired
    private SysProperties sysProperties;

    @Autowired
    private ISysFileService sysFileService;

    @Override
    public RayCertAfterGenVo getAfterGenInfoBySbId(Long sbId) {
        // The mapper picks the valid certificate for the staff record. If there is none, null is
        // returned instead of an error; otherwise the view is built by primary key.
        CCert db = baseMapper.getValidBySbId(sbId);
        if (db == null) {
            return null;
        }
        return getAfterGenInfo(db.getId());
    }


    @Override
    public RayCertAfterGenVo getAfterGenInfoBySoce(String scode) {
        Long certId = null;
        // Any failure becomes the same ServiceException, whether it is a wrong key, a malformed
        // code or decrypted text that is not a number, so callers cannot tell these cases apart.
        try {
            certId = Long.valueOf(AesUtil.decrypt(scode, sysProperties.getRayCertAesKey()));
        } catch (Exception e) {
            throw new ServiceException("解析失败");
        }
        return getAfterGenInfo(certId);
    }


    @Override
    public RayCertAfterGenVo getAfterGenInfo(Long certId) {
        CCert cert = getById(certId);
        if (cert == null) {
            return null;
        }

        CertConditionVo certCondition = getCertCondition(cert.getBaseId());

        RayCertAfterGenVo vo = new RayCertAfterGenVo();
        vo.setId(cert.getId());
        // getAfterGenInfoBySoce decrypts the code handed out here back to this same id.
        vo.setScode(AesUtil.encrypt(String.valueOf(vo.getId()), sysProperties.getRayCertAesKey()));
        vo.setRaType(cert.getRaType());

        //人员信息
        vo.setName(cert.getName());
        vo.setBirthday(cert.getBirthday());
        vo.setSex(cert.getSex());

        //检测信息
        vo.setHealthCheckTime(cert.getHealthCheckTime());
        vo.setTrainingTime(cert.getTrainingTime());
        vo.setDoseCheckTime(cert.getDoseCheckTime());
        vo.setDoseBeginTime(cert.getDoseBeginTime());
        vo.setDoseEndTime(cert.getDoseEndTime());

        //颁证信息
        vo.setCname(cert.getCname());
        vo.setRaCert(cert.getRaCert());
        vo.setIssueUnitName(cert.getIssueUnitName());
        vo.setIssueTime(cert.getIssueTime());

        //完成情况
        vo.setIsComplete(certCondition == null ? 0 : certCondition.getIsComplete());

        // The file service resolves the photo address from the stored head file id.
        vo.setHeadUrl(sysFileService.getUrl(cert.getHeadId()));
        return vo;
    }

    @Override
    public CertConditionVo getCertCondition(Long staffBaseInfoId) {
        // If the main query finds nothing, an empty condition is used, so the health-check fields
        // can still be filled and the method returns a non-null object.
        CertConditionVo certCondition = baseMapper.getCertCondition(staffBaseInfoId);

        if (certCondition == null) {
            certCondition = new CertConditionVo();
        }
        

        // Health-check info, time and result come from a separate query and replace the main
        // query's values only when that query returns a row.
        CertConditionVo hcCondition = baseMapper.getCertConditionHc(staffBaseInfoId);
        if(hcCondition != null){
            certCondition.setHealthCheckInfo(hcCondition.getHealthCheckInfo());
            certCondition.setHealthCheckTime(hcCondition.getHealthCheckTime());
            certCondition.setHealthCheckResult(hcCondition.getHealthCheckResult());
        }
        return certCondition;
    }
}
