/*
 * Exposes a single POST /cmed/add endpoint that passes a hospital's admin edit parameters to the
 * remote company provider. It returns an empty success response once that call completes.
 */
package cn.belrilia.rho.modules.supervise.controller.company;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAdminEditParam;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysSettingTableProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "医用放射单位管理档案")
@RestController
@ApiSupport(order = 11, author = "dev-team")
@RequestMapping("/cmed")
@RequiredArgsConstructor
public class CompanyEditController extends ControllerSupport {

    @DubboReference
    private ISysSettingTableProvider settingTableProvider;

    @DubboReference
    private ICompanyProvider companyProvider;

    @ApiOperation("医院新增")
    @PostMapping("/add")
    public ResponseData<String> add(@RequestBody BCompanyAdminEditParam param) {
        // The request body is forwarded as is, with no checks here, so any validation or duplicate
        // handling happens in the provider.
        companyProvider.addInfo(param);
        // No id or other data is returned, only an empty success response.
        return ResponseData.success();
    }

}
