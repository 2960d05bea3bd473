package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.b.param.license.CycleLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.LicenseCycleParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.CycleLicenseListVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.CycleLicenseImportDto;

import java.util.List;

/**
 * 周期查验监管方确认相关业务
 */
public interface ICycleLicenseProvider {

    /**
     * 导入周期查验记录
     *
     * @param cycles
     */
    void importCycleLicense(List<CycleLicenseImportDto> cycles);

    /**
     * 批量同意/拒绝周期查验
     *
     * @param param
     */
    void licenseCycleBatch(LicenseCycleParam param);

    /**
     * 获取周期查验列表数据
     *
     * @return
     */
    LayuiGridData<CycleLicenseListVo> getCycleLicenseList(CycleLicenseParam param);

}
