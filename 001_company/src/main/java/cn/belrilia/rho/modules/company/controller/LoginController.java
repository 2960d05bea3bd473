/*
 * Serves the login endpoints under /login: logout, captcha, account password login, credit-code
 * lookup, credit-code password login, inbound single sign-on from a signed token, and an outbound
 * jump that builds such a token for an online training site. Both password logins first read an
 * RSA private key from Redis by the client's rsaUuid, then check the image captcha, then decrypt
 * the password. Checking credentials and issuing tokens is left to LoginService, and the
 * controller attaches the caller's redirect URL to the returned LoginVo. The AES key in
 * SysProperties both decrypts inbound signs and encrypts outbound ones, so both sides must share
 * it.
 */
package cn.belrilia.rho.modules.company.controller;

import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.core.framework.RedisKey;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.core.framework.utils.AesUtil;
import cn.belrilia.core.framework.utils.RsaUtil;
import cn.belrilia.core.framework.utils.login.JwtUtil;
import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.rho.modules.company.bootstrap.security.model.param.CasLoginBody;
import cn.belrilia.rho.modules.company.bootstrap.security.model.param.PasswordAndCidLoginBody;
import cn.belrilia.rho.modules.company.bootstrap.security.model.param.PasswordLoginBody;
import cn.belrilia.rho.modules.company.bootstrap.security.model.vo.CaptchaVo;
import cn.belrilia.rho.modules.company.bootstrap.security.model.vo.LoginByCreditCodeVo;
import cn.belrilia.rho.modules.company.bootstrap.security.model.vo.LoginVo;
import cn.belrilia.rho.modules.company.bootstrap.security.service.LoginService;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.enums.user.UserResourceEnum;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;

import com.alibaba.fastjson.JSONObject;
import com.github.xiaoymin.knife4j.annotations.ApiSupport;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jakarta.validation.constraints.NotBlank;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.util.StringUtils;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登录控制器
 *
 */
@ApiSupport(order = 1, author = "李明")
@Api(tags = "登录")
@RestController
@RequestMapping("/login")
@Validated
@RequiredArgsConstructor
public class LoginController extends ControllerSupport {

    /**
     * Backs every endpoint here except getByCreditCode and toThird: logout, captcha, captcha
     * checks and each login variant.
     */
    private final LoginService loginService;

    private final SysProperties sysProperties;
    private final IBCompanyService companyService;

    /**
     * Remote Dubbo reference, used only by toOnlineTrain to load the hospital for the cid in the
     * current token.
     */
    @DubboReference
    private ICompanyProvider companyProvider;


    /**
     * Resolved through a separate registry at a pinned version, and used only by loginByCas to
     * turn the supervisor's area id into an area object.
     */
    @DubboReference(
            registry = "public_nacos",
            version = "1.0.0"
    )
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * 退出登录
     */
    @ApiOperation("退出登录")
    @PostMapping("/logout")
    public ResponseData<String> logout() {
        // The user id comes from the current request's JWT, so logout only makes sense for an
        // authenticated caller.
        loginService.logout(JwtUtil.getUserId());

        // Always reports success once the service call returns without throwing.
        return ResponseData.success("退出成功");
    }

    /**
     * 图形验证码
     */
    @ApiOperation("图形验证码")
    @GetMapping("/vCode")
    public ResponseData<CaptchaVo> vCode() {
        // The returned CaptchaVo is passed through unchanged.
        return ResponseData.success(loginService.vCode());
    }

