/*
 * Handles unauthenticated verification-code requests for the company login module: an image
 * captcha for the first login step, and SMS codes for second-step login, password reset and phone
 * rebinding. Each SMS path picks a target phone (typed in or read from the user's binding), makes
 * a 6-digit code and caches it through LoginService against that phone and a temporary token. It
 * then sends the code by SMS and returns the token so a later request can present it. Request
 * limits on each endpoint throttle repeated sends.
 */
package cn.belrilia.rho.modules.company.controller;

import cn.dev33.satoken.annotation.SaIgnore;
import cn.hutool.captcha.CaptchaUtil;
import cn.hutool.captcha.LineCaptcha;
import cn.hutool.captcha.generator.CodeGenerator;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.belrilia.framework.core.captcha.RandomNumberGenerator;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ObjectUtils;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.model.vo.CaptchaVo;
import cn.belrilia.rho.modules.company.bootstrap.security.service.LoginService;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBind;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.provider.bind.ISysUserBindProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import jakarta.validation.constraints.NotBlank;

import java.awt.Font;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@SaIgnore
@RestController
@RequestMapping("/captcha")
@RequiredArgsConstructor
@Validated
public class CaptchaController extends ControllerSupport {
    /**
     * Final, so Lombok's generated constructor injects it; the non-final Dubbo references below
     * are filled by Dubbo instead.
     */
    private final LoginService loginService;

    @DubboReference
    private ISysUserServiceProvider sysUserServiceProvider;
    @DubboReference
    private ISysUserBindProvider sysUserBindProvider;
    @DubboReference(registry = "public_nacos")
    private ISMSProviderWelinkService smsProviderWelinkService;

    /**
     * Throttled by the request-limit annotation to a maximum count of three.
     */
    @RequestLimit(maxCount = 3)
    @GetMapping("code")
    public ResponseData<CaptchaVo> getCode() {
        // The uuid is the cache key for the captcha answer; the client gets it back in the
        // response and must send it with its answer.
        String uuid = IdUtil.simpleUUID();

        //生成验证码 较为简单的图片效果
        CodeGenerator codeGenerator = new RandomNumberGenerator("0123456789", 4);
        // Builds a 130 by 48 pixel image with 9 interference lines, drawing a 4-character code
        // from the digits only.
        LineCaptcha captcha = CaptchaUtil.createLineCaptcha(130, 48, codeGenerator, 9);

        //设置字体
        captcha.setFont(new Font("SansSerif", Font.BOLD, 43));

        // Caches the answer before the image is returned, so a verification request arriving right
        // after this response can find it.
        loginService.setCaptchaCache(captcha.getCode(), uuid);

        CaptchaVo captchaVo = new CaptchaVo();
        captchaVo.setUuid(uuid);
        captchaVo.setImg(captcha.getImageBase64Data());

        return ResponseData.success(captchaVo);
    }

    /**
     * Limited to one call per 60 seconds per phone number, because the limit key is the tel
     * argument.
     */
    @RequestLimit(second = 60, maxCount = 1, expression = "#tel")
    @PostMapping("vSmsCodeByTel")
    public ResponseData<String> vSmsCodeByTel(@NotBlank(message = "手机号不能为空") String tel,
                                              @NotBlank(message = "tempAuthToken不能为空") String tempAuthToken) {
        // Format is checked first, so an invalid number returns before any cache write or SMS
        // send.
        if (!PhoneUtil.isMobile(tel)) {
            return ResponseData.fail("手机号格式错误");
        }

        //根据登录时的缓存key获取登录的用户信息
        loginService.getTempLoginInformationCache(tempAuthToken);

        // The 6-digit code is cached together with the phone and the token below, which links it
        // to this login attempt and number.
        String vcode = StringUtils.getRandomNum(6);
        if (logger.isDebugEnabled()) {
            logger.debug("根据手机号发送短信（未登录）登录第二步 验证码已生成");
        }
        //设置缓存
        loginService.setCaptchaCache(vcode, tel, tempAuthToken);
        //发送短信
        smsProviderWelinkService.singleSendSms(tel, String.format("【示例监管中心】您正在进行绑定手机号的操作，验证码为 %s （切勿告知他人），有效期5分钟，请尽快进行后续操作。", vcode));

        // Returns the caller's own token unchanged so the next step can present it with the code.
        return ResponseData.success("发送成功", tempAuthToken);
    }

