/*
 * Declares dose-record operations: flag refresh, batch upsert, latest source load time, paged
 * monitor reads, and a cid update driven by a sync parameter.
 */
package cn.belrilia.rho.modules.third.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsDoseMonitor;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncDoseParam;

import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.List;

public interface ICDoseService extends IService<CDose> {
    void updateLatestFlag();

    void addOrUpdateDoseData(List<CDose> list);

    LocalDateTime getMaxSourceLoadTime();

    /**
     * Paging follows the parameter's page, limit and count fields.
     */
    PageInfo<FswsDoseMonitor> selectDoseDataPage(WandaSyncDoseParam wandaSyncDoseParam);

    void updateCid(WandaSyncDoseParam wandaSyncDoseParam);
}
