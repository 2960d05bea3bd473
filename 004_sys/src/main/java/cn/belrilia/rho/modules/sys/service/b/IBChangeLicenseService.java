/*
 * Contract for change-license records: tasks are generated from BChangeLicenseGenParam one at a
 * time or as a list, looked up by target id, by target id plus sub type, or by many target ids,
 * and listed or read in detail through ChangeLicenseParam.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.b.BChangeLicense;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseGenParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseListVo;

import java.util.List;

/**
 * <p>
 * 异常主表 服务类
 */
public interface IBChangeLicenseService extends IService<BChangeLicense> {
    /**
     * 单次生成异常任务
     */
    void applyChange(BChangeLicenseGenParam param);

    /**
     * 单次生成异常任务
     */
    void genChangeLicense(BChangeLicenseGenParam param);

    /**
     * Pairs a target id with a sub type, which lets a caller see whether a record of that kind
     * already exists before generating another one.
     */
    BChangeLicense getByCidAndSubType(Long targetId, String subType);

    /**
     * 批量生成异常任务
     */
    void genChangeLicense(List<BChangeLicenseGenParam> params);

    LayuiGridData<ChangeLicenseListVo> getChangeLicenseList(ChangeLicenseParam param);

    ChangeLicenseListVo getInfo(ChangeLicenseParam param);

    BChangeLicense getLicenseByTargetId(Long targetId);

    List<BChangeLicense> listLicenseByTargetIds(List<Long> collect);
}
