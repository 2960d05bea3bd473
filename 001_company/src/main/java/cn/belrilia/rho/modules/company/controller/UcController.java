/*
 * REST endpoints under /uc for a logged-in company user: logout, switching the active branch
 * company, menu routes, the masked principal, password changes, SMS code sending and checking, a
 * signed jump link to online training, contact phone rebinding, and rebind history. SMS flows run
 * in two steps: a sending endpoint caches a six-digit code with loginService.setCaptchaCache under
 * the phone and a tempAuthToken, then a later endpoint passes the code, the same phone and that
 * token to validateCaptcha. reflush and rebind read the LoginSysUser stored under "loginUser" in
 * the Sa-Token token session, change it, and write it back.
 */
package cn.belrilia.rho.modules.company.controller;

import cn.dev33.satoken.session.SaSession;
import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ObjectUtils;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysPermissionV3Service;
import cn.belrilia.common.annotation.password.OperatorDataSourceEnum;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.AesUtil;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.model.LoginSysUser;
import cn.belrilia.rho.modules.company.bootstrap.security.service.LoginService;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.model.uc.CasToOnlineTrainLoginParam;
import cn.belrilia.rho.modules.company.model.uc.ChangeBindParam;
import cn.belrilia.rho.modules.company.model.uc.ChangePasswordByTelParam;
import cn.belrilia.rho.modules.company.model.uc.ChangePasswordParam;
import cn.belrilia.rho.modules.company.model.uc.ChangeRebindApplicationNextParam;
import cn.belrilia.rho.modules.company.model.uc.VSmsCodeParam;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.CompanyBatchVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactRebindHistoryParam;
import cn.belrilia.rho.modules.sys.model.bind.vo.ContactRebindHistoryVo;
import cn.belrilia.rho.modules.sys.provider.bind.ISysUserBindLogProvider;
import cn.belrilia.rho.modules.sys.provider.bind.ISysUserBindProvider;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import com.alibaba.fastjson2.JSONObject;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import jakarta.validation.constraints.NotBlank;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/uc")
@Validated
@RequiredArgsConstructor
public class UcController extends ControllerSupport {

    /**
     * Supplies the online-training base URL, its default redirect URL and the AES key that
     * casToOnlineTrain uses to build the signed link.
     */
    private final SysProperties sysProperties;

    /**
     * Holds the captcha cache: setCaptchaCache stores a code for a phone and token, and
     * validateCaptcha checks a submitted code against the same phone and token.
     */
    private final LoginService loginService;

    /**
     * Local service that gives the branch list a company can choose from and the company records
     * loaded by id.
     */
    private final IBCompanyService companyService;
    private final ISysPermissionV3Service sysPermissionV3Service;

    /**
     * The remote providers below are injected by Dubbo rather than through the constructor, so
     * they are not part of the Lombok-generated constructor.
     */
    @DubboReference
    private ICompanyProvider companyProvider;

    @DubboReference
    private ISysUserServiceProvider sysUserServiceProvider;

    @DubboReference
    private ISysUserBindProvider sysUserBindProvider;

    @DubboReference
    private ISysUserBindLogProvider sysUserBindLogProvider;

    /**
     * The SMS provider is looked up through the separately named "public_nacos" registry, not the
     * default one.
     */
    @DubboReference(registry = "public_nacos")
    private ISMSProviderWelinkService smsProviderWelinkService;

