/*
 * Serves GET /cme/hospital, which returns a paged list of medical institution names for selection.
 * The query parameters are passed to the local company service, and its grid data is wrapped in a
 * success response.
 */
package cn.belrilia.rho.modules.supervise.controller.company;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyHospitalSelectParam;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyHospitalSelectVo;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "院区元素")
@RestController
@ApiSupport(order = 11, author = "dev-team")
@RequestMapping("/cme")
@RequiredArgsConstructor
public class CompanyElementController extends ControllerSupport {

    private final IBCompanyService bCompanyService;

    @ApiOperation("获取医疗机构名称")
    @GetMapping("/hospital")
    public ResponseData<LayuiGridData<CompanyHospitalSelectVo>> getHospitalNameList(CompanyHospitalSelectParam param) {
        // Paging and filtering come entirely from the bound query parameters.
        return ResponseData.success(bCompanyService.getHospitalNameList(param));
    }
}
