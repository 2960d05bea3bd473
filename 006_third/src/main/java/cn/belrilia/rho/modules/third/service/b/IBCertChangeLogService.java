/*
 * Service contract for BCertChangeLog rows, adding three writes to the generic IService, each
 * driven by the same CompanySyncParam from company sync.
 */
package cn.belrilia.rho.modules.third.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BCertChangeLog;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;

/**
 * <p>
 * 证件换新表 服务类
 * </p>
 *
 */
public interface IBCertChangeLogService extends IService<BCertChangeLog> {

    /**
     * 添加变更证件记录
     *
     * @param companySyncParam 公司信息同步参数对象
     */
    void addWandaChangeLog(CompanySyncParam companySyncParam);

    /**
     * 更新变更证件记录
     *
     * @param companySyncParam 公司信息同步参数对象
     */
    void updateWandaChangeLog(CompanySyncParam companySyncParam);

    /**
     * Takes the same sync parameters as the two methods above; the implementation passes them
     * unchanged to the mapper.
     */
    void updateChangeLogCertId(CompanySyncParam param);

}
