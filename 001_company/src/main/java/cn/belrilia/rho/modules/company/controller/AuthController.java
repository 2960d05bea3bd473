/*
 * Exposes the /auth endpoints for company-side login and account recovery. Login, next-step login
 * and CAS sign-in hand the raw body or sign to LoginService with a grant type. The forgot-password
 * and phone-rebind flows each take two steps. The first step finds the user by username or,
 * failing that, the company's manager by cid, checks the bound phone and a verification code, and
 * caches the user behind a temporary token. The second step and the upload endpoint fetch that
 * user back through the token. A successful password reset is logged asynchronously on the thread
 * pool.
 */
package cn.belrilia.rho.modules.company.controller;

import cn.dev33.satoken.annotation.SaIgnore;
import cn.hutool.core.io.FileTypeUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.hutool.crypto.digest.MD5;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ObjectUtils;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.framework.core.utils.ValidatorUtils;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.json.utils.JsonUtils;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.provider.log.ISysOperLogProviderService;
import cn.belrilia.modules.sys.entity.SysOperLog;
import cn.belrilia.common.annotation.password.BusinessStatusEnum;
import cn.belrilia.common.annotation.password.BusinessTypeEnum;
import cn.belrilia.common.annotation.password.OperatorDataSourceEnum;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.core.framework.uploader.FileResourceEnum;
import cn.belrilia.core.framework.uploader.FileUploadSimple;
import cn.belrilia.core.framework.uploader.UploadFileParameter;
import cn.belrilia.core.framework.uploader.UploadFilePathEnum;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.rho.core.framework.constant.GrantTypeEnum;
import cn.belrilia.rho.core.framework.constant.VerifySituationEnum;
import cn.belrilia.rho.modules.company.bootstrap.security.model.dto.LoginBodyDTO;
import cn.belrilia.rho.modules.company.bootstrap.security.model.dto.LoginNextBodyDTO;
import cn.belrilia.rho.modules.company.bootstrap.security.model.vo.LoginByCreditCodeVo;
import cn.belrilia.rho.modules.company.bootstrap.security.model.vo.LoginVo;
import cn.belrilia.rho.modules.company.bootstrap.security.service.LoginService;
import cn.belrilia.rho.modules.company.model.uc.ChangeRebindApplicationNextParam;
import cn.belrilia.rho.modules.company.model.uc.ChangeRebindApplicationParam;
import cn.belrilia.rho.modules.company.model.uc.ForgetResetPwdNextParam;
import cn.belrilia.rho.modules.company.model.uc.ForgetResetPwdParam;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBind;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.bind.ISysUserBindProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;
import cn.belrilia.rho.modules.sys.utils.file.FileXxsUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.filter.PropertyFilter;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.validation.constraints.NotBlank;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@SaIgnore
@Validated
@RestController
@RequestMapping("/auth")
@RequiredArgsConstructor
public class AuthController extends ControllerSupport {

    /**
     * Runs the operation-log insert off the request thread.
     */
    private final ThreadPoolTaskExecutor threadPoolTaskExecutor;

    private final SysProperties sysProperties;

    private final OssClientBean ossClientBean;

    private final LoginService loginService;

    private final IBCompanyService companyService;

    @DubboReference
    private ISysFileProvider sysFileProvider;

    @DubboReference
    private ISysUserBindProvider sysUserBindProvider;

    @DubboReference
    private ISysUserServiceProvider sysUserServiceProvider;

    /**
     * This log service is resolved from the public_nacos registry rather than the default one.
     */
    @DubboReference(registry = "public_nacos")
    private ISysOperLogProviderService sysOperLogProviderService;

    @ApiEncrypt(request = true, response = true)
    @PostMapping("login")
    public ResponseData<LoginVo> login(@RequestBody String body) {

        // The body is parsed only to validate it and to read the grant type; LoginService receives
        // the original string.
        LoginBodyDTO parseObject = JsonUtils.parseObject(body, LoginBodyDTO.class);

        ValidatorUtils.validate(parseObject);

        return ResponseData.success("校验完毕", loginService.login(body, parseObject.getGrantType()));
    }

    @ApiEncrypt(request = true, response = true)
    @PostMapping("loginNext")
    public ResponseData<LoginVo> loginNext(@RequestBody String body) {

        LoginNextBodyDTO parseObject = JsonUtils.parseObject(body, LoginNextBodyDTO.class);

        ValidatorUtils.validate(parseObject);

        return ResponseData.success("登录成功", loginService.loginNext(body, parseObject.getGrantType()));
    }

