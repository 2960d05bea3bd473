/*
 * Serves the logged-in user's personal centre under /uc: the route tree, the current principal,
 * and two ways to change a password. Both password flows decrypt RSA-encrypted values with a
 * private key cached in Redis under the client's uuid. They then call the remote organisation-user
 * service and delete the user's cached login record and token keys, and the reply asks the user to
 * log in again. The mobile flow depends on sendVcode having first stored a six-digit code in Redis
 * under sms_cache_name plus the user's phone number. checkVcode deletes that entry on a match, so
 * a code works once within its 300-second life.
 */
package cn.belrilia.rho.modules.supervise.controller.login;

import cn.hutool.core.lang.tree.Tree;
import cn.belrilia.common.annotation.password.OperatorDataSourceEnum;
import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.core.framework.RedisKey;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.core.framework.utils.RsaUtil;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.sys.provider.sms.ISMSProvideMasService;
import cn.belrilia.modules.health.supervise.enums.sys.UserSystemWideEnum;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysPermissionV3Service;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.ShiroPrincipal;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.time.Duration;
import java.util.List;

import jakarta.validation.constraints.NotBlank;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 2, author = "dev_a")
@Api(tags = "个人中心")
@RestController
@RequestMapping("/uc")
@Validated
public class UcController extends ControllerSupport {


    /**
     * Remote Dubbo service resolved through the registry named public_nacos; it performs both
     * password updates.
     */
    @DubboReference(registry = "public_nacos")
    private IOrganizationUserService organizationUserService;

    /**
     * Also resolved through public_nacos; it builds the route tree returned by getRouters.
     */
    @DubboReference(registry = "public_nacos")
    private ISysPermissionV3Service sysPermissionV3Service;

    /**
     * Uses the default Dubbo registry; it sends the verification SMS.
     */
    @DubboReference
    private ISMSProvideMasService smsProvideMasService;


    /**
     * The %s placeholder receives the six-digit code; the five-minute validity in the text matches
     * the 300-second Redis lifetime set in sendVcode.
     */
    private static final String vcode_template = "您的浙里卫企应用验证码是: %s，有效期5分钟，请勿将验证码泄露给他人";
    /**
     * Key prefix shared by sendVcode (write) and checkVcode (read and delete); the full key is
     * this prefix followed by the phone number.
     */
    private static final String sms_cache_name = "sms_login:supervise:";

    @ApiOperation("获取路由信息")
    @GetMapping("/getRouters")
    public ResponseData<List<Tree<Long>>> getRouters(){
        // The route tree is scoped to the RHO system code and the current login user's id.
        return ResponseData.success(
                sysPermissionV3Service.getRouters(UserSystemWideEnum.RHO.getCode(),
                        ShiroUtil.getLoginUserId())
        );
    }

    @ApiOperation("当前用户信息")
    @GetMapping("/getPrinciple")
    public ResponseData<ShiroPrincipal> getPrinciple() {
        ShiroPrincipal principal = ShiroUtil.getShiroPrincipal();
        return ResponseData.success(principal);
    }

