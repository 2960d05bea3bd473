/*
 * Serves the supervision side's login HTTP endpoints: logout, image captcha, SMS code issuing, a
 * two-step password login, and signed single sign-on hand-offs to and from other systems. Password
 * login runs in two calls. The callback decrypts the RSA-encrypted password with a private key
 * read from Redis by rsaUuid, checks the image captcha and hands off to LoginService. The second
 * call matches an SMS code and releases the principal and token cached in Redis under the user's
 * id. SMS codes pass from the send endpoints to the second step through Redis keys built from
 * sms_cache_name. Each SSO payload is a JSON object with a millisecond timestamp, encrypted with
 * the configured healthOnlineTrainingAesKey.
 */
package cn.belrilia.rho.modules.supervise.controller.login;

import cn.hutool.core.util.PhoneUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.common.util.NoSpecalCrypUtil;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.core.framework.RedisKey;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.core.framework.utils.AesUtil;
import cn.belrilia.core.framework.utils.RsaUtil;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.core.framework.utils.login.JwtUtil;
import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.rho.modules.sys.provider.sms.ISMSProvideMasService;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.ShiroPrincipal;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.param.CasLoginBody;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.param.CasToCompanyLoginBody;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.param.PasswordLoginBody;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.param.PasswordNextLoginBody;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.vo.CaptchaVo;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.vo.LoginVo;
import cn.belrilia.rho.modules.supervise.bootstrap.security.service.LoginService;
import cn.belrilia.rho.modules.sys.enums.user.UserResourceEnum;

import com.alibaba.fastjson.JSONObject;
import com.github.xiaoymin.knife4j.annotations.ApiSupport;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.Duration;
import java.util.Objects;

import jakarta.validation.constraints.NotBlank;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @className LoginController
 * @Description 登录
 **/
@ApiSupport(order = 1, author = "张三")
@Api(tags = "登录")
@RestController
@RequestMapping("/login")
@Validated
@RequiredArgsConstructor
public class LoginController extends ControllerSupport {


    /**
     * Handles captcha issuing and checking, password and CAS login, and logout.
     */
    final private LoginService loginService;

    /**
     * Supplies the shared AES key and the target URLs used by the SSO endpoints.
     */
    final private SysProperties sysProperties;

    /**
     * Remote Dubbo service found through the public_nacos registry. It looks users up by username
     * or id, maps a mobile to an account id, and binds a phone to a user.
     */
    @DubboReference(registry = "public_nacos")
    private IOrganizationUserService organizationUserService;

    /**
     * Remote Dubbo service that sends the SMS verification texts.
     */
    @DubboReference(registry = "public_nacos")
    private ISMSProvideMasService smsProvideMasService;

    /**
     * Redis key prefix for SMS codes. vSmsCodeByMobile appends the mobile and vSmsCodeByUsername
     * appends the username, and loginByPassword must pick the same suffix when reading, so both
     * sides have to change together.
     */
    private static final String sms_cache_name = "rho_login:supervise:sms:";

    @ApiOperation(value = "退出登录")
    @PostMapping("/logout")
    public ResponseData<String> logout() {
        // The user id comes from the JWT of the current request, so no body is needed.
        loginService.logout(JwtUtil.getUserId());
        return ResponseData.success("退出成功！");
    }

    @ApiOperation(value = "图形验证码")
    @GetMapping("/vCode")
    public ResponseData<CaptchaVo> vCode() {
        return ResponseData.success(loginService.vCode());
    }

    @ApiOperation(value = "发送短信验证码根据用户名")
    @RequestLimit(second = 60, maxCount = 5)
    @PostMapping("vSmsCodeByMobile")
    public ResponseData<String> vSmsCodeByMobile(@NotBlank(message = "手机号不能为空") String mobile) {
        // The format check runs first, so malformed numbers never reach the remote service.
        if (!PhoneUtil.isMobile(mobile)) {
            return ResponseData.fail("手机号格式错误！");
        }
        // A code is sent only to a mobile that resolves to an account id.
        if (Objects.isNull(organizationUserService.getAccountId(mobile))) {
            return ResponseData.fail("非浙政钉账号绑定的手机号，无法发送短信验证码！");
        }

        // Six random digits, which the user types back into the /password step.
        String vcode = StringUtils.getRandomNum(6);

        // The SMS is sent before caching, so if sendSms throws, no code is stored.
        smsProvideMasService.sendSms(mobile, String.format("您的放射卫生应用验证码: %s，为了确保系统登录安全，正在进行登录二次验证，5分钟内有效，请勿泄露。", vcode));
        // The five-minute TTL matches the text of the message. A resend to the same mobile
        // overwrites the earlier code.
        RedisUtils.setCacheObject(sms_cache_name + mobile, vcode, Duration.ofMinutes(5));
        return ResponseData.success();
    }


