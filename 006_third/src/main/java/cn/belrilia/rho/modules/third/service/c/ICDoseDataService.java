/*
 * Declares dose-data operations: refreshing a flag, batch upsert, reading the latest source load
 * time, paged reads of monitor data, and in-place id updates driven by a sync parameter.
 */
package cn.belrilia.rho.modules.third.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsDoseMonitorData;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncDoseParam;

import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.List;

public interface ICDoseDataService extends IService<CDoseData> {
    void updateLatestFlag();

    void addOrUpdateDoseDataData(List<CDoseData> list);

    LocalDateTime getMaxSourceLoadTime();

    /**
     * The page number, page size and count switch all come from the parameter.
     */
    PageInfo<FswsDoseMonitorData> selectDoseDataDataPage(WandaSyncDoseParam wandaSyncDoseParam);

    void updateBaseIdAndCidAndTechName(WandaSyncDoseParam wandaSyncDoseParam);

    void updateStaffBaseInfoId(WandaSyncDoseParam wandaSyncDoseParam);
}