    @ApiOperation(value = "修改密码")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "oldPassword", value = "旧密码（rsa加密32位小写md5密码）", required = true, paramType = "query",dataTypeClass = String.class),
            @ApiImplicitParam(name = "password", value = "新密码（rsa加密32位小写md5密码）", required = true, paramType = "query",dataTypeClass = String.class),
            @ApiImplicitParam(name = "uuid", value = "公钥uuid", required = true, paramType = "query", dataTypeClass = String.class)
    })
    @Log(type = LogTypeEnum.type_opt_changePass, logModule = LogModuleTypeEnum.sup_uc, dataOf = OperatorDataSourceEnum.SUPERVISE)
    @RequestLimit(second = 60,maxCount = 5)
    @PostMapping("/changePasswordByOld")
    public ResponseData<String> changePasswordByOld(
            @NotBlank(message = "旧密码不能为空") String oldPassword,
            @NotBlank(message = "新密码不能为空") String password,
            @NotBlank(message = "公钥uuid不能为空") String uuid
    ) {
        // Returns null when no key was cached for this uuid or it has expired, which ends the
        // request before any decryption.
        String privateKey = RedisUtils.getCacheObject(RedisKey.RSA(uuid));
        if (privateKey == null) {
            return ResponseData.fail("密码公钥密钥过期！");
        }
        // Both values are decrypted with the same private key; the service receives the decrypted
        // strings, which the API doc describes as lowercase MD5 hashes.
        password = RsaUtil.decrypt(password, privateKey);
        oldPassword = RsaUtil.decrypt(oldPassword, privateKey);
        Long userId = ShiroUtil.getLoginUserId();
        // Verifying the old password is left to the service; if it throws, the Redis deletions
        // below do not run and the cached login stays.
        organizationUserService.modifyPassword(userId, oldPassword, password);
        RedisUtils.deleteObject(RedisKey.getSuperviseLoginUserKey(userId));
        RedisUtils.deleteObject(RedisKey.getSuperviseLoginTokenKey(userId));
        return ResponseData.success("密码修改成功，请重新登录");
    }

    /**
     * No permission annotation here, so authentication is checked by hand below.
     */
    @RequestLimit
    @PostMapping("sendVcode")
    public ResponseData<String> sendVcode() {
        Subject currentUser = SecurityUtils.getSubject();
        if (!currentUser.isAuthenticated()) {
            return ResponseData.fail("登录失效，发送短信验证码失败！");
        }

        String mobile = ShiroUtil.getLoginUserTel();
        if (StringUtils.isBlank(mobile)) {
            return ResponseData.fail("您未绑定手机号");
        }
        if (!StringUtils.checkMobile(mobile)) {
            return ResponseData.fail("手机号格式错误");
        }
        // The debug log records only that a code was generated, never its value.
        String vcode = StringUtils.getRandomNum(6);
        logger.debug("UcController:sendVcode:vcode generated");
        // The SMS is sent before the code is cached, so if sendSms throws, nothing is stored and
        // checkVcode will fail for this number.
        smsProvideMasService.sendSms(mobile, String.format(vcode_template, vcode));
        // Overwrites any earlier code for the same number, so only the most recent SMS is valid.
        RedisUtils.setCacheObject(sms_cache_name + mobile,
                vcode, Duration.ofSeconds(300));
        return ResponseData.success();
    }

    @Log(type = LogTypeEnum.type_opt_changePass, logModule = LogModuleTypeEnum.sup_uc, dataOf = OperatorDataSourceEnum.SUPERVISE)
    @RequestLimit(second = 60,maxCount = 5)
    @PostMapping("changePasswordByMobile")
    public ResponseData<String> changePasswordByMobile(
            @NotBlank(message = "验证码不能为空")String vcode,
            @NotBlank(message = "新密码不能为空") String password,
            @NotBlank(message = "公钥uuid不能为空") String uuid) {
        // The code is checked against the logged-in user's phone number. A correct code is
        // consumed here even if the key lookup below then fails, so that case needs a fresh code.
        if (!checkVcode(ShiroUtil.getLoginUserTel(), vcode)) {
            return ResponseData.fail("短信验证码错误");
        }
        String privateKey = RedisUtils.getCacheObject(RedisKey.RSA(uuid));
        if (privateKey == null) {
            return ResponseData.fail("密码公钥密钥过期！");
        }

        password = RsaUtil.decrypt(password, privateKey);
        Long userId = ShiroUtil.getLoginUserId();

        // Two-argument overload without the old password; the SMS code check above takes the place
        // of that verification.
        organizationUserService.modifyPassword(userId, password);
        RedisUtils.deleteObject(RedisKey.getSuperviseLoginUserKey(userId));
        RedisUtils.deleteObject(RedisKey.getSuperviseLoginTokenKey(userId));
        return ResponseData.success("密码修改成功，请重新登录");
    }

    /**
     * Returns true only when a cached code exists and equals vcode ignoring case. For example,
     * cached "042917" with input "042917" gives true and deletes the key, while a missing key
     * gives false and deletes nothing.
     */
    private boolean checkVcode(String mobile, String vcode) {
        String cache = RedisUtils.getCacheObject(sms_cache_name + mobile);
        boolean result = cache != null && cache.equalsIgnoreCase(vcode);
        if (result) {
            RedisUtils.deleteObject(sms_cache_name + mobile);
        }
        return result;
    }
}