    /**
     * The limit key here is the temporary token, so the one-per-minute cap applies per login
     * attempt rather than per phone.
     */
    @RequestLimit(second = 60, maxCount = 1, expression = "#tempAuthToken")
    @PostMapping("vSmsCodeByUsername")
    public ResponseData<String> vSmsCodeByUsername(@NotBlank(message = "用户名不能为空") String username,
                                                   @NotBlank(message = "tempAuthToken不能为空") String tempAuthToken) {
        //根据登录时的缓存key获取登录的用户信息
        SysUser user = loginService.getTempLoginInformationCache(tempAuthToken);

        // Uses the binding stored for the company system, not a number supplied by the client.
        SysUserBind sysUserBind = sysUserBindProvider.getByUserId(user.getId(), UserSystemWideEnum.RHO_COMPANY.getCode());
        // An SMS is only sent when a binding exists and holds a non-blank phone; every other case
        // falls through to the failure at the end.
        if(!ObjectUtils.isNull(sysUserBind) && !StringUtils.isBlank(sysUserBind.getBindTel())){
            // Checks the stored number's format before a code is generated for it.
            if (!PhoneUtil.isMobile(sysUserBind.getBindTel())) {
                return ResponseData.fail("当前账号绑定手机号格式错误，请联系系统管理员确认");
            }

            String vcode = StringUtils.getRandomNum(6);
            if (logger.isDebugEnabled()) {
                logger.debug("根据用户名发送短信（未登录）登录第二步 验证码已生成");
            }
            //设置缓存
            loginService.setCaptchaCache(vcode, sysUserBind.getBindTel(), tempAuthToken);
            //发送短信
            smsProviderWelinkService.singleSendSms(sysUserBind.getBindTel(), String.format("【示例监管中心】您正在登录”放射卫生在线·放射诊疗机构端“，登录验证码为 %s （切勿告知他人），有效期5分钟，请尽快进行后续操作。", vcode));

            // The reply shows the phone number masked, so the full bound number is never returned
            // to the client.
            return ResponseData.success(String.format("已向当前账号绑定手机号%s，发送短信验证码，请注意查收",
                    DesensitizationUtils.desensitized(sysUserBind.getBindTel(), DesensitizationType.MOBILE_PHONE)), tempAuthToken);
        }

        return ResponseData.fail("当前账号未绑定手机号，请联系系统管理员确认");
    }

