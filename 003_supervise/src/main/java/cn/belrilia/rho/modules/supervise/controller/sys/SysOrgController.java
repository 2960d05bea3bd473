/*
 * Exposes organization-structure queries backed by the remote organization service in the
 * public_nacos registry. One endpoint returns a tree of organizations for an area level given by
 * the parameter object. Another returns the delegate organization of the logged-in user, reading
 * the user's organization and area ids from the Shiro session through ShiroUtil. A third returns
 * the next level of delegate organizations below a parent. The controller adds no logic beyond
 * supplying those session values and a fixed organization type.
 */
package cn.belrilia.rho.modules.supervise.controller.sys;

import cn.hutool.core.lang.tree.Tree;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.modules.health.supervise.enums.sys.OrganizationTypeEnum;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3CurrentAreaIdTreeParam;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3OneVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3TreeVo;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import jakarta.validation.constraints.NotNull;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 1701, author = "张三")
@Api(tags = "系统模块：组织架构")
@RestController
@RequestMapping("/sys/org")
@Validated
public class SysOrgController extends ControllerSupport {

    @DubboReference(registry = "public_nacos")
    private IOrganizationService organizationService;

    @ApiOperation("根据organizationType和areaId获取所有该区域级别组织，树结构 [inner]")
    @GetMapping("getAllCurrentAreaIdOrgTreeByOrgTypeAndAreaId")
    public ResponseData<Tree<String>> getAllCurrentAreaIdOrgTreeByOrgTypeAndAreaId(@Validated OrganizationV3CurrentAreaIdTreeParam param) {
        // The service builds the tree; the reply is a Hutool Tree keyed by String ids.
        return ResponseData.success(organizationService.getAllCurrentAreaIdOrgTreeByOrgTypeAndAreaId(param));
    }

    @ApiOperation("获取当前用户所在的代表组织 [delegate]")
    @GetMapping("getUserDelegateOrgData")
    public ResponseData<OrganizationV3OneVo> getUserDelegateOrgData() {
        // Both ids come from the current login through ShiroUtil, so the result depends only on
        // who is calling; the organization type is fixed to HEALTH_CONSTRUCTION_SYSTEM.
        return ResponseData.success(organizationService.getDelegateOrgListByOidAndAreaId(ShiroUtil.getLoginUserOid(),
                OrganizationTypeEnum.HEALTH_CONSTRUCTION_SYSTEM.getValue(), ShiroUtil.getLoginUserAreaId()));
    }

    @ApiOperation("根据parentId获取下一级代表组织 [delegate]")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "parentId", value = "id", required = true, paramType = "query", dataTypeClass = Long.class)
    )
    @GetMapping("getNextLevelDelegateOrgListByParentId")
    public ResponseData<List<OrganizationV3TreeVo>> getNextLevelDelegateOrgListByParentId(@NotNull(message = "id不能为空") Long parentId) {
        // parentId is a required query parameter; because the class carries @Validated, a missing
        // value fails the @NotNull check before the service is called.
        return ResponseData.success(organizationService.getNextLevelDelegateOrgListByParentId(parentId));
    }
}
