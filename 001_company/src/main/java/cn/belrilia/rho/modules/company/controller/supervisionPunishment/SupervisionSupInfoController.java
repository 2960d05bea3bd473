/*
 * Answers list and detail requests for the records held by ISupervisionSupInfoService. Before each
 * list query, the area and level are settled and the login company id is attached to the
 * SupervisionLawSearchParam. The detail request goes to the service by id.
 */
package cn.belrilia.rho.modules.company.controller.supervisionPunishment;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.s.ISupervisionSupInfoService;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.SupervisionListVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;

import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequiredArgsConstructor
@RestController
@RequestMapping("/supervisionSupInfo")
public class SupervisionSupInfoController extends ControllerSupport {

    private final ISupervisionSupInfoService supervisionSupInfoService;

    @DubboReference
    private ISysAreaProvider sysAreaProvider;

    @GetMapping(value = "/getListData")
    public ResponseData<LayuiGridData<SupervisionListVo>> getListData(SupervisionLawSearchParam param) {

        // A missing areaId falls back to the login's area and level, failing with a
        // NullPointerException if that level is null. A supplied areaId has its level looked up
        // remotely, so level and area never disagree.
        if (param.getAreaId() == null) {
            param.setAreaId(ShiroUtil.getJWTAreaId());
            param.setLevel(Objects.requireNonNull(ShiroUtil.getJWTAreaLevel()).intValue());
        } else {
            param.setLevel(sysAreaProvider.getLevel(param.getAreaId()));
        }

        // Set after the area branch on every list call, whichever area was chosen, so any loginCid
        // bound from the request is overwritten.
        param.setLoginCid(ShiroUtil.getLoginUserCid());

        return ResponseData.success(
                supervisionSupInfoService.getListData(param));
    }

    @GetMapping(value = "/getDetail")
    public ResponseData<SupervisionListVo> getDetail(IdParam param) {
        // Detail uses the same SupervisionListVo type as the list rows and is built by the
        // service's getDetail rather than a plain lookup by id.
        return ResponseData.success(
                supervisionSupInfoService.getDetail(param.getId()));
    }
}
