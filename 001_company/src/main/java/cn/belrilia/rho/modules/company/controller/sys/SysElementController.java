/*
 * Passes a validated SysElementListParam to the remote ISysElementProvider and returns the
 * SysElementVo list it produces, wrapped in ResponseData.
 */
package cn.belrilia.rho.modules.company.controller.sys;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.modules.sys.model.sys.param.SysElementListParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysElementVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysElementProvider;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RequiredArgsConstructor
@RestController
@RequestMapping("/sys/element")
public class SysElementController extends ControllerSupport {

    /**
     * Injected by Dubbo. Because no field is final, the Lombok constructor takes no arguments.
     */
    @DubboReference
    private ISysElementProvider sysElementProvider;

    /**
     * 按质子数字符串获取对应核素数组
     *
     * @param param
     * @return
     */
    @GetMapping("/getNeutronsByProton")
    public ResponseData<List<SysElementVo>> getNeutronsByProton(@Validated SysElementListParam param) {

        // Query parameters are bound into SysElementListParam and checked by @Validated before
        // this call. The provider's list goes out unchanged, with ordering and filtering left to
        // listNeutronsByProton.
        return ResponseData.success(sysElementProvider.listNeutronsByProton(param));
    }
}
