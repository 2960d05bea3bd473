/*
 * Forwards dose-monitor list and detail lookups from Dubbo callers to ICDoseService, returning its
 * PageInfo page or single CDose unchanged.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;
import cn.belrilia.rho.modules.sys.service.c.ICDoseService;

import com.github.pagehelper.PageInfo;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class CDoseProviderImpl implements ICDoseProvider {

    private final ICDoseService cDoseService;

    @Override
    public PageInfo<CDose> getMonitorList(CDoseQueryParam cDoseQueryParam) {
        return cDoseService.getMonitorList(cDoseQueryParam);
    }

    /**
     * Looks the record up by baseId, a different key from the query object used by getMonitorList.
     */
    @Override
    public CDose getMonitorDetail(Long baseId) {
        return cDoseService.getMonitorDetail(baseId);
    }
}