    @ApiOperation(value = "发送短信验证码根据手机号")
    @RequestLimit(second = 60, maxCount = 5)
    @PostMapping("vSmsCodeByUsername")
    public ResponseData<String> vSmsCodeByUsername(@NotBlank(message = "用户名不能为空") String username) {
        // The phone number is taken from the stored user, so the caller supplies only a username.
        OrganizationUser user = organizationUserService.getUserByuserame(username);
        if (Objects.isNull(user)) {
            return ResponseData.fail("该用户已不存在！");
        }
        if (!PhoneUtil.isMobile(user.getTel())) {
            return ResponseData.fail("手机号格式错误，请联系系统管理员确认！");
        }
        if (Objects.isNull(organizationUserService.getAccountId(user.getTel()))) {
            return ResponseData.fail("非浙政钉账号绑定的手机号，无法发送短信验证码！");
        }

        String vcode = StringUtils.getRandomNum(6);

        smsProvideMasService.sendSms(user.getTel(), String.format("您的放射卫生应用验证码: %s，为了确保系统登录安全，正在进行登录二次验证，5分钟内有效，请勿泄露。", vcode));
        // The key ends in the username, not the phone, so only a /password request with type
        // "username" can redeem this code.
        RedisUtils.setCacheObject(sms_cache_name + username, vcode, Duration.ofMinutes(5));
        return ResponseData.success();
    }

    @ApiOperation(value = "密码登录回调")
    @BigLog(userRole = UserRoleEnum.GOVERNMENT_STAFF_TYPE, actionType = ActionTypeEnum.LOGIN_TYPE, businessModule = BigLogBusinessModuleEnum.module8)
    @Log(type = LogTypeEnum.type_login, logModule = LogModuleTypeEnum.sup_uc, title = "密码登录")
    @PostMapping("/passwordCallback")
    public ResponseData<LoginVo> loginByPasswordCallback(@Validated @RequestBody PasswordLoginBody loginBody) {
        // 获取rsa公钥私钥
        String privateKey = (String) RedisUtils.getCacheObject(RedisKey.RSA(loginBody.getRsaUuid()));
        // A missing key means the RSA key pair for this rsaUuid has expired or was never issued.
        if (privateKey == null) {
            return ResponseData.fail("密码公钥密钥过期！");
        }

        // 校验图形验证码
        loginService.checkVcode(loginBody.getUuid(), loginBody.getCode());
        // 开始登录，返回登录用户信息
        var result = loginService.loginByPassword(loginBody.getUsername(), RsaUtil.decrypt(loginBody.getPassword(), privateKey));
        // The token is withheld unless checkVcode is exactly 1. The client then gets it from
        // /password after the SMS step.
        if (result.getCheckVcode() != 1) {
            result.setToken(null);
        }

        return ResponseData.success(result);
    }