    /**
     * 密码登录
     *
     * @param loginBody 登录参数
     */
    @ApiOperation("密码登录")
    @BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE, actionType = ActionTypeEnum.LOGIN_TYPE, businessModule = BigLogBusinessModuleEnum.module9)
    @Log(type = LogTypeEnum.type_login, logModule = LogModuleTypeEnum.com_uc, title = "账号密码登录")
    @RequestLimit(second = 60, maxCount = 5, expression = "#loginBody.username")
    @PostMapping("/password")
    public ResponseData<LoginVo> loginByPassword(@Validated @RequestBody PasswordLoginBody loginBody) {
        // The private key is cached in Redis under RedisKey.RSA(rsaUuid). A null here means the
        // key expired or was never issued, and the request ends before the captcha is checked.
        String privateKey = RedisUtils.getCacheObject(RedisKey.RSA(loginBody.getRsaUuid()));
        if (privateKey == null) {
            return ResponseData.fail("密码公钥密钥过期！");
        }
        //校验图片验证码
        loginService.checkVcode(loginBody.getUuid(), loginBody.getCode());
        // The client sends the password RSA-encrypted, and only the decrypted plaintext reaches
        // the service.
        LoginVo result = loginService.loginByPassword(loginBody.getUsername(), RsaUtil.decrypt(loginBody.getPassword(), privateKey));
        // The redirect URL from the request is echoed back in the result so the client can
        // navigate after logging in.
        result.setRedirectUrl(loginBody.getRedirectUrl());
        return ResponseData.success(result);
    }

    /**
     * RequestLimit counts calls by the creditCode value, allowing 5 per 60 seconds for each code.
     */
    @RequestLimit(second = 60, maxCount = 5, expression = "#creditCode")
    @PostMapping("getByCreditCode")
    public ResponseData<List<LoginByCreditCodeVo>> getByCreditCode(@NotBlank(message = "统一社会信用代码不能为空") String creditCode) {
        // Blank codes are rejected by the NotBlank constraint, active because the class is
        // Validated, before this lookup runs.
        return ResponseData.success(companyService.getLoginByCreditCode(creditCode));
    }

    /**
     * 通过统一信用代码和密码登录
     *
     * @param loginBody 登录参数
     */
    @BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE, actionType = ActionTypeEnum.LOGIN_TYPE, businessModule = BigLogBusinessModuleEnum.module9)
    @Log(type = LogTypeEnum.type_login, logModule = LogModuleTypeEnum.com_uc, title = "统一社会信用代码登录")
    @RequestLimit(second = 60, maxCount = 5, expression = "#loginBody.cid")
    @PostMapping("loginByPasswordAndCid")
    public ResponseData<LoginVo> loginByPasswordAndCid(@Validated @RequestBody PasswordAndCidLoginBody loginBody) {
        // Uses the same key lookup and expiry response as loginByPassword.
        String privateKey = RedisUtils.getCacheObject(RedisKey.RSA(loginBody.getRsaUuid()));
        if (privateKey == null) {
            return ResponseData.fail("密码公钥密钥过期！");
        }
        //校验图片验证码
        loginService.checkVcode(loginBody.getUuid(), loginBody.getCode());

        // The decrypted password is written back into the body because loginByPasswordAndCid takes
        // the whole body, not separate arguments.
        loginBody.setPassword(RsaUtil.decrypt(loginBody.getPassword(), privateKey));

        LoginVo result = loginService.loginByPasswordAndCid(loginBody);
        result.setRedirectUrl(loginBody.getRedirectUrl());
        return ResponseData.success(result);
    }

    /**
     * 医院端单点登录
     */
    @ApiOperation("放射卫生监管端单点登录至放射卫生医院端")
    @BigLog(userRole = UserRoleEnum.GOVERNMENT_STAFF_TYPE, actionType = ActionTypeEnum.LOGIN_TYPE, businessModule = BigLogBusinessModuleEnum.module9)
    @Log(type = LogTypeEnum.type_cas_login, logModule = LogModuleTypeEnum.com_uc, title = "放射卫生监管端单点登录至放射卫生医院端")
    @PostMapping("/cas")
    public ResponseData<LoginVo> loginByCas(@NotBlank String sign) {
        // The sign is AES-encrypted JSON, and a null result from decryption is treated as a
        // malformed or foreign sign.
        String decrypt = AesUtil.decrypt(sign, sysProperties.healthOnlineTrainingAesKey);
        if (decrypt == null) {
            return ResponseData.fail("sign错误，解析失败！");
        }
        // Fields missing from the JSON come back as null from getObject.
        JSONObject jsonObject = JSONObject.parseObject(decrypt);
        Long cid = jsonObject.getObject("cid", Long.class);
        Long superuserId = jsonObject.getObject("superuserId", Long.class);
        String superuserName = jsonObject.getObject("superuserName", String.class);
        Long superuserAreaId = jsonObject.getObject("superuserAreaId", Long.class);
        Integer userResource = jsonObject.getObject("userResource", Integer.class);
        Long time = jsonObject.getObject("time", Long.class);
        String redirectUrl = jsonObject.getObject("redirectUrl", String.class);
        // 5分钟有效期
        long expireTime = 5 * 60 * 1000L;
        // With expireTime 300000 ms, a sign stamped 299000 ms ago passes, one stamped 300001 ms
        // ago fails, and a sign without time fails.
        if (time == null || System.currentTimeMillis() - time > expireTime) {
            return ResponseData.fail("sign失效，验签不通过！");
        }
        // userResource must map to a known UserResourceEnum entry, otherwise the login is refused.
        if (UserResourceEnum.getName(userResource) == null) {
            return ResponseData.fail("单点用户类型不存在，验签不通过！");
        }
        // extraData carries the supervising user's id, name and resolved area into CasLoginBody,
        // along with the cid and user type.
        Map<String, Object> extraData = new HashMap<>();
        extraData.put("superuserId", superuserId);
        extraData.put("superuserName", superuserName);
        // A remote call made even when superuserAreaId is null.
        extraData.put("superuserArea", sysAreaProvideService.getAreaByIdV3(superuserAreaId));
        CasLoginBody casToken = new CasLoginBody(cid, userResource, extraData);
        LoginVo result = loginService.loginByCas(casToken);
        result.setRedirectUrl(redirectUrl);
        return ResponseData.success(result);
    }

    /**
     * 放射卫生医院端单点登录至在线培训企业端
     */
    @ApiOperation("放射卫生医院端单点登录至在线培训企业端")
    @Log(type = LogTypeEnum.type_cas_login, logModule = LogModuleTypeEnum.com_uc, title = "放射卫生医院端单点登录至在线培训企业端")
    @GetMapping("/toThird")
    public ResponseData<String> toOnlineTrain(@RequestParam(value = "redirectUrl", required = false) String redirectUrl,
                                              @RequestParam(value = "loginUserType", defaultValue = "0") Integer loginUserType) {
        // The cid is read from the current hospital session's JWT.
        Long cid = JwtUtil.getCid();
        BCompanyVo company = companyProvider.getCompany(cid);
        if (Objects.isNull(company)) {
            return ResponseData.fail("找不到该医院相关信息");
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("time", System.currentTimeMillis());
        // Falls back to the configured training redirect URL when the caller gives none or an
        // empty one.
        jsonObject.put("redirectUrl", StringUtils.hasLength(redirectUrl) ? redirectUrl : sysProperties.healthOnlineTrainingRedirectUrl);
        jsonObject.put("username", JwtUtil.getUsername());
        // The "token" key carries the company cid, not a JWT.
        jsonObject.put("token", cid);
        jsonObject.put("name", company.getName());
        jsonObject.put("creditCode", company.getCreditCode());
        jsonObject.put("areaId", company.getAreaId());
        jsonObject.put("isTest", company.getIsTest());
        // Encrypted with the same AES key that loginByCas uses to decrypt inbound signs.
        String sign = AesUtil.encrypt(jsonObject.toString(), sysProperties.healthOnlineTrainingAesKey);
        // Omitting loginUserType yields, for example, healthOnlineTrainingUrl +
        // "?sign=<sign>&type=4&loginUserType=0".
        return ResponseData.success(sysProperties.healthOnlineTrainingUrl + "?sign=" + sign + "&type=4&loginUserType=" + loginUserType);
    }
}
