/*
 * Returns certificate info through a login-free POST whose request and response are both
 * encrypted, and writes an audit log entry on each call. The lookup goes to a remote Dubbo
 * provider, and only records flagged complete are passed back to the caller.
 */
package cn.belrilia.rho.modules.company.controller.api;

import cn.dev33.satoken.annotation.SaIgnore;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.modules.sys.model.c.param.rayCert.RayCertInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.rayCert.RayCertAfterGenVo;
import cn.belrilia.rho.modules.sys.provider.c.IRayCertProvider;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequiredArgsConstructor
@RestController
@RequestMapping("/api/rc")
public class ApiCertController extends ControllerSupport {

  @DubboReference
  private IRayCertProvider rayCertProvider;

  @SaIgnore
  @PostMapping("/gdi")
  @ApiEncrypt(request = true, response = true)
  @Log(type = LogTypeEnum.type_opt_ac_info, logModule = LogModuleTypeEnum.com_base_staff, title = "公共-证书查看")
  public ResponseData<RayCertAfterGenVo> getBaseInfo(@RequestBody RayCertInfoParam param) {
    // The value from param.getCmt() is the only lookup key. The remote provider may return null.
    RayCertAfterGenVo result = rayCertProvider.getAfterGenInfoBySoce(param.getCmt());
    // A null record, a null flag and a flag of 0 all become null data inside a success response.
    // For example, isComplete = 0 gives data null, so callers cannot tell an unfinished record
    // from a missing one.
    if (result == null || result.getIsComplete() == null || result.getIsComplete() == 0) {
      result = null;
    }
    return ResponseData.success(result);
  }
}