    @RequestLimit(expression = "#creditCode")
    @PostMapping("getByCreditCode")
    public ResponseData<List<LoginByCreditCodeVo>> getByCreditCode(@NotBlank(message = "统一社会信用代码不能为空") String creditCode) {
        return ResponseData.success(companyService.getLoginByCreditCode(creditCode));
    }

    /**
     * 单点登录
     */
    @BigLog(userRole = UserRoleEnum.GOVERNMENT_STAFF_TYPE, actionType = ActionTypeEnum.LOGIN_TYPE, businessModule = BigLogBusinessModuleEnum.module9)
    @Log(type = LogTypeEnum.type_cas_login, logModule = LogModuleTypeEnum.com_uc, title = "放射卫生监管端单点登录至放射诊疗机构端")
    @PostMapping("cas")
    public ResponseData<LoginVo> loginByCas(@NotBlank(message = "sign不能为空") String sign) {
        // The CAS sign takes the place of the request body, and the CAS grant type tells
        // LoginService how to read it.
        return ResponseData.success("登录成功", loginService.login(sign, GrantTypeEnum.CAS.getCode()));
    }

    /**
     * 忘记密码 第一步
     */
    @RequestLimit(maxCount = 1, expression = "#param.username + '_' + #param.cid")
    @PostMapping("forgetPwd")
    public ResponseData<String> forgetPwd(@Validated @RequestBody ForgetResetPwdParam param) {

        String code = param.getCode();
        String tempAuthToken = param.getTempAuthToken();

        String username = param.getUsername();
        Long cid = param.getCid();
        // At least one of username or cid is required. When both are given, username wins and cid
        // is not used.
        if (StringUtils.isBlank(username) && ObjectUtils.isNull(cid)) {
            return ResponseData.fail();
        }

        SysUser user;
        if (StringUtils.isNotBlank(username)) {
            user = sysUserServiceProvider.getUserByUsername(username);
        } else {
            // With only a cid, the company's manager account is the one being reset.
            user = sysUserServiceProvider.getManagerUserByCid(cid);
        }
        if (ObjectUtils.isNull(user)) {
            return ResponseData.fail(ResponseStateEnum.USERNAME_OR_PASSWORD_ERROR.getName());
        }

        // Only the binding for the RHO_COMPANY system counts; a user without one is treated as
        // having no phone.
        SysUserBind sysUserBind = sysUserBindProvider.getByUserId(user.getId(), UserSystemWideEnum.RHO_COMPANY.getCode());
        if (ObjectUtils.isNull(sysUserBind) || StringUtils.isBlank(sysUserBind.getBindTel())) {
            return ResponseData.fail("当前账号未绑定手机号，请通过技术支持群联系客服重置密码");
        }

        // The captcha is checked only for a well-formed mobile number, against that bound phone.
        // The new temporary token is issued only after validateCaptcha returns, and it is the
        // input to forgetPwdCodeNext and upload.
        if (PhoneUtil.isMobile(sysUserBind.getBindTel())) {
            loginService.validateCaptcha(code, sysUserBind.getBindTel(), tempAuthToken);

            tempAuthToken = loginService.setTempLoginInformationCache(user);

            return ResponseData.success("校验完毕", tempAuthToken);
        }

        return ResponseData.fail("当前账号绑定手机号格式错误，请联系系统管理员确认");
    }

    /**
     * 忘记密码 第二步
     */
    @ApiEncrypt(request = true)
    @RequestLimit(maxCount = 1, expression = "#param.tempAuthToken")
    @PostMapping("forgetPwdCodeNext")
    public ResponseData<String> forgetPwdCodeNext(HttpServletRequest request, @Validated @RequestBody ForgetResetPwdNextParam param) {

        // The catch sets this flag before rethrowing. As a result, the finally block writes the
        // password log only when both the cache lookup and the password change completed.
        boolean exception = false;

        SysUser user = null;

        try {
            user = loginService.getTempLoginInformationCache(param.getTempAuthToken());

            sysUserServiceProvider.modifyPasswordByPhone(user.getId(), param.getPassword());
        } catch (Exception e) {
            exception = true;
            throw e;
        } finally {
            if (!exception && user != null) {
                addPassLog(request, user, param);
            }
        }

        return ResponseData.success("修改成功");
    }