    /**
     * 用户退出
     *
     * @return ResponseData<java.lang.Void>
     */
    @BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE, actionType = ActionTypeEnum.LOGOUT_TYPE, businessModule = BigLogBusinessModuleEnum.module9)
    @PostMapping(value = "logout")
    public ResponseData<Void> logout() {
        // Ends the current login; the success message is built after the call returns.
        ShiroUtil.logout();
        return ResponseData.success("退出成功");
    }

    /**
     * Returns the branches the current company can switch to, with the one matching the logged-in
     * company id flagged as chosen.
     */
    @GetMapping(value = "getCompanyBatchList")
    public ResponseData<List<CompanyBatchVo>> getCompanyBatchList() {
        List<CompanyBatchVo> rst = companyService.getCompanyBatchChooseList(ShiroUtil.getLoginUserCid());
        Long loginUserCid = ShiroUtil.getLoginUserCid();
        // The marking happens inside peek, which runs once for each element as collect pulls it
        // through; the collected list is discarded and rst itself is mutated. Example: login cid
        // 12 and branches 10 and 12 leave only the entry with cid 12 at isChoose=1.
        rst.stream().peek(i -> {
            // Compares primitive values, not Long references, so equal ids above the boxing cache
            // still match; both ids must be non-null.
            if (i.getCid().longValue() == loginUserCid.longValue()) {
                i.setIsChoose(1);
            }

        }).collect(Collectors.toList());
        return ResponseData.success(rst);
    }

    /**
     * Switches the company the session acts for; the target must be in the current company's
     * branch list.
     */
    @PostMapping(value = "reflush")
    public ResponseData<Long> reflush(@Validated @RequestBody IdParam param) {
        // Selecting the company already in use returns at once, and the session is left untouched.
        if (ObjectUtils.equals(param.getId(), ShiroUtil.getLoginUserCid())) {
            return ResponseData.success(param.getId());
        }

        List<CompanyBatchVo> batchList = companyService.getCompanyBatchChooseList(ShiroUtil.getLoginUserCid());
        if (CollectionUtils.isEmpty(batchList)) {
            return ResponseData.fail("查无分院信息，切换失败！");
        }

        // Membership check against the allowed branch ids. Example: branches {10, 12} and a
        // request for 15 return "非法操作！", and nothing is written.
        Set<Long> batchIdList = batchList.stream().map(CompanyBatchVo::getCid).collect(Collectors.toSet());
        if (!batchIdList.contains(param.getId())) {
            return ResponseData.fail("非法操作！");
        }
        // Both the token session and its "loginUser" entry must exist; if either is missing the
        // response carries the INVALID_TOKEN state instead of failing.
        SaSession session = StpUtil.getTokenSession();
        if (ObjectUtil.isNull(session)) {
            return new ResponseData(ResponseStateEnum.INVALID_TOKEN.getValue(), ResponseStateEnum.INVALID_TOKEN.getName());
        }
        LoginSysUser loginSysUser = (LoginSysUser) session.get("loginUser");
        if (ObjectUtil.isNull(loginSysUser)) {
            return new ResponseData(ResponseStateEnum.INVALID_TOKEN.getValue(), ResponseStateEnum.INVALID_TOKEN.getName());
        }
        // The chosen id, name and address type are stored as extras on the session user. The
        // address type is also set on the user itself and then copied from there into its extra.
        loginSysUser.setExtra("afterSelectCompanyCid", param.getId());
        BCompany afterSelectCompany = companyService.getById(param.getId());
        loginSysUser.setExtra("afterSelectCompanyName", afterSelectCompany.getName());
        loginSysUser.setAddressType(afterSelectCompany.getAddressType());
        loginSysUser.setExtra("afterSelectCompanyAddressType", loginSysUser.getAddressType());
        // Writes the changed object back under the same key so the session entry holds the new
        // company values.
        session.set("loginUser", loginSysUser);
        return ResponseData.success(param.getId());
    }

    @GetMapping(value = "getRouters")
    public ResponseData<List<Tree<Long>>> getRouters() {
        // Builds the route tree for the RHO_COMPANY system code and the JWT user id.
        return ResponseData.success(sysPermissionV3Service.getRouters(UserSystemWideEnum.RHO_COMPANY.getCode(),ShiroUtil.getJWTUserId()));
    }

    @GetMapping("getPrinciple")
    public ResponseData<LoginSysUser> getPrinciple() {
        // The principal goes through the desensitization helper before it is returned.
        LoginSysUser principal = ShiroUtil.getShiroPrincipalDesensitization((LoginSysUser) ShiroUtil.getShiroPrincipal());
        return ResponseData.success(principal);
    }

    @ApiEncrypt(request = true)
    @BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE, actionType = ActionTypeEnum.LOGOUT_TYPE, businessModule = BigLogBusinessModuleEnum.module9)
    @Log(type = LogTypeEnum.type_opt_changePass,
            logModule = LogModuleTypeEnum.com_uc,
            dataOf = OperatorDataSourceEnum.RHO_COMPANY)
    @RequestLimit(maxCount = 1)
    @PostMapping(value = "changePassword")
    public ResponseData<String> changePassword(@Validated @RequestBody ChangePasswordParam param) {
        // Passes the JWT user id with the old and new passwords to the user provider. The logout
        // after it makes the client sign in again with the new password.
        sysUserServiceProvider.changePassword(ShiroUtil.getJWTUserId(), param.getOldPassword(), param.getPassword());
        ShiroUtil.logout();
        return ResponseData.success("密码修改成功，请重新登录");
    }

    @ApiEncrypt(request = true)
    @BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE, actionType = ActionTypeEnum.LOGOUT_TYPE, businessModule = BigLogBusinessModuleEnum.module9)
    @Log(type = LogTypeEnum.type_opt_changePass,
            logModule = LogModuleTypeEnum.com_uc,
            dataOf = OperatorDataSourceEnum.RHO_COMPANY)
    @RequestLimit(maxCount = 1)
    @PostMapping(value = "changePasswordByTel")
    public ResponseData<String> changePasswordByTel(@Validated @RequestBody ChangePasswordByTelParam param) {
        // Resets the password with an SMS code instead of the old password; the code must come
        // from vSmsCode, which cached it under the bound phone.
        String tempAuthToken = param.getTempAuthToken();
        String code = param.getCode();
        String password = param.getPassword();

        LoginSysUser loginSysUser = (LoginSysUser) ShiroUtil.getShiroPrincipal();
        if (ObjectUtils.isNull(loginSysUser)) {
            return new ResponseData(ResponseStateEnum.INVALID_TOKEN.getValue(), ResponseStateEnum.INVALID_TOKEN.getName());
        }

        // The phone is taken from the session user, never from the request, so the code is checked
        // against the number it was cached under.
        String bindTel = loginSysUser.getBindTel();
        if (StringUtils.isBlank(bindTel)) {
            return ResponseData.fail("当前账号未绑定手机号，请联系系统管理员确认");
        }
        if (!PhoneUtil.isMobile(bindTel)) {
            return ResponseData.fail("手机号格式错误，请联系系统管理员确认");
        }
        // The result is not inspected here; the password change and logout run whenever this call
        // returns normally.
        this.loginService.validateCaptcha(code, bindTel, tempAuthToken);
        // Uses the session user's id, while changePassword uses the JWT user id.
        this.sysUserServiceProvider.modifyPasswordByPhone(loginSysUser.getId(), password);
        ShiroUtil.logout();
        return ResponseData.success("密码修改成功，请重新登录");
    }


    /**
     * Sends a code to the logged-in user's bound phone, limited by the annotation to one request
     * in 60 seconds.
     */
    @RequestLimit(second = 60, maxCount = 1)
    @PostMapping(value = "vSmsCode")
    public ResponseData<String> vSmsCode() {
        LoginSysUser loginSysUser = (LoginSysUser) ShiroUtil.getShiroPrincipal();
        if (ObjectUtils.isNull(loginSysUser)) {
            return new ResponseData(ResponseStateEnum.INVALID_TOKEN.getValue(), ResponseStateEnum.INVALID_TOKEN.getName());
        }
        String bindTel = loginSysUser.getBindTel();
        if (StringUtils.isBlank(bindTel)) {
            return ResponseData.fail("当前账号未绑定手机号，请联系系统管理员确认");
        }
        if (!PhoneUtil.isMobile(bindTel)) {
            return ResponseData.fail("手机号格式错误，请联系系统管理员确认");
        }
        // Six random digits; only a fixed message is logged, never the code.
        String vcode = StringUtils.getRandomNum(6);
        if (logger.isDebugEnabled()) {
            logger.debug("发送短信（已登录） 验证码已生成");
        }
        // A fresh token for each send ties this code to this request. The client gets it back in
        // the response and must send it with the code.
        String tempAuthToken = ShiroCommonUtil.getRandomString();
        // The code is cached before the SMS goes out, so it can be validated as soon as the
        // message arrives.
        this.loginService.setCaptchaCache(vcode, bindTel, tempAuthToken);
        smsProviderWelinkService.singleSendSms(bindTel, String.format("【示例服务平台】您的验证码是: %s，有效期5分钟，请尽快进行后续操作。", vcode));
        return ResponseData.success("发送成功", tempAuthToken);
    }

    @ApiEncrypt(request = true)
    @RequestLimit(second = 60, maxCount = 1)
    @PostMapping(value = "vSmsCodeByTel")
    public ResponseData<String> vSmsCodeByTel(@Validated @RequestBody VSmsCodeParam param) {
        // Sends a code to any phone the client supplies; unlike vSmsCode, it does not look at the
        // session user.
        String tel = param.getTel();
        if (!PhoneUtil.isMobile(tel)) {
            return ResponseData.fail("手机号格式错误");
        }
        String vcode = StringUtils.getRandomNum(6);
        if (logger.isDebugEnabled()) {
            logger.debug("发送短信（已登录）自行输入手机号 验证码已生成");
        }
        String tempAuthToken = ShiroCommonUtil.getRandomString();
        this.loginService.setCaptchaCache(vcode, tel, tempAuthToken);

        smsProviderWelinkService.singleSendSms(tel, String.format("【示例服务平台】您正在进行手机号换绑，换绑验证码为 %s （切勿告知他人），有效期5分钟，请尽快进行后续操作。", vcode));

        return ResponseData.success("发送成功", tempAuthToken);
    }

    @RequestLimit
    @PostMapping(value = "checkSmsCode")
    public ResponseData<String> checkSmsCode(@NotBlank(message = "验证码不能为空") String code,
                                             @NotBlank(message = "tempAuthToken不能为空") String tempAuthToken) {
        LoginSysUser loginSysUser = (LoginSysUser) ShiroUtil.getShiroPrincipal();
        if (ObjectUtils.isNull(loginSysUser)) {
            return new ResponseData(ResponseStateEnum.INVALID_TOKEN.getValue(), ResponseStateEnum.INVALID_TOKEN.getName());
        }
        String bindTel = loginSysUser.getBindTel();
        if (StringUtils.isBlank(bindTel)) {
            return ResponseData.fail("当前账号未绑定手机号，请联系系统管理员确认");
        }
        if (!PhoneUtil.isMobile(bindTel)) {
            return ResponseData.fail("手机号格式错误，请联系系统管理员确认");
        }
        this.loginService.validateCaptcha(code, bindTel, tempAuthToken);
        return ResponseData.success("校验通过");
    }

    /**
     * Builds a link that signs the current company into the online-training site; the company data
     * travels AES-encrypted in the sign parameter.
     */
    @Log(type = LogTypeEnum.type_cas_login,
            logModule = LogModuleTypeEnum.com_uc,
            title = "放射诊疗机构端单点登录至在线培训企业端")
    @PostMapping(value = "casToOnlineTrain")
    public ResponseData<String> casToOnlineTrain(@Validated @RequestBody CasToOnlineTrainLoginParam param) {
        String redirectUrl = param.getRedirectUrl();
        Integer loginUserType = param.getLoginUserType();

        Long cid = ShiroUtil.getLoginUserCid();
        // The company is loaded by the session's company id; if none is found, no link is built.
        BCompanyVo company = companyProvider.getCompany(cid);
        if (ObjectUtils.isNull(company)) {
            return ResponseData.fail("找不到该医院相关信息");
        }
        if (ObjectUtils.isNull(loginUserType)) {
            // A missing loginUserType becomes 0 before it is appended to the URL.
            loginUserType = 0;
        }
        JSONObject jsonObject = new JSONObject();
        // The current epoch milliseconds go into the payload so the receiving side can judge how
        // old the sign is.
        jsonObject.put("time", System.currentTimeMillis());
        // A blank or missing redirect falls back to the configured default.
        jsonObject.put("redirectUrl", StringUtils.isNotBlank(redirectUrl) ? redirectUrl : this.sysProperties.healthOnlineTrainingRedirectUrl);
        jsonObject.put("username", ShiroUtil.getJWTUsername());
        // The "token" field carries the company id, not a session token.
        jsonObject.put("token", cid);
        jsonObject.put("name", company.getName());
        jsonObject.put("creditCode", company.getCreditCode());
        jsonObject.put("areaId", company.getAreaId());
        jsonObject.put("isTest", company.getIsTest());
        // The whole JSON text is encrypted with the configured AES key, so the receiver needs the
        // same key to read it.
        String sign = AesUtil.encrypt(jsonObject.toString(), this.sysProperties.healthOnlineTrainingAesKey);
        // The sign is concatenated into the query string with no further encoding, followed by the
        // fixed type=4 and the loginUserType.
        return ResponseData.success(ResponseStateEnum.success.getName(), this.sysProperties.healthOnlineTrainingUrl + "?sign=" + sign + "&type=4&loginUserType=" + loginUserType);
    }

    /**
     * Sends a code to a new phone for a rebind application. The expression keys the
     * one-per-60-seconds limit on the target phone.
     */
    @RequestLimit(second = 60, maxCount = 1, expression = "#tel")
    @PostMapping(value = "vSmsCodeByTelForBindApplication")
    public ResponseData<String> vSmsCodeByTelForBindApplication(@NotBlank(message = "手机号不能为空") String tel,
                                                                @NotBlank(message = "tempAuthToken不能为空") String tempAuthToken) {
        if (!PhoneUtil.isMobile(tel)) {
            return ResponseData.fail("手机号格式错误");
        }
        // The session user must exist and have a bound phone, and the target must differ from it.
        // Example: bound and requested numbers being the same returns the "same phone" failure and
        // sends nothing.
        LoginSysUser loginSysUser = (LoginSysUser) ShiroUtil.getShiroPrincipal();
        if (ObjectUtils.isNull(loginSysUser)) {
            return new ResponseData(ResponseStateEnum.INVALID_TOKEN.getValue(), ResponseStateEnum.INVALID_TOKEN.getName());
        }
        if (StringUtils.isBlank(loginSysUser.getBindTel())) {
            return ResponseData.fail("当前账号未绑定手机号，请联系系统管理员确认");
        }
        if (loginSysUser.getBindTel().equals(tel)) {
            return ResponseData.fail("换绑手机号与当前绑定手机号相同");
        }
        String vcode = StringUtils.getRandomNum(6);

        if (logger.isDebugEnabled()) {
            logger.debug("发送短信（已登录）根据用户名 重新绑定申请 验证码已生成");
        }

        // Unlike the other senders, this one caches the code under the token the client supplied
        // instead of generating one, and echoes that token back.
        this.loginService.setCaptchaCache(vcode, tel, tempAuthToken);

        smsProviderWelinkService.singleSendSms(tel, String.format("【示例服务平台】您正在进行手机号换绑，换绑验证码为 %s （切勿告知他人），有效期5分钟，请尽快进行后续操作。", vcode));

        return ResponseData.success("发送成功", tempAuthToken);
    }

    /**
     * Submits a rebind application with a supporting file id; the binding is not changed here.
     */
    @ApiEncrypt(request = true)
    @RequestLimit(maxCount = 1, expression = "#param.bindTel")
    @PostMapping(value = "rebindApplicationNext")
    public ResponseData<String> rebindApplicationNext(@Validated @RequestBody ChangeRebindApplicationNextParam param) {
        String tempAuthToken = param.getTempAuthToken();
        String code = param.getCode();
        Long fileId = param.getFileId();

        String bindTel = param.getBindTel();
        String bindName = param.getBindName();
        if (!PhoneUtil.isMobile(bindTel)) {
            return ResponseData.fail("手机号格式错误");
        }
        // The code is validated against the new phone before the session is read. It therefore
        // must come from a send to that phone with the same token.
        this.loginService.validateCaptcha(code, bindTel, tempAuthToken);

        LoginSysUser loginSysUser = (LoginSysUser) ShiroUtil.getShiroPrincipal();
        if (ObjectUtils.isNull(loginSysUser)) {
            return new ResponseData(ResponseStateEnum.INVALID_TOKEN.getValue(), ResponseStateEnum.INVALID_TOKEN.getName());
        }

        if (StringUtils.isBlank(loginSysUser.getBindTel())) {
            return ResponseData.fail("当前账号未绑定手机号，请联系系统管理员确认");
        }

        if (loginSysUser.getBindTel().equals(bindTel)) {
            return ResponseData.fail("换绑手机号与当前绑定手机号相同");
        }

        // Records the application for the session user's id with the new name, phone and file id.
        this.sysUserBindProvider.bindApplication(loginSysUser.getId(), bindName, bindTel, fileId);
        return ResponseData.success("重新绑定申请提交成功");
    }

    /**
     * Rebinds the contact phone directly, after an SMS check on the new number, and refreshes the
     * session copy.
     */
    @ApiEncrypt(request = true)
    @Log(type = LogTypeEnum.type_opt_edit,
            logModule = LogModuleTypeEnum.com_uc,
            title = "手机号码换绑")
    @RequestLimit(maxCount = 1, expression = "#param.bindTel")
    @PostMapping(value = "rebind")
    public ResponseData<String> rebind(@Validated @RequestBody ChangeBindParam param) {
        String tempAuthToken = param.getTempAuthToken();
        String code = param.getCode();
        String bindTel = param.getBindTel();
        String bindName = param.getBindName();
        if (!PhoneUtil.isMobile(bindTel)) {
            return ResponseData.fail("手机号格式错误");
        }

        // Validation happens before any session check, mirroring rebindApplicationNext.
        this.loginService.validateCaptcha(code, bindTel, tempAuthToken);

        LoginSysUser loginSysUser = (LoginSysUser) ShiroUtil.getShiroPrincipal();
        if (ObjectUtils.isNull(loginSysUser)) {
            return new ResponseData(ResponseStateEnum.INVALID_TOKEN.getValue(), ResponseStateEnum.INVALID_TOKEN.getName());
        }

        if (StringUtils.isBlank(loginSysUser.getBindTel())) {
            return ResponseData.fail("当前账号未绑定手机号，请联系系统管理员确认");
        }

        if (loginSysUser.getBindTel().equals(bindTel)) {
            return ResponseData.fail("换绑手机号与当前绑定手机号相同");
        }

        // Persists the new binding for the JWT user id. If the session lookup after it fails, the
        // stored binding has already changed while the session copy has not.
        this.sysUserBindProvider.bind(ShiroUtil.getJWTUserId(), bindName, bindTel);

        SaSession session = StpUtil.getTokenSession();
        if (ObjectUtil.isNull(session)) {
            return new ResponseData(ResponseStateEnum.INVALID_TOKEN.getValue(), ResponseStateEnum.INVALID_TOKEN.getName());
        }
        // Updates the session user so later requests see the new contact without logging in again,
        // then saves it back under "loginUser".
        loginSysUser.setBindName(bindName);
        loginSysUser.setBindTel(bindTel);
        session.set("loginUser", loginSysUser);
        // Returns the new phone masked as a mobile number, not in full.
        return ResponseData.success("放射诊疗机构联系人换绑成功", DesensitizationUtils.desensitized(bindTel, DesensitizationType.MOBILE_PHONE));
    }

    @GetMapping(value = "getRebindHistory")
    public ResponseData<LayuiGridData<ContactRebindHistoryVo>> getRebindHistory(@Validated ContactRebindHistoryParam param) {
        // Any userId the client sends is replaced with the JWT user id, so the history is always
        // that of the caller.
        param.setUserId(ShiroUtil.getJWTUserId());
        return ResponseData.success(sysUserBindLogProvider.getRebindHistory(param));
    }
}
