/*
 * Remote entry point for cycle licensing. Imported rows go to the import manager, a batch
 * continue-licensing request goes to the licence manager, and the list query goes to the service,
 * which already returns a Layui grid page. Each method makes exactly one call and adds no logic of
 * its own.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.manger.license.CycleLicenseImportManager;
import cn.belrilia.rho.modules.sys.manger.license.CycleLicenseManager;
import cn.belrilia.rho.modules.sys.model.b.param.license.CycleLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.LicenseCycleParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.CycleLicenseListVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.CycleLicenseImportDto;
import cn.belrilia.rho.modules.sys.provider.company.ICycleLicenseProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCycleLicenseService;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class CycleLicenseProviderImpl implements ICycleLicenseProvider {

    /**
     * All three collaborators are final and filled by Lombok's all-args constructor.
     */
    private final IBCycleLicenseService cycleLicenseService;

    private final CycleLicenseImportManager cycleLicenseImportManager;

    private final CycleLicenseManager cycleLicenseManager;


    /**
     * 周期发证-封装实体和批量处理
     * @param cachedDataList
     */
    @Override
    public void importCycleLicense(List<CycleLicenseImportDto> cachedDataList) {
        // The full list is passed in one call, so how rows are grouped and processed is decided
        // inside the import manager.
        cycleLicenseImportManager.LicenseCycleByImporting(cachedDataList);

    }

    /**
     * 周期发证-继续发证
     * @param param
     */
    @Override
    public void licenseCycleBatch(LicenseCycleParam param) {
        // Returns nothing; the outcome of the batch is visible only through exceptions or later
        // list queries.
        cycleLicenseManager.licenseCycleBatch(param);
    }

    /**
     * 周期发证-查询
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<CycleLicenseListVo> getCycleLicenseList(CycleLicenseParam param) {
        return cycleLicenseService.getCycleLicenseList(param);
    }
}
