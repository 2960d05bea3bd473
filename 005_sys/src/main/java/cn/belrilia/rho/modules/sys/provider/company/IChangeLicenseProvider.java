/*
 * Declares the business license change workflow: a company applies for a change, change records
 * can be generated in bulk from a list of generation parameters, and the supervising side approves
 * or rejects changes in batches. The list, single-record and detail reads all take the same
 * ChangeLicenseParam. Every write returns nothing, so callers learn of failure only through
 * exceptions.
 */
package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseGenParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.LicenseChangeParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseDetailVo;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseListVo;

import java.util.List;

/**
 * 变更营业执照业务层
 */
public interface IChangeLicenseProvider {

    /**
     * 企业申请变更营业执照
     *
     * @param param
     */
    void applyChange(BChangeLicenseGenParam param);

    /**
     * 监管方批量同意/批量拒绝变更营业执照
     *
     * @param param
     */
    void licenseChangeBatchForSup(LicenseChangeParam param);

    /**
     * 生成变更执照记录
     *
     * @param params
     */
    void genChangeLicense(List<BChangeLicenseGenParam> params);

    /**
     * 获取变更执照列表数据
     *
     * @return
     */
    LayuiGridData<ChangeLicenseListVo> getChangeLicenseList(ChangeLicenseParam param);

    /**
     * Returns one record as the same list-row view type the paged list uses, picked by the shared
     * query parameter.
     */
    ChangeLicenseListVo getInfo(ChangeLicenseParam param);

    /**
     * Returns a detail view object rather than a list row, built from the same query parameter
     * type as the list and single-record reads.
     */
    ChangeLicenseDetailVo getDetailForSup(ChangeLicenseParam param);
}
