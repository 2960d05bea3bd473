/*
 * Exposes read-only lookups of administrative areas and system parameters under /common. Each
 * handler forwards its single argument unchanged to one of two remote Dubbo providers and wraps
 * the provider's return in a success response. No handler transforms, caches or checks the result,
 * so an empty or null answer from a provider still reaches the caller as a successful response.
 * Area lookups go to the area provider and parameter lookups to the parameter provider, and the
 * two share no state.
 */
package cn.belrilia.rho.modules.supervise.controller.common;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.sys.model.sys.param.SysParamQueryParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo2;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamTypeVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysParamProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import jakarta.validation.constraints.NotNull;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>公共接口</p>
 *
 * @title: CommonController
 */
@ApiSupport(order = 1, author = "张三")
@Api(tags = "公共接口")
@RestController
@RequestMapping("/common")
public class CommonController extends ControllerSupport {

    /**
     * Remote proxy injected by Dubbo. Every area handler delegates to it, so the controller holds
     * no area data of its own.
     */
    @DubboReference
    private ISysAreaProvider sysAreaProvider;
    @DubboReference
    private ISysParamProvider sysParamProvider;


    /**
     * The id is required to be non-null. It is also the value the request limit annotation
     * evaluates through "#id", with maxCount 5.
     */
    @ApiOperation("行政区划：详情")
    @ApiImplicitParam(name = "id", value = "id", required = true, paramType = "query", dataTypeClass = String.class)
    @RequestLimit(maxCount = 5, expression = "#id")
    @GetMapping(value = "/area/getAreaById")
    public ResponseData<SysAreaVo> getAreaById(@NotNull Long id) {
        return ResponseData.success(sysAreaProvider.getAreaById(id));
    }

    /**
     * Same lookup as getAreaById but through the provider's V2 call, which returns the SysAreaVo2
     * shape. This handler carries no request limit annotation.
     */
    @ApiOperation("行政区划：详情V2")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "id", value = "id", required = true, paramType = "query", dataTypeClass = String.class)
    )
    @GetMapping(value = "/area/getAreaV2")
    public ResponseData<SysAreaVo2> getAreaV2(@NotNull Long id) {

        return ResponseData.success(sysAreaProvider.getAreaByIdV2(id));
    }

    /**
     * Lists the children of the area given by parentId, exactly as the provider returns them.
     */
    @ApiOperation("行政区划：下级列表")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "parentId", value = "parentId", required = true, paramType = "query", dataTypeClass = String.class)
    )
    @GetMapping(value = "/area/getAreaList")
    public ResponseData<List<SysAreaVo>> getAreaList(@NotNull Long parentId) {
        return ResponseData.success(sysAreaProvider.getAreaList(parentId));
    }


    /**
     * The limit expression "#param.page" reads only the page field of the paging parameter, while
     * the whole parameter is passed to the provider.
     */
    @ApiOperation("系统参数：参数类型列表")
    @RequestLimit(maxCount = 5, expression = "#param.page")
    @GetMapping(value = "/param/getParamTypeList")
    public ResponseData<List<SysParamTypeVo>> getParamTypeList(PageParam param) {
        return ResponseData.success(sysParamProvider.getParamTypeList(param));
    }


    /**
     * Here the limit expression is the whole query object "#param". The provider returns grid data
     * holding one page of parameters.
     */
    @ApiOperation("系统参数：参数分页列表")
    @RequestLimit(maxCount = 5, expression = "#param")
    @GetMapping(value = "/param/getParamPageList")
    public ResponseData<LayuiGridData<SysParamVo>> getPageList(SysParamQueryParam param) {
        return ResponseData.success(sysParamProvider.getPageList(param));
    }

    /**
     * The type id is required. The provider's getList answers with a plain list rather than a
     * paged grid.
     */
    @ApiOperation("系统参数：参数列表")
    @ApiImplicitParam(name = "type", value = "参数类型", required = true, paramType = "query", dataTypeClass = String.class)
    @RequestLimit(maxCount = 5, expression = "#type")
    @GetMapping(value = "/param/getParamList")
    public ResponseData<List<SysParamVo>> getParamList(@NotNull Long type) {
        return ResponseData.success(sysParamProvider.getList(type));
    }


}
