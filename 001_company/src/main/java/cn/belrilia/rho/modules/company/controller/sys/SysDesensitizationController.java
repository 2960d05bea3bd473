/*
 * Handles viewing of masked fields and keeps the record of those views for the company system. The
 * show endpoint fills a click-record parameter from the login context and the request, then asks
 * the remote desensitization provider for the value identified by code and id. It returns that
 * value after RhoEncryptUtil.decryptOrReturnOriginalValue. The list endpoint pages through these
 * records for this system only. Because the class is annotated @Validated, the @NotBlank and
 * @NotNull constraints on show's plain request parameters are enforced.
 */
package cn.belrilia.rho.modules.company.controller.sys;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordListParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordVo;
import cn.belrilia.modules.sys.provider.IDesensitizationFieldProviderService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.RhoEncryptUtil;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;

import com.github.pagehelper.PageInfo;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RequiredArgsConstructor
@RestController
@RequestMapping("/sys/dsi")
public class SysDesensitizationController extends ControllerSupport {

    @DubboReference
    private IDesensitizationFieldProviderService desensitizationFieldProviderService;

    /**
     * 脱敏查询点击
     *
     * @param code
     * @param id
     * @return
     */
    @ApiEncrypt(response = true)
    @PostMapping("show")
    public ResponseData<String> show(@NotBlank(message = "code不能为空") String code, @NotNull(message = "id不能为空") Long id) {

        // Every field except code is taken from the server side: the system, the login company as
        // oid, the user id and name, and the client IP. The caller therefore cannot choose whom or
        // where a view is recorded against.
        DesensitizationShowClickRecordParam param = new DesensitizationShowClickRecordParam();
        param.setSystemWideEnum(UserSystemWideEnum.RHO_COMPANY);
        param.setCode(code);
        param.setOid(ShiroUtil.getLoginUserCid());
        param.setUserId(ShiroUtil.getJWTUserId());
        param.setUsername(ShiroUtil.getJWTUsername());
        param.setIpAddress(ServletUtils.getClientIP());

        // The provider's raw result is passed through decryptOrReturnOriginalValue before leaving,
        // and the message is explicitly the name of ResponseStateEnum.success.
        return ResponseData.success(ResponseStateEnum.success.getName(), RhoEncryptUtil.decryptOrReturnOriginalValue(desensitizationFieldProviderService.executeQuery(id, param)));
    }

    /**
     * 脱敏查询点击记录列表
     *
     * @param param
     * @return
     */
    @PostMapping("list")
    public ResponseData<LayuiGridData<DesensitizationShowClickRecordVo>> list(@RequestBody @Validated DesensitizationShowClickRecordListParam param) {
        // The system filter is overwritten, so any systemWide value in the body is ignored and
        // only company records are listed.
        param.setSystemWide(UserSystemWideEnum.RHO_COMPANY.getCode());
        // Both bounds are widened to whole days. A begin time of 15:30 becomes 00:00:00.000 of
        // that day, and an end time of 09:10 becomes 23:59:59.999 of its day, so a range whose
        // ends fall on one day covers all of it. A null bound is left untouched.
        if (Objects.nonNull(param.getBeginTime())) {
            param.setBeginTime(DateUtil.beginOfDay(param.getBeginTime()));
        }
        if (Objects.nonNull(param.getEndTime())) {
            param.setEndTime(DateUtil.endOfDay(param.getEndTime()));
        }
        PageInfo<DesensitizationShowClickRecordVo> pageInfo = desensitizationFieldProviderService.selectRecordLogList(param);

        // The provider returns a PageHelper PageInfo, from which LayuiGridData is built for the
        // grid.
        return ResponseData.success(new LayuiGridData<>(pageInfo));
    }

}
