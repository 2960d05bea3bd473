/*
 * Exposes certificate change-log queries as a Dubbo service by passing the query parameter to
 * IBCertChangeLogService and returning its LayuiGridData page unchanged.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.b.param.BCertChangeLogQueryParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertChangeLogVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCertChangeLogProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCertChangeLogService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class BCertChangeLogProviderImpl implements IBCertChangeLogProvider {

    private final IBCertChangeLogService certChangeLogService;

    public LayuiGridData<BCertChangeLogVo> getList(BCertChangeLogQueryParam param) {
        // Paging and filtering are done entirely by the service; this method adds no checks of its
        // own.
        return certChangeLogService.getList(param);
    }

}
