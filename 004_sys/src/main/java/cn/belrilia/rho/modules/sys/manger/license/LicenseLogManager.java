/*
 * Writes and reads operation log entries for licenses. addLog copies the license id, type, status
 * before and after, return reason and file id from the parameter onto a new log row. It stamps the
 * row with the current user's id and name from the JWT and saves it in a write transaction.
 * getListByLicenseId hands the query for one license's entries straight to the log service. That
 * read runs under the class's default read-only transaction.
 */
package cn.belrilia.rho.modules.sys.manger.license;

import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.modules.sys.entity.b.BChangeLicenseOptLog;
import cn.belrilia.rho.modules.sys.model.b.param.license.LicenseOptLogEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.LicenseOptLogVo;
import cn.belrilia.rho.modules.sys.service.b.IBChangeLicenseOptLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class LicenseLogManager {

    @Autowired
    private IBChangeLicenseOptLogService changeLicenseOptLogService;

    @Transactional
    public void addLog(LicenseOptLogEditParam param) {
        BChangeLicenseOptLog addEntity = new BChangeLicenseOptLog();
        addEntity.setLicenseId(param.getLicenseId());
        addEntity.setType(param.getType());
        addEntity.setBeforeStatus(param.getBeforeStatus());
        addEntity.setAfterStatus(param.getAfterStatus());
        addEntity.setReturnReason(param.getReturnReason());
        addEntity.setSdFileId(param.getSdFileId());
        // The operator is taken from the current request's token rather than from the parameter,
        // so a caller cannot set it.
        addEntity.setOptId(ShiroCommonUtil.getJWTUserId());
        addEntity.setOptor(ShiroCommonUtil.getJWTUsername());

        changeLicenseOptLogService.save(addEntity);
    }

    public List<LicenseOptLogVo> getListByLicenseId(Long licenseId) {
        return changeLicenseOptLogService.getListByLicenseId(licenseId);
    }


}