    /**
     * Builds the operation log for the reset, recording the user as operator, creator and updater
     * with one shared timestamp.
     */
    private void addPassLog(HttpServletRequest request, SysUser user, ForgetResetPwdNextParam param) {

        Date now = new Date();

        SysOperLog passLog = new SysOperLog();
        passLog.setTitle("密码变更");
        passLog.setBusinessType(BusinessTypeEnum.CHANGEPASSWORD.getValue());
        passLog.setCid(user.getCid());
        passLog.setUserName(user.getUsername());
        passLog.setOperName(user.getUsername());
        // Method text and serialized parameters are each cut to their first 255 characters.
        passLog.setMethod(StringUtils.substring(AuthController.class.getName() + ".forgetPwdCodeNext()", 0, 255));
        passLog.setRequestMethod(request.getMethod());
        passLog.setOperUrl(ServletUtils.getRequestUri(request));
        passLog.setOperIp(ServletUtils.getClientIP(request));
        // The filter leaves the property named password out of the serialized parameters, so the
        // submitted password is not stored in the log text.
        passLog.setOperParam(StringUtils.substring(JSON.toJSONString(param, (PropertyFilter) (object, name, value) -> !"password".equals(name)), 0, 255));
        passLog.setJsonResult(null);
        passLog.setStatus(BusinessStatusEnum.SUCCESS.getValue());
        passLog.setErrorMsg(null);
        passLog.setIsValid(true);
        passLog.setCreateBy(user.getId());
        passLog.setCreateDate(now);
        passLog.setUpdateBy(user.getId());
        passLog.setUpdateDate(now);
        passLog.setPassword(user.getPassword());
        passLog.setDataOf(OperatorDataSourceEnum.RHO_COMPANY.getValue());
        passLog.setDataSource(OperatorDataSourceEnum.RHO_COMPANY.getValue());

        // The insert runs on the executor, so the response does not wait for the remote log
        // service, and an error there does not reach the client.
        threadPoolTaskExecutor.execute(() -> sysOperLogProviderService.insertOperlog(passLog));
    }

    @ResponseBody
    @RequestMapping(value = "upload", consumes = "multipart/form-data", method = RequestMethod.POST)
    public ResponseData<SysFileVo> upload(HttpServletRequest request,
                                          @RequestPart("file") MultipartFile fileData,
                                          @NotBlank(message = "tempAuthToken不能为空") String tempAuthToken) throws IOException {

        // The upload is tied to a temporary token from the recovery or rebind flow. The cached
        // user supplies the cid and the creator id of the stored record.
        SysUser user = loginService.getTempLoginInformationCache(tempAuthToken);

        String type;
        try (InputStream typeStream = fileData.getInputStream()) {
            // The type is taken from the file's content bytes, not its name, and must appear in
            // the configured supported types.
            type = FileTypeUtil.getType(typeStream, true);
        }
        if (!sysProperties.getSupportFileTypes().contains(type)) {
            return ResponseData.fail("不支持的文件类型！");
        }

        long size = fileData.getSize();
        // The MD5 of the whole content is the dedup key. When identical content is already stored,
        // its existing record is returned and nothing is sent to OSS, even if the file name
        // differs.
        String hashCode = MD5.create().digestHex(fileData.getBytes());

        SysFileVo existSysFile = sysFileProvider.getFileByHash(hashCode);
        if (existSysFile != null) {
            return ResponseData.success("文件上传成功(hash值存在)！", existSysFile);
        }

        String originalFilename = FileXxsUtil.excludeXxsFileName(fileData.getOriginalFilename());

        // The key is built from the base path, resource code, common folder and the data path
        // segment, with a random UUID prefix. The UUID keeps two uploads with the same name apart.
        String uploadFile = UploadFileParameter.FILE_PATH
                + FileResourceEnum.rho_supervise.getCode() + File.separator
                + UploadFilePathEnum.Common.getPath() + File.separator
                + FileUploadSimple.getDataPath() + File.separator
                + UUID.randomUUID() + "-" + originalFilename;

        SysFile file = new SysFile();
        file.setCid(user.getCid());
        file.setResource(FileResourceEnum.rho_supervise.getValue());
        file.setFileName(originalFilename);
        file.setFileSize(size);
        file.setFileExt(FileUtil.getSuffix(originalFilename));
        file.setFileHash(hashCode);
        file.setCreatorIp(ServletUtils.getClientIP(request));
        // A fresh stream is opened here because the one used for type detection was closed by its
        // try-with-resources block.
        file.setOssUrl(ossClientBean.OSSPutObject(uploadFile, originalFilename, fileData.getInputStream()));

        return ResponseData.success("上传成功！", sysFileProvider.addSysFile(file, user.getId()));
    }