    /**
     * With no limit expression, this endpoint is throttled to one call per 60 seconds under the
     * annotation's default key.
     */
    @RequestLimit(second = 60, maxCount = 1)
    @PostMapping("vSmsCodeByUsernameForForgetPwd")
    public ResponseData<String> vSmsCodeByUsernameForForgetPwd(String username,
                                                               Long cid) {
        // At least one identifier is required; when both are missing the call fails with no
        // message.
        if (StringUtils.isBlank(username) && ObjectUtils.isNull(cid)) {
            return ResponseData.fail();
        }

        SysUser user;
        // When both are given, the username wins and cid is ignored.
        if (StringUtils.isNotBlank(username)) {
            //根据用户名获取用户信息，否则按机构获取管理员用户
            user = sysUserServiceProvider.getUserByUsername(username);
        } else {
            // Without a username, the target is the manager user of the organisation identified by
            // cid.
            user = sysUserServiceProvider.getManagerUserByCid(cid);
        }
        // An unknown user returns the same state name used for a wrong username or password.
        if (ObjectUtils.isNull(user)) {
            return ResponseData.fail(ResponseStateEnum.USERNAME_OR_PASSWORD_ERROR.getName());
        }


        SysUserBind sysUserBind = sysUserBindProvider.getByUserId(user.getId(), UserSystemWideEnum.RHO_COMPANY.getCode());
        if(!ObjectUtils.isNull(sysUserBind) && !StringUtils.isBlank(sysUserBind.getBindTel())){
            if (!PhoneUtil.isMobile(sysUserBind.getBindTel())) {
                return ResponseData.fail("当前账号绑定手机号格式错误，请联系系统管理员确认");
            }

            String vcode = StringUtils.getRandomNum(6);
            if (logger.isDebugEnabled()) {
                logger.debug("发送短信（未登录）根据用户名 忘记密码 验证码已生成");
            }

            // No earlier login step supplies a token on this path, so a new random one is made
            // here and returned in the success reply.
            String tempAuthToken = ShiroCommonUtil.getRandomString();

            //设置缓存
            loginService.setCaptchaCache(vcode, sysUserBind.getBindTel(), tempAuthToken);
            //发送短信
            smsProviderWelinkService.singleSendSms(sysUserBind.getBindTel(), String.format("【示例监管中心】您正在重置“放射卫生在线·放射诊疗机构端”密码，验证码为 %s （切勿告知他人），有效期5分钟，请尽快进行后续操作。", vcode));

            return ResponseData.success(String.format("已向当前账号绑定手机号%s，发送短信验证码，请注意查收",
                    DesensitizationUtils.desensitized(sysUserBind.getBindTel(), DesensitizationType.MOBILE_PHONE)), tempAuthToken);
        }

        // The failure message directs users without a bound phone to support, since no code can be
        // sent to them.
        return ResponseData.fail("当前账号未绑定手机号，请通过技术支持群联系客服重置密码");
    }

    /**
     * Keyed on the new phone, so each target number gets at most one code per minute.
     */
    @RequestLimit(second = 60, maxCount = 1, expression = "#tel")
    @PostMapping("vSmsCodeByTelForBindApplication")
    public ResponseData<String> vSmsCodeByTelForBindApplication(@NotBlank(message = "手机号不能为空") String tel,
                                                                @NotBlank(message = "tempAuthToken不能为空") String tempAuthToken) {
        if (!PhoneUtil.isMobile(tel)) {
            return ResponseData.fail("手机号格式错误");
        }

        //根据登录时的缓存key获取登录的用户信息
        SysUser user = loginService.getTempLoginInformationCache(tempAuthToken);

        // Rebinding needs an existing binding; an account with no bound phone ends at the final
        // failure.
        SysUserBind sysUserBind = sysUserBindProvider.getByUserId(user.getId(), UserSystemWideEnum.RHO_COMPANY.getCode());
        if(!ObjectUtils.isNull(sysUserBind) && !StringUtils.isBlank(sysUserBind.getBindTel())){
            // If the requested number equals the bound one, nothing is sent.
            if (sysUserBind.getBindTel().equals(tel)) {
                return ResponseData.fail("换绑手机号与当前绑定手机号相同");
            }

            // Unlike the username path, this code goes to the newly entered number, which proves
            // the caller controls the phone being bound.
            String vcode = StringUtils.getRandomNum(6);
            if (logger.isDebugEnabled()) {
                logger.debug("发送短信（未登录）自行输入手机号 重新绑定申请 验证码已生成");
            }
            //设置缓存
            loginService.setCaptchaCache(vcode, tel, tempAuthToken);
            //发送短信
            smsProviderWelinkService.singleSendSms(tel, String.format("【示例监管中心】您正在进行手机号换绑，换绑验证码为 %s （切勿告知他人），有效期5分钟，请尽快进行后续操作。", vcode));

            // Returns the caller's token so the rebind confirmation can present it together with
            // the code.
            return ResponseData.success("发送成功", tempAuthToken);
        }

        return ResponseData.fail("当前账号未绑定手机号，请联系系统管理员确认");
    }
}