    @ApiOperation(value = "密码登录")
    @RequestLimit(second = 60, maxCount = 5, expression = "#loginBody.username")
    @PostMapping("/password")
    public ResponseData<LoginVo> loginByPassword(@Validated @RequestBody PasswordNextLoginBody loginBody) {
        // 登录
        OrganizationUser user = organizationUserService.getUserByuserame(loginBody.getUsername());
        if (Objects.isNull(user)) {
            return ResponseData.fail("该用户名已不存在！");
        }


        // 校验验证码
        boolean byUsername = "username".equals(loginBody.getType());
        // In mobile mode, a user with a phone on file must submit that same number. The error text
        // matches a wrong code.
        if (!byUsername && StrUtil.isNotBlank(user.getTel()) && !Objects.equals(user.getTel(), loginBody.getTel())) {
            return ResponseData.fail("验证码错误！");
        }
        // Example: type "username" with username "u1" reads sms_cache_name + "u1". Any other type
        // with tel "13800000000" reads sms_cache_name + "13800000000".
        var code = (String) RedisUtils.getCacheObject(sms_cache_name + (byUsername ? loginBody.getUsername() : loginBody.getTel()));
        if (!Objects.equals(loginBody.getCode(), code)) {
            return ResponseData.fail("验证码错误！");
        }

        // Both the principal and the token must still be cached under the user id from an earlier
        // password login. Otherwise the whole login has to restart.
        var principal = (ShiroPrincipal) RedisUtils.getCacheObject(RedisKey.getSuperviseLoginUserKey(user.getId()));
        var token = (String) RedisUtils.getCacheObject(RedisKey.getSuperviseLoginTokenKey(user.getId()));
        if (Objects.isNull(principal) || StrUtil.isBlank(token)) {
            return ResponseData.fail("登录失败，请重新输入账号密码登录！");
        }

        // 如果没有手机号就在刚才验证了
        if (StrUtil.isBlank(user.getTel())) {
            // A user with no phone gets the tel from this request bound, so later logins compare
            // against it.
            organizationUserService.bindTel(user.getId(), loginBody.getTel());
        }

        // 校验验证码通过，返回带token的数据
        principal.getUser().setTwoFactorCheck((byte) 0);
        RedisUtils.setCacheObject(RedisKey.getSuperviseLoginUserKey(user.getId()), principal, Duration.ofMinutes(Constant.REDIS_PRINCIPAL_TIME));
        return ResponseData.success(new LoginVo(token, principal.getCheckVcode()));
    }

    @ApiOperation(value = "浙里卫企监管端单点登录至放射卫生监管端")
    @BigLog(userRole = UserRoleEnum.GOVERNMENT_STAFF_TYPE, actionType = ActionTypeEnum.LOGIN_TYPE, businessModule = BigLogBusinessModuleEnum.module8)
    @Log(type = LogTypeEnum.type_cas_login, logModule = LogModuleTypeEnum.sup_uc, title = "浙里卫企监管端单点登录至放射卫生监管端")
    @GetMapping("/cas")
    public ResponseData<LoginVo> loginByCas(@NotBlank(message = "sign不能为空") String sign) {
        // The sign is AES-decrypted with the shared key. A null result is treated as a bad sign.
        String decrypt = AesUtil.decrypt(sign, sysProperties.healthOnlineTrainingAesKey);
        if (decrypt == null) {
            return ResponseData.fail("sign错误，解析失败！");
        }
        JSONObject jsonObject = JSONObject.parseObject(decrypt);
        String username = jsonObject.getObject("username", String.class);
        Long time = jsonObject.getObject("time", Long.class);
        String redirectUrl = jsonObject.getObject("redirectUrl", String.class);
        // The window is 5 * 60 * 1000 = 300000 ms. Example: a time of 10:00:00 checked at 10:05:01
        // is 301000 ms old and is rejected.
        long expireTime = 5 * 60 * 1000;
        if (time != null && (System.currentTimeMillis() - time) > expireTime) {
            return ResponseData.fail("sign失效，验签不通过！");
        }
        // The username comes straight from the decrypted payload, and LoginService builds the
        // login result from it.
        CasLoginBody casToken = new CasLoginBody(username, 1);
        var result = loginService.loginByCas(casToken);

        // The redirect target inside the sign goes back to the client unchanged.
        result.setRedirectUrl(redirectUrl);
        return ResponseData.success(result);
    }