    @RequestLimit(maxCount = 1, expression = "#param.username + '_' + #param.cid")
    @PostMapping("rebindApplication")
    public ResponseData<LoginVo> rebindApplication(@Validated @RequestBody ChangeRebindApplicationParam param) {

        String code = param.getCode();
        String tempAuthToken = param.getTempAuthToken();

        String username = param.getUsername();
        Long cid = param.getCid();

        // Here the code is checked against the token alone, before any user lookup. In forgetPwd,
        // by contrast, it is checked against the bound phone after the lookup.
        loginService.validateCaptcha(code, tempAuthToken);

        if (StringUtils.isBlank(username) && ObjectUtils.isNull(cid)) {
            return ResponseData.fail(null);
        }

        SysUser user;
        if (StringUtils.isNotBlank(username)) {
            user = sysUserServiceProvider.getUserByUsername(username);
        } else {
            user = sysUserServiceProvider.getManagerUserByCid(cid);
        }
        if (ObjectUtils.isNull(user)) {
            return ResponseData.fail(ResponseStateEnum.USERNAME_OR_PASSWORD_ERROR.getName());
        }

        SysUserBind sysUserBind = sysUserBindProvider.getByUserId(user.getId(), UserSystemWideEnum.RHO_COMPANY.getCode());
        if (ObjectUtils.isNull(sysUserBind) || StringUtils.isBlank(sysUserBind.getBindTel())) {
            return ResponseData.fail("当前账号未绑定手机号，请联系系统管理员确认");
        }

        // The user is cached under a fresh temporary token, which rebindApplicationNext and upload
        // need.
        tempAuthToken = loginService.setTempLoginInformationCache(user);

        // The response returns the username, the currently bound phone and the new token to the
        // client.
        return ResponseData.success("校验完毕", new LoginVo(
                StringUtils.isBlank(sysUserBind.getBindTel()) ? VerifySituationEnum.PASSWORD_UNVERIFIED_NO_PHONE : VerifySituationEnum.PASSWORD_UNVERIFIED_WITH_PHONE,
                user.getUsername(),
                sysUserBind.getBindTel(),
                tempAuthToken,
                null)
        );

    }

    @ApiEncrypt(request = true)
    @RequestLimit(maxCount = 1, expression = "#param.bindTel")
    @PostMapping("rebindApplicationNext")
    public ResponseData<String> rebindApplicationNext(@Validated @RequestBody ChangeRebindApplicationNextParam param) {

        String tempAuthToken = param.getTempAuthToken();
        String code = param.getCode();
        Long fileId = param.getFileId();
        String bindTel = param.getBindTel();
        String bindName = param.getBindName();


        // The new phone is format-checked before any captcha or cache work. The captcha is then
        // validated against this new number, so the code must have been sent to it.
        if (!PhoneUtil.isMobile(bindTel)) {
            return ResponseData.fail("手机号格式错误");
        }

        loginService.validateCaptcha(code, bindTel, tempAuthToken);

        // The user is the one cached by rebindApplication under this token.
        SysUser user = loginService.getTempLoginInformationCache(tempAuthToken);

        SysUserBind sysUserBind = sysUserBindProvider.getByUserId(user.getId(), UserSystemWideEnum.RHO_COMPANY.getCode());
        if (ObjectUtils.isNull(sysUserBind) || StringUtils.isBlank(sysUserBind.getBindTel())) {
            return ResponseData.fail("当前账号未绑定手机号，请联系系统管理员确认");
        }

        // Rebinding to the same number is refused. Otherwise, the application is recorded with the
        // new name, phone and supporting file id.
        if (sysUserBind.getBindTel().equals(bindTel)) {
            return ResponseData.fail("换绑手机号与当前绑定手机号相同");
        }

        sysUserBindProvider.bindApplication(user.getId(), bindName, bindTel, fileId);

        return ResponseData.success("重新绑定申请提交成功");
    }

}
