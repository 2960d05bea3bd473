/*
 * Exposes the HTTP endpoints for managing supervision users under /sys/orgUser: listing, create,
 * edit, delete, enable or disable, password reset, phone lookup, Excel export and import, and a
 * role dropdown. Each handler first writes the logged-in user's identity and scope from ShiroUtil
 * into the request parameter. It then hands the parameter to a Dubbo service and wraps the result
 * in ResponseData. The list and export endpoints share one parameter-filling helper, so both apply
 * the same scope. Import reads an uploaded file from object storage and passes each parsed row to
 * a listener that holds the services and the operator id.
 */
package cn.belrilia.rho.modules.supervise.controller.sys;

import cn.hutool.core.io.resource.ResourceUtil;
import cn.belrilia.common.annotation.password.OperatorDataSourceEnum;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.core.framework.annotation.SysExportLog;
import cn.belrilia.core.framework.annotation.SysExportLogBusinessTypeEnum;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.IdsParam;
import cn.belrilia.rho.core.framework.utils.CommonsUtils;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.enums.sys.UserSystemWideEnum;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3EditParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ImportDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ListParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3ListParam;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysRoleV3Service;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3SelectVo;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.easyexcel.SysOrganizationUserImportListener;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.read.metadata.ReadSheet;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.excel.write.metadata.fill.FillConfig;
import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import jakarta.servlet.http.HttpServletResponse;
import javax.smarthse.framework.exception.ServiceException;
import jakarta.validation.constraints.NotNull;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 1701, author = "张三")
@Api(tags = "系统模块：监管用户")
@RestController
@RequestMapping("/sys/orgUser")
@Validated
public class SysOrgUserController extends ControllerSupport {

    /**
     * Injected through the constructor and used only by import, to open the uploaded file's stream
     * from its full storage URL.
     */
    private final OssClientBean ossClientBean;

    /**
     * Remote Dubbo proxies; every one except this file provider is resolved from the public_nacos
     * registry.
     */
    @DubboReference
    private ISysFileProvider sysFileProvideService;

    /**
     * Pinned to service version 1.0.0, unlike the other references; used only to turn a search
     * area id into its level.
     */
    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @DubboReference(registry = "public_nacos")
    private IOrganizationService organizationService;

    @DubboReference(registry = "public_nacos")
    private IOrganizationUserService organizationUserService;

    @DubboReference(registry = "public_nacos")
    private ISysRoleV3Service sysRoleV3Service;

    public SysOrgUserController(OssClientBean ossClientBean) {
        this.ossClientBean = ossClientBean;
    }

    /**
     * 用户列表
     */
    @RequiresPermissions("sys.supuser.view")
    @ApiOperation("列表")
    @GetMapping("getList")
    public ResponseData<JqGridData<OrganizationUserV3ListVo>> getList(@Validated OrganizationUserV3ListParam param) {
        // Runs before the query so scope fields come from the session, replacing any values the
        // client sent with the same names.
        this.setSearchListParam(param);

        return ResponseData.success(organizationUserService.getOrganizationUserList(param));
    }

    private void setSearchListParam(OrganizationUserV3ListParam param) {
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        param.setUserAreaId(ShiroUtil.getLoginUserAreaId());
        param.setUserAreaLevel(ShiroUtil.getLoginUserAreaLevel());

        // The search area level is only set when a search area id was given and the lookup returns
        // an area; otherwise the level is left as received.
        Optional.ofNullable(param.getSearchAreaId()).map(sysAreaProvideService::getAreaByIdV3).ifPresent(item -> param.setSearchAreaLevel(item.getLevel()));

        param.setLoginUserId(ShiroUtil.getLoginUserId());
        param.setOrgId(ShiroUtil.getLoginUserOid());
    }

    /**
     * 新增监管用户
     */
    @RequiresPermissions("sys.supuser.edit")
    @ApiOperation("新增")
    @PostMapping("save")
    public ResponseData<String> save(@Validated @RequestBody OrganizationUserV3AddParam param) {
        // Operator id and area are taken from the session rather than the request body, so the
        // service records who created the user and in which area.
        param.setLoginUserId(ShiroUtil.getLoginUserId());
        param.setLoginUserAreaId(ShiroUtil.getLoginUserAreaId());

        // The service reports only a boolean, so failures reach the client as a generic fail
        // response without a reason.
        return organizationUserService.save(param) ? ResponseData.success() : ResponseData.fail();
    }