    @ApiOperation(value = "放射卫生监管端单点登录至浙里卫企监管端")
    @Log(type = LogTypeEnum.type_cas_login, logModule = LogModuleTypeEnum.sup_uc, title = "放射卫生监管端单点登录至浙里卫企监管端")
    @GetMapping("/casToSupervise")
    public ResponseData<String> casToSupervise(@RequestParam(value = "redirectUrl", required = false) String redirectUrl) {
        // Payload for the other supervision system: the current username, a timestamp and a
        // redirect path.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("username", JwtUtil.getUsername());
        jsonObject.put("time", System.currentTimeMillis());
        // A non-blank redirectUrl gets a leading slash, for example "home" becomes "/home".
        // Otherwise an empty string is sent.
        jsonObject.put("redirectUrl", StrUtil.isNotBlank(redirectUrl) ? "/" + redirectUrl : "");
        String sign;
        try {
            // Uses NoSpecalCrypUtil rather than AesUtil, with the same key. Any exception is
            // logged and reported only as a generic failure.
            sign = NoSpecalCrypUtil.encrypt(jsonObject.toString(), sysProperties.healthOnlineTrainingAesKey);
        } catch (Exception e) {
            logger.error("rho单点失败，", e);
            return ResponseData.fail("登录失败");
        }
        // Returns the full target URL with the sign as a query parameter, for the client to open.
        return ResponseData.success(sysProperties.healthSupUrl + "?sign=" + sign);
    }


    @ApiOperation(value = "放射卫生监管端单点登录至放射卫生医院端")
    @Log(type = LogTypeEnum.type_cas_login, logModule = LogModuleTypeEnum.sup_uc, title = "放射卫生监管端单点登录至放射卫生医院端")
    @PostMapping("/casToCompany")
    public ResponseData<String> casToCompany(@Validated @RequestBody CasToCompanyLoginBody loginBody) {
        // Only the sign is returned here, not a URL. cid and redirectUrl come from the request
        // body, and the supervising user's id, name and area come from the JWT.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cid", loginBody.getCid());
        jsonObject.put("superuserId", JwtUtil.getUserId()); // 监管用户的ID
        jsonObject.put("superuserName", JwtUtil.getUsername()); // 监管用户的名称
        jsonObject.put("superuserAreaId", JwtUtil.getAreaId()); //  监管用户的所在区域id
        // userResource tells the receiving side that this jump came from the supervision end.
        jsonObject.put("userResource", UserResourceEnum.SUPERVISE_SINGLE_ADD.getValue()); // 跳转请求来源
        jsonObject.put("time", System.currentTimeMillis());
        jsonObject.put("redirectUrl", loginBody.getRedirectUrl());
        String sign = AesUtil.encrypt(jsonObject.toJSONString(), sysProperties.healthOnlineTrainingAesKey);
        return ResponseData.success(sign);
    }

    @RequiresPermissions("train.manage.view")
    @ApiOperation(value = "放射卫生监管端单点登录至在线培训监管端")
    @Log(type = LogTypeEnum.type_cas_login, logModule = LogModuleTypeEnum.sup_uc, title = "放射卫生监管端单点登录至在线培训监管端")
    @GetMapping("/toThird")
    public ResponseData<String> toOnlineTrain(@RequestParam(value = "redirectUrl", required = false) String redirectUrl) {
        // Shiro's @RequiresPermissions allows this only for holders of train.manage.view. The user
        // is reloaded by the JWT id to get the area through the organization and the full name.
        Long loginUserId = JwtUtil.getUserId();
        OrganizationUser organizationUser = organizationUserService.getById(loginUserId);
        if (Objects.isNull(organizationUser)) {
            return ResponseData.fail("找不到该监管用户相关信息");
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("time", System.currentTimeMillis());
        // With no redirectUrl given, the configured healthOnlineTrainingRedirectUrl is used.
        jsonObject.put("redirectUrl", StrUtil.isNotBlank(redirectUrl) ? redirectUrl : sysProperties.healthOnlineTrainingRedirectUrl);
        // The "token" field carries the numeric user id.
        jsonObject.put("token", loginUserId);
        jsonObject.put("areaId", organizationUser.getOrganization().getAreaId());
        jsonObject.put("username", organizationUser.getUsername());
        jsonObject.put("name", organizationUser.getFullName());
        String sign = AesUtil.encrypt(jsonObject.toString(), sysProperties.healthOnlineTrainingAesKey);
        return ResponseData.success(sysProperties.healthOnlineTrainingUrl + "?sign=" + sign);
    }
}
