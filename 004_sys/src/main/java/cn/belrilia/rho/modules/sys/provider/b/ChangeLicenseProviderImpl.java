/*
 * Dubbo service for licence changes. Applying a change, the batch change for the supervisory side,
 * and the supervisory detail view go through ChangeLicenseManager. Generating changes, listing and
 * single-record info go through IBChangeLicenseService. Each method only forwards its parameter
 * and returns the result unchanged.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.manger.license.ChangeLicenseManager;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseGenParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.LicenseChangeParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseDetailVo;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseListVo;
import cn.belrilia.rho.modules.sys.provider.company.IChangeLicenseProvider;
import cn.belrilia.rho.modules.sys.service.b.IBChangeLicenseService;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class ChangeLicenseProviderImpl implements IChangeLicenseProvider {

    private final IBChangeLicenseService changeLicenseService;

    private final ChangeLicenseManager changeLicenseManager;

    /**
     * The single apply request goes to the manager, while generating from a list of the same
     * parameter type goes to the service.
     */
    public void applyChange(BChangeLicenseGenParam param) {
        changeLicenseManager.applyChange(param);
    }

    public void licenseChangeBatchForSup(LicenseChangeParam param) {
        changeLicenseManager.licenseChangeBatchForSup(param);
    }

    /**
     * The whole list is handed over in one call; any per-item handling is done by the service.
     */
    public void genChangeLicense(List<BChangeLicenseGenParam> paramList) {
        changeLicenseService.genChangeLicense(paramList);
    }

    public LayuiGridData<ChangeLicenseListVo> getChangeLicenseList(ChangeLicenseParam param) {
        return changeLicenseService.getChangeLicenseList(param);
    }

    public ChangeLicenseListVo getInfo(ChangeLicenseParam param) {
        return changeLicenseService.getInfo(param);
    }

    public ChangeLicenseDetailVo getDetailForSup(ChangeLicenseParam param) {
        return changeLicenseManager.getDetailForSup(param);
    }
}