    /**
     * 展示手机号
     */
    @ApiEncrypt(response = true)
    @RequiresPermissions("sys.supuser.view")
    @ApiOperation("展示手机号")
    @GetMapping("showTel")
    public ResponseData<String> showTel(@NotNull(message = "id不能为空") Long id) {
        // A null result becomes a business failure message rather than an error status; the phone
        // number itself goes out through the response encryption declared by @ApiEncrypt.
        OrganizationUser user = organizationUserService.getUserInfoById(id);
        if (Objects.isNull(user)) {
            return ResponseData.fail("该用户不存在");
        }

        return ResponseData.success(user.getTel());
    }

    /**
     * 编辑
     */
    @RequiresPermissions("sys.supuser.edit")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.sup_sys_orgUser)
    @ApiOperation("编辑")
    @PutMapping("updateResource")
    public ResponseData<String> updateResource(@Validated @RequestBody OrganizationUserV3EditParam param) {
        // Same session-derived operator fields as save, set after validation, so the edit param's
        // validation rules never see them.
        param.setLoginUserId(ShiroUtil.getLoginUserId());
        param.setLoginUserAreaId(ShiroUtil.getLoginUserAreaId());

        return organizationUserService.update(param) ? ResponseData.success() : ResponseData.fail();
    }

    /**
     * 删除资源
     */
    @RequiresPermissions("sys.supuser.deleteAccount")
    @Log(type = LogTypeEnum.type_opt_del, logModule = LogModuleTypeEnum.sup_sys_orgUser)
    @ApiOperation("删除")
    @DeleteMapping("deleteResource")
    public ResponseData<String> delete(@RequestBody @Validated IdsParam param) {
        // Ids come from the JSON body here, while enableOrDisable binds its ids from request
        // parameters because it has no @RequestBody.
        return organizationUserService.delete(param.getIdList(), ShiroUtil.getLoginUserId()) ? ResponseData.success() : ResponseData.fail();
    }

    /**
     * 禁用、启用账户
     */
    @RequiresPermissions("sys.supuser.edit")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.sup_sys_orgUser, title = "禁用、启用")
    @ApiOperation("状态")
    @PutMapping("enableOrDisable")
    public ResponseData<String> enableOrDisable(@Validated IdsParam param,
                                                @NotNull(message = "状态不能为空") Boolean isForbidden) {
        // isForbidden carries the target state: one endpoint both disables and re-enables the
        // listed accounts, and the operator id is passed for auditing.
        return organizationUserService.enableOrDisable(param.getIdList(),
                isForbidden,
                ShiroUtil.getLoginUserId()) ? ResponseData.success() : ResponseData.fail();
    }

    @RequiresPermissions("sys.supuser.edit")
    @Log(type = LogTypeEnum.type_opt_reset, logModule = LogModuleTypeEnum.sup_sys_orgUser, dataOf = OperatorDataSourceEnum.SUPERVISE)
    @ApiOperation("重置密码")
    @PutMapping("resetPassword")
    public ResponseData<String> resetPassword(@Validated @RequestBody IdParam param) {
        // The password is generated in the controller and, only when the service reports success,
        // returned in the response so the caller can hand it over; on failure it is discarded.
        String newPassword = CommonsUtils.randomPassword();
        return organizationUserService.resetPassword(param.getId(),
                newPassword,
                ShiroUtil.getLoginUserId()) ? ResponseData.success(newPassword) : ResponseData.fail();
    }

    /**
     * 导出
     *
     * @throws IOException
     */
    @SysExportLog(businessType = SysExportLogBusinessTypeEnum.TYPE_1)
    @RequiresPermissions("sys.supuser.view")
    @Log(type = LogTypeEnum.type_opt_export, logModule = LogModuleTypeEnum.sup_sys_orgUser)
    @ApiOperation("导出")
    @PostMapping("export")
    public void export(HttpServletResponse response, OrganizationUserV3ListParam param) throws IOException {
        // Page 1 with Integer.MAX_VALUE rows fetches every matching record in a single page, and
        // turning the count off skips the total-count query that export does not need.
        param.setPage(1);
        param.setRows(Integer.MAX_VALUE);
        param.setCount(false);
        // Export goes through the same scope filling as getList, so a user can only export what
        // the list would show them.
        this.setSearchListParam(param);

        List<OrganizationUserV3ListVo> data = organizationUserService.getOrganizationUserList(param).getRows();

        // The content type matches the XLS template and writer type chosen below.
        response.setContentType("application/vnd.ms-excel");
        response.setCharacterEncoding("utf-8");
        // BASIC_ISO_DATE gives yyyyMMdd, so the file is named the title plus an eight-digit date.
        // URLEncoder turns spaces into '+', which are rewritten to %20 because the filename*
        // header value expects percent-encoding.
        String fileName = URLEncoder.encode(String.format("监管用户%s.xls", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)), "UTF-8")
                .replaceAll("\\+", "%20");
        response.setHeader("Content-disposition", "attachment;filename*=utf-8''" + fileName);
        // Fills the bundled template instead of writing a header row, so column layout and titles
        // come from the template file and the VO supplies the values.
        try (ExcelWriter excelWriter = EasyExcel.write(response.getOutputStream(), OrganizationUserV3ListVo.class)
                .withTemplate(ResourceUtil.getStreamSafe("templates/v3/organizationUserV3.xls"))
                .excelType(ExcelTypeEnum.XLS)
                .build()) {
            WriteSheet writeSheet = EasyExcel.writerSheet().build();
            // With forceNewRow false the list is written into the rows below the template's
            // placeholders without inserting new rows.
            FillConfig fillConfig = FillConfig.builder().forceNewRow(Boolean.FALSE).build();
            // Closing the writer at the end of the try block is what flushes the workbook to the
            // response stream.
            excelWriter.fill(data, fillConfig, writeSheet);
        } catch (Exception e) {
            // Any failure, including one from opening the response stream, is logged with its
            // cause and rethrown as a ServiceException carrying only a short message.
            logger.error("监管用户管理V3导出失败", e);
            throw new ServiceException("导出失败");
        }
    }

    /**
     * 导入
     */
    @RequiresPermissions("sys.supuser.edit")
    @Log(type = LogTypeEnum.type_opt_import, logModule = LogModuleTypeEnum.sup_sys_orgUser)
    @ApiOperation("导入")
    @PostMapping("import")
    public ResponseData<String> importData(@NotNull(message = "文件id不能为空") Long fileId) {
        // The caller uploads the file first and passes only its record id; a missing record aborts
        // before any storage access.
        SysFileVo file = sysFileProvideService.getFileById(fileId);
        if (Objects.isNull(file)) {
            throw new ServiceException("文件缺失");
        }

        // Both the storage stream and the reader are closed by try-with-resources, the reader
        // first, even if parsing fails.
        try (InputStream inputStream = ossClientBean.getInputStreamByUrl(file.getFullOssUrl());
            ExcelReader excelReader = EasyExcel.read(inputStream).build()) {

            // headRowNumber(2) treats the first two sheet rows as headers, so parsing starts at
            // the third row and maps columns onto the import DTO.
            ReadSheet readSheet = EasyExcel.readSheet()
                    .headRowNumber(2)
                    .head(OrganizationUserV3ImportDto.class)
                    .registerReadListener(new SysOrganizationUserImportListener(organizationUserService,
                            organizationService, ShiroUtil.getLoginUserId()))
                    .build();
            excelReader.read(readSheet);
        } catch (IOException e) {
            logger.error("监管用户管理V3导入失败", e);
            throw new ServiceException("导入失败");
        }

        return ResponseData.success("导入成功");
    }

    /**
     * 角色下拉列表数据
     */
    @ApiOperation("根据组织level获取角色数据")
    @GetMapping("getSelectList")
    public ResponseData<SysRoleV3SelectVo> getSelectList(@Validated SysRoleV3ListParam paramCondition) {
        // systemWide is fixed to the RHO code, so the dropdown only lists roles for that system
        // regardless of client input.
        paramCondition.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        paramCondition.setSystemWide(UserSystemWideEnum.RHO.getCode());
        if (Objects.isNull(paramCondition.getLevel())) {
            // When no level is sent, the login user's area level is used: a level of 3 passes
            // through byteValue and the int cast unchanged as 3.
            paramCondition.setLevel((int) ShiroUtil.getLoginUserAreaLevel().byteValue());
        }

        // Operator id and org id come from the session, as in the list endpoint.
        paramCondition.setLoginUserId(ShiroUtil.getLoginUserId());
        paramCondition.setOrgId(ShiroUtil.getLoginUserOid());

        return ResponseData.success(sysRoleV3Service.selectRoleSelectList(paramCondition));
    }
}
