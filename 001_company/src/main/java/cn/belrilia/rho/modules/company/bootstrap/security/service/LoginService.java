/*
 * Authenticates company users and opens a Sa-Token session for them through ShiroUtil. login and
 * loginNext take a raw request body and a grant type, and pass it to the password, cid or CAS
 * handler. The first password or cid step checks a captcha and the password. If the user needs a
 * second factor, the step parks the SysUser in Redis under a random temporary token instead of
 * logging in. loginNext reads that user back by token, checks a code tied to the phone number and
 * token (binding a phone first when none exists), and then calls loginFinal. Each successful path
 * ends in loginFinal, which builds the session user from roles, menus, company and area data.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.service;

import cn.dev33.satoken.stp.StpUtil;
import cn.dev33.satoken.stp.parameter.SaLoginParameter;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.service.PermissionService;
import cn.belrilia.framework.core.utils.ObjectUtils;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.framework.core.utils.ValidatorUtils;
import cn.belrilia.framework.json.utils.JsonUtils;
import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.rho.core.framework.constant.GrantTypeEnum;
import cn.belrilia.rho.core.framework.constant.LoginMethodEnum;
import cn.belrilia.rho.core.framework.constant.VerifySituationEnum;
import cn.belrilia.rho.core.framework.utils.AesUtil;
import cn.belrilia.rho.core.framework.utils.CommonsUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.model.LoginSysUser;
import cn.belrilia.rho.modules.company.bootstrap.security.model.dto.CidLoginBodyDTO;
import cn.belrilia.rho.modules.company.bootstrap.security.model.dto.CidNextLoginBodyDTO;
import cn.belrilia.rho.modules.company.bootstrap.security.model.dto.PasswordLoginBodyDTO;
import cn.belrilia.rho.modules.company.bootstrap.security.model.dto.PasswordNextLoginBodyDTO;
import cn.belrilia.rho.modules.company.bootstrap.security.model.vo.LoginVo;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.bind.SysUserBind;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.enums.user.UserResourceEnum;
import cn.belrilia.rho.modules.sys.provider.bind.ISysUserBindProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysRoleServiceProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import com.alibaba.fastjson2.JSONObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

import static cn.belrilia.framework.core.domain.ResponseStateEnum.ACCOUNT_DISABLED;
import static cn.belrilia.framework.core.domain.ResponseStateEnum.ACCOUNT_EXPIRED;
import static cn.belrilia.framework.core.domain.ResponseStateEnum.CREDENTIALS_EXPIRED;
import static cn.belrilia.framework.core.domain.ResponseStateEnum.USERNAME_OR_PASSWORD_ERROR;

/**
 * 对外登录服务
 *
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class LoginService {

	/**
	 * Passed to SaLoginParameter as the device type, so every session opened here is tagged with
	 * this value.
	 */
	private static final String deviceType = "pc";

	/**
	 * Supplies the session timeouts, the global two-factor switch, the retry limit and lock time,
	 * and the AES key used to open CAS tokens.
	 */
	private final SysProperties sysProperties;
	private final PermissionService permissionService;
	private final IBCompanyService companyService;

	/**
	 * The fields annotated with DubboReference are not final, so the Lombok constructor leaves
	 * them out and Dubbo injects the remote references into the fields.
	 */
	@DubboReference
	private ISysUserBindProvider sysUserBindProvider;

	@DubboReference
	private ISysUserServiceProvider sysUserServiceProvider;

	@DubboReference
	private ISysRoleServiceProvider sysRoleServiceProvider;

	/**
	 * Used twice: for the company's area in buildLoginUser, and for the supervising organization's
	 * area in loginByCas.
	 */
	@DubboReference(registry = "public_nacos", version = "1.0.0")
	private ISysAreaProvideService sysAreaProvideService;

	/**
	 * Only loginByCas uses this, to turn the token's superuserId into an organization user.
	 */
	@DubboReference(registry = "public_nacos")
	private IOrganizationUserService organizationUserService;


	/**
	 * 最终登录方法
	 *
	 * @param user        用户信息
	 * @param loginMethod 登录方式
	 * @return 登录结果
	 */
	public LoginVo loginFinal(SysUser user, Integer loginMethod, String redirectUrl) {
		// Same as the four-argument form with no extra data.
		return loginFinal(user, loginMethod, redirectUrl, null);
	}


	/**
	 * 最终登录方法
	 *
	 * @param user        用户信息
	 * @param loginMethod 登录方式
	 * @param extraData   载入扩展信息
	 * @return 登录结果
	 */
	public LoginVo loginFinal(SysUser user, Integer loginMethod, String redirectUrl, Map<String, Object> extraData) {
		// 构建登录用户
		LoginSysUser loginUser = buildLoginUser(user);
		// Copies the company id, name and address type that buildLoginUser filled in into extra
		// entries under fixed keys.
		loginUser.setExtra("afterSelectCompanyCid", loginUser.getCid());
		loginUser.setExtra("afterSelectCompanyName", loginUser.getCompanyName());
		loginUser.setExtra("afterSelectCompanyAddressType", loginUser.getAddressType());
		// The user type is fixed to "company" whatever login method led here.
		loginUser.setUserType("company");
		loginUser.setLoginMethod(loginMethod);
		// buildLoginUser copied the stored two-factor flag, but every caller has already passed or
		// skipped the second step, so the session records 0.
		loginUser.setTwoFactorCheck((byte) 0);
		loginUser.setExtras(extraData);
		// The company id doubles as this field for company users.
		loginUser.setOidOrcid(loginUser.getCid());
		// 登录用户，开启Shiro
		SaLoginParameter model = new SaLoginParameter();
		model.setDeviceType(deviceType);
		// Both timeouts come from configuration, so session lifetime is set in one place for all
		// login paths.
		model.setTimeout(sysProperties.getLogin().getTimeout());
		model.setActiveTimeout(sysProperties.getLogin().getActiveTimeout());
		// Must run before StpUtil.getTokenValue below, which reads the token of the session this
		// call creates.
		ShiroUtil.login(loginUser, model);
		// The returned token is the real session token, unlike the temporary token that the first
		// step returns when a second factor is pending.
		return new LoginVo(VerifySituationEnum.VERIFIED, loginUser.getUsername(), loginUser.getBindTel(), StpUtil.getTokenValue(), redirectUrl);
	}


	/**
	 * 登录
	 *
	 * @param body      请求body
	 * @param grantType 认证授权类型
	 * @return 登录返回
	 */
	public LoginVo login(String body, String grantType) {
		// fromCode gives null for an unknown code, which is rejected as a bad request before any
		// parsing.
		GrantTypeEnum grantTypeEnum = GrantTypeEnum.fromCode(grantType);
		if (ObjectUtils.isNull(grantTypeEnum)) {
			throw new ServiceException(ResponseStateEnum.BAD_REQUEST.getValue(), ResponseStateEnum.BAD_REQUEST.getName());
		}
		LoginVo vo;
		// CAS passes the body through untouched as an encrypted string, while the other two grant
		// types parse it as JSON into their DTOs.
		switch (grantTypeEnum) {
			case PASSWORD:
				vo = loginByPassword(JsonUtils.parseObject(body, PasswordLoginBodyDTO.class));
				break;
			case CID:
				vo = loginByCid(JsonUtils.parseObject(body, CidLoginBodyDTO.class));
				break;
			case CAS:
				vo = loginByCas(body);
				break;
			// Reached for any other GrantTypeEnum constant, so adding a constant without a case
			// here makes it fail as a bad request.
			default:
				throw new ServiceException(ResponseStateEnum.BAD_REQUEST.getValue(), ResponseStateEnum.BAD_REQUEST.getName());
		}
		return vo;
	}


	/**
	 * 以用户名密码方式登录
	 *
	 * @param loginBody 登录参数
	 * @return 登录结果
	 */
	public LoginVo loginByPassword(PasswordLoginBodyDTO loginBody) {
		// 验证数据格式
		ValidatorUtils.validate(loginBody);
		// 获取用户登录信息
		String username = loginBody.getUsername();
		String password = loginBody.getPassword();
		String code = loginBody.getCode();
		String uuid = loginBody.getUuid();
		// The captcha stored under global:captcha_codes:<uuid> is checked before the user lookup
		// and the password check, so a missing or wrong captcha fails without touching the retry
		// counter.
		String redirectUrl = loginBody.getRedirectUrl();
		// 验证验证码
		validateCaptcha(code, uuid);
		// 加载用户信息
		SysUser user = loadUserByUsername(username);
		// 检查用户密码
		checkLogin(username, () -> !PasswordMatcher.matchPassword(password, user.getPassword(), user.getSalt()));
		// 如果用户不需要双重验证，则直接登录，否则记录登录信息，在下一步进行登录
		if (user.getTwoFactorCheck() == 0) {
			// Reaching here means checkLogin did not throw. The flag is 0 either as stored or
			// because loadUserByUsername zeroed it when two-factor checking is off in
			// configuration.
			return loginFinal(user, LoginMethodEnum.LOGIN_USERNAME_PASSWORD.getCode(), redirectUrl);
		} else {
			// 保存一个uuid将用户登录信息保存到redis
			String tempAuthToken = ShiroCommonUtil.getRandomString();
			// The temporary token goes back to the client in LoginVo's token slot and is the only
			// handle loginNext has on this cached user until Constant.TEMP_EXPIRATION ends it.
			String verifyKey = "global:temp:login:information:" + StringUtils.blankToDefault(tempAuthToken, "");
			RedisUtils.setCacheObject(verifyKey, user, Constant.TEMP_EXPIRATION);
			// 验证返回
			String bindTel = user.getBindTel();
			// NO_PHONE tells the client that loginNext must also send bindTel and bindName.
			// WITH_PHONE means the code will be checked against the phone already bound.
			return new LoginVo(StringUtils.isBlank(bindTel) ? VerifySituationEnum.PASSWORD_UNVERIFIED_NO_PHONE : VerifySituationEnum.PASSWORD_UNVERIFIED_WITH_PHONE, user.getUsername(), bindTel, tempAuthToken, redirectUrl);
		}
	}


	/**
	 * 以Cid方式登录
	 *
	 * @param loginBody 登录参数
	 * @return 登录结果
	 */
	public LoginVo loginByCid(CidLoginBodyDTO loginBody) {
		// 验证数据格式
		ValidatorUtils.validate(loginBody);
		// 获取用户登录信息
		Long cid = loginBody.getCid();
		// This mirrors loginByPassword apart from the user lookup. checkLogin is keyed by the
		// found user's username, so failures through cid and through username count against one
		// Redis counter.
		String password = loginBody.getPassword();
		String code = loginBody.getCode();
		String uuid = loginBody.getUuid();
		String redirectUrl = loginBody.getRedirectUrl();
		// 验证验证码
		validateCaptcha(code, uuid);
		// 加载用户信息
		SysUser user = loadUserByCid(cid);
		// 检查用户密码
		checkLogin(user.getUsername(), () -> !PasswordMatcher.matchPassword(password, user.getPassword(), user.getSalt()));
		// 如果用户不需要双重验证，则直接登录，否则记录登录信息，在下一步进行登录
		if (user.getTwoFactorCheck() == 0) {
			return loginFinal(user, LoginMethodEnum.LOGIN_USERNAME_PASSWORD.getCode(), redirectUrl);
		} else {
			// 保存一个uuid将用户登录信息保存到redis
			String tempAuthToken = ShiroCommonUtil.getRandomString();
			// The key format is the same as in loginByPassword, so a token from either first step
			// is accepted by both loginNext handlers.
			String verifyKey = "global:temp:login:information:" + StringUtils.blankToDefault(tempAuthToken, "");
			RedisUtils.setCacheObject(verifyKey, user, Constant.TEMP_EXPIRATION);
			// 验证返回
			String bindTel = user.getBindTel();
			return new LoginVo(StringUtils.isBlank(bindTel) ? VerifySituationEnum.PASSWORD_UNVERIFIED_NO_PHONE : VerifySituationEnum.PASSWORD_UNVERIFIED_WITH_PHONE, user.getUsername(), bindTel, tempAuthToken, redirectUrl);
		}
	}


	/**
	 * 以单点登录方式登录
	 *
	 * @param tempAuthToken 加密的单点登录参数
	 * @return 登录结果
	 */
	public LoginVo loginByCas(String tempAuthToken) {
		// The whole body is the AES ciphertext, and a blank result from decryption is treated as a
		// bad sign.
		String decrypt = AesUtil.decrypt(tempAuthToken, sysProperties.healthOnlineTrainingAesKey);
		if (StringUtils.isBlank(decrypt)) {
			throw new ServiceException(CREDENTIALS_EXPIRED.getValue(), "sign错误，解析失败");
		}
		// The decrypted JSON carries five fields: time in epoch milliseconds, redirectUrl, cid,
		// superuserId and userResource.
		JSONObject jsonObject = JSONObject.parseObject(decrypt);
		Long time = jsonObject.getObject("time", Long.class);
		String redirectUrl = jsonObject.getObject("redirectUrl", String.class);
		Long cid = jsonObject.getObject("cid", Long.class);
		Long superuserId = jsonObject.getObject("superuserId", Long.class);
		Integer userResource = jsonObject.getObject("userResource", Integer.class);
		// 鉴权 时间要在有效期内
		if (ObjectUtils.isNull(time) || System.currentTimeMillis() - time > Constant.TEMP_TOKEN_TIMEOUT) {
			throw new ServiceException(ACCOUNT_EXPIRED.getValue(), "sign失效，验签不通过");
		}
		// A null name means userResource matches no UserResourceEnum entry, so getState on the
		// next line is only reached for known codes.
		if (ObjectUtils.isNull(UserResourceEnum.getName(userResource))) {
			throw new ServiceException(CREDENTIALS_EXPIRED.getValue(), "单点用户类型不存在，验签不通过");
		}
		// The local account name joins the resource mark, cid and superuserId with colons; for
		// example, mark M, cid 12 and superuserId 34 give "M:12:34".
		String username = UserResourceEnum.getState(userResource).getMark() + ":" + cid + ":" + superuserId;
		// 检查用户信息
		SysUser user = sysUserServiceProvider.getUserByUsername(username);
		OrganizationUser orgUser;
		// When no local account exists, only the SUPERVISE_SINGLE_ADD resource registers one
		// automatically; any other resource is rejected.
		if (ObjectUtils.isNull(user)) {
			log.info("登录用户：{} 不存在.", username);
			// 新增监管单位,自动注册
			if (UserResourceEnum.SUPERVISE_SINGLE_ADD.getValue().equals(userResource)) {
				orgUser = organizationUserService.getUserInfoById(superuserId);
				if (ObjectUtils.isNull(orgUser)) {
					throw new ServiceException(USERNAME_OR_PASSWORD_ERROR.getValue(), USERNAME_OR_PASSWORD_ERROR.getName());
				}
				// The new account takes the organization user's username and the first role its
				// role list yields.
				user = sysUserServiceProvider.addUserForSuperCas(cid, username, orgUser.getUsername(), orgUser.getRoleList().iterator().next());
			} else {
				throw new ServiceException(CREDENTIALS_EXPIRED.getValue(), "单点用户类型不存在");
			}
		} else {
			// An existing local account still needs a live organization user, because its name and
			// organization feed extraData below.
			orgUser = organizationUserService.getUserInfoById(superuserId);
			if (ObjectUtils.isNull(orgUser)) {
				throw new ServiceException(USERNAME_OR_PASSWORD_ERROR.getValue(), USERNAME_OR_PASSWORD_ERROR.getName());
			}
		}
		// 检查用户账号是否禁用
		if (Constant.ACTIVE_YES.equals(user.getIsForbidden())) {
			throw new ServiceException(ACCOUNT_DISABLED.getValue(), ACCOUNT_DISABLED.getName());
		}

		// The supervising user's id, name and area travel into the session as extras, with the
		// area resolved from the organization's areaId.
		Map<String, Object> extraData = new HashMap<>();
		extraData.put("superviseUserId", superuserId);
		extraData.put("superviseUsername", orgUser.getUsername());
		// 调dubbo 找用户位置
		extraData.put("superviseArea", sysAreaProvideService.getAreaByIdV3(orgUser.getOrganization().getAreaId()));
		// This path has no captcha, password counter or second factor; the token's age and
		// decryption are its only checks.
		return loginFinal(user, LoginMethodEnum.LOGIN_CAS.getCode(), redirectUrl, extraData);
	}

	/**
	 * 下一步登录
	 *
	 * @param body      请求body
	 * @param grantType 认证授权类型
	 * @return 登录返回
	 */
	public LoginVo loginNext(String body, String grantType) {
		// Only PASSWORD and CID have a second step; a CAS grant type falls to the default and is
		// rejected.
		GrantTypeEnum grantTypeEnum = GrantTypeEnum.fromCode(grantType);
		if (ObjectUtils.isNull(grantTypeEnum)) {
			throw new ServiceException(ResponseStateEnum.BAD_REQUEST.getValue(), ResponseStateEnum.BAD_REQUEST.getName());
		}
		LoginVo vo;
		switch (grantTypeEnum) {
			case PASSWORD:
				vo = loginNextByPassword(JsonUtils.parseObject(body, PasswordNextLoginBodyDTO.class));
				break;
			case CID:
				vo = loginNextByCid(JsonUtils.parseObject(body, CidNextLoginBodyDTO.class));
				break;
			default:
				throw new ServiceException(ResponseStateEnum.BAD_REQUEST.getValue(), ResponseStateEnum.BAD_REQUEST.getName());
		}
		return vo;
	}


	/**
	 * 以用户名密码方式登录，验证码或者动态密码
	 *
	 * @param loginBody 登录参数
	 * @return 登录结果
	 */
	public LoginVo loginNextByPassword(PasswordNextLoginBodyDTO loginBody) {
		// 验证数据格式
		ValidatorUtils.validate(loginBody);
		// 获取用户登录信息
		String tempAuthToken = loginBody.getTempAuthToken();
		String code = loginBody.getCode();
		String redirectUrl = loginBody.getRedirectUrl();
		String bindTel = loginBody.getBindTel();
		String bindName = loginBody.getBindName();
		// 验证用户
		String verifyKey = "global:temp:login:information:" + StringUtils.blankToDefault(tempAuthToken, "");
		// This is the SysUser cached by the first step, with its bind data already loaded. A
		// missing entry means the token is wrong or past TEMP_EXPIRATION.
		SysUser user = RedisUtils.getCacheObject(verifyKey);
		if (ObjectUtils.isNull(user)) {
			throw new ServiceException(CREDENTIALS_EXPIRED.getValue(), CREDENTIALS_EXPIRED.getName());
		}
		// The branch follows the phone loaded at the first step. With a phone on record, the code
		// is checked under global:captcha_codes:<bindTel>:<tempAuthToken> using that stored phone.
		if (StringUtils.isBlank(user.getBindTel())) {
			// With no phone on record, the client must supply one. The code must have been stored
			// with setCaptchaCache(code, bindTel, tempAuthToken) in that order, because the key
			// joins them as <bindTel>:<tempAuthToken>.
			if (StringUtils.isBlank(bindTel)) {
				throw new ServiceException("放射诊疗机构联系人手机号不能为空");
			}
			// 若为空则验证绑定验证码
			validateCaptcha(code, bindTel, tempAuthToken);
			// 放射诊疗机构联系人手机号 格式判断
			if (!PhoneUtil.isMobile(bindTel)) {
				// The format checks run only after the code matched.
				throw new ServiceException("手机号格式错误");
			}
			// 放射诊疗机构联系人姓名 格式判断
			if (!CommonsUtils.isValidBindName(bindName)) {
				throw new ServiceException("放射诊疗机构联系人姓名格式：中文或英文，不允许数字、特殊符号、中间空格");
			}
			// 设置绑定手机
			sysUserBindProvider.bind(user.getId(), bindName, bindTel);
			// The bind record is saved remotely, and the cached copy is updated too, so loginFinal
			// puts the new phone and name into the session.
			user.setBindName(bindName);
			user.setBindTel(bindTel);
		} else {
			// 验证验证码
			validateCaptcha(code, user.getBindTel(), tempAuthToken);
		}
		// 登录
		return loginFinal(user, LoginMethodEnum.LOGIN_USERNAME_PASSWORD.getCode(), redirectUrl);
	}


	/**
	 * 以Cid方式登录，验证码或者动态密码
	 *
	 * @param loginBody 登录参数
	 * @return 登录结果
	 */
	public LoginVo loginNextByCid(CidNextLoginBodyDTO loginBody) {
		// 验证数据格式
		ValidatorUtils.validate(loginBody);
		// 获取用户登录信息
		String tempAuthToken = loginBody.getTempAuthToken();
		// Identical to loginNextByPassword step for step, and it reads the same Redis key format,
		// so it accepts a token from either first step.
		String code = loginBody.getCode();
		String redirectUrl = loginBody.getRedirectUrl();
		String bindTel = loginBody.getBindTel();
		String bindName = loginBody.getBindName();
		// 验证用户
		String verifyKey = "global:temp:login:information:" + StringUtils.blankToDefault(tempAuthToken, "");
		SysUser user = RedisUtils.getCacheObject(verifyKey);
		if (ObjectUtils.isNull(user)) {
			throw new ServiceException(CREDENTIALS_EXPIRED.getValue(), CREDENTIALS_EXPIRED.getName());
		}
		if (StringUtils.isBlank(user.getBindTel())) {
			if (StringUtils.isBlank(bindTel)) {
				throw new ServiceException("放射诊疗机构联系人手机号不能为空");
			}
			// 若为空则验证绑定验证码
			validateCaptcha(code, bindTel, tempAuthToken);
			// 放射诊疗机构联系人手机号 格式判断
			if (!PhoneUtil.isMobile(bindTel)) {
				throw new ServiceException("手机号格式错误");
			}
			// 放射诊疗机构联系人姓名 格式判断
			if (!CommonsUtils.isValidBindName(bindName)) {
				throw new ServiceException("放射诊疗机构联系人姓名格式：中文或英文，不允许数字、特殊符号、中间空格");
			}
			// 设置绑定手机
			sysUserBindProvider.bind(user.getId(), bindName, bindTel);
			// Without these local updates the session built by loginFinal would carry the blank
			// phone loaded at the first step.
			user.setBindName(bindName);
			user.setBindTel(bindTel);
		} else {
			// 验证验证码
			validateCaptcha(code, user.getBindTel(), tempAuthToken);
		}
		// 登录
		return loginFinal(user, LoginMethodEnum.LOGIN_USERNAME_PASSWORD.getCode(), redirectUrl);
	}


	/**
	 * 设置验证码缓存，保存五分钟
	 *
	 * @param code  验证码
	 * @param uuids 关联的uuids
	 */
	public void setCaptchaCache(String code, String... uuids) {
		// An empty uuid list would make an empty key suffix, so it is refused.
		if (uuids.length == 0) {
			throw new ServiceException("至少需要一个uuid");
		}
		// The uuids are joined with ":", so ("a") gives global:captcha_codes:a and ("p", "t")
		// gives global:captcha_codes:p:t; validateCaptcha must receive them in the same order.
		String combinedUuid = String.join(":", uuids);
		String verifyKey = "global:captcha_codes:" + StringUtils.blankToDefault(combinedUuid, "");
		// The code lives five minutes, after which validateCaptcha reports it as expired.
		RedisUtils.setCacheObject(verifyKey, code, Duration.ofMinutes(5));
	}


	/**
	 * 验证验证码
	 *
	 * @param code  验证码
	 * @param uuids 关联的uuids
	 */
	public void validateCaptcha(String code, String... uuids) {
		// The key is built exactly as in setCaptchaCache, so the uuid count and order must match
		// the call that stored the code.
		if (uuids.length == 0) {
			throw new ServiceException("至少需要一个uuid");
		}
		String combinedUuid = String.join(":", uuids);
		String verifyKey = "global:captcha_codes:" + StringUtils.blankToDefault(combinedUuid, "");
		String captcha = RedisUtils.getCacheObject(verifyKey);
		// A key that never existed and one that expired give the same error.
		if (ObjectUtils.isNull(captcha)) {
			throw new ServiceException("验证码已失效");
		}
		// The comparison ignores case, and a null code never matches a cached value. A wrong code
		// ends the cached one, so it cannot be guessed; a right one stays for the next step.
		if (!StringUtils.equalsIgnoreCase(code, captcha)) {
			RedisUtils.deleteObject(verifyKey);
			throw new ServiceException("验证码错误");
		}
	}


	/**
	 * 设置用户登录信息缓存
	 *
	 * @param user 用户信息
	 * @return 临时认证token
	 */
	public String setTempLoginInformationCache(SysUser user) {
		// Uses the same key format and expiry as the first-step handlers, so the token it returns
		// is accepted by both loginNext handlers and by getTempLoginInformationCache.
		if (ObjectUtils.isNull(user)) {
			throw new ServiceException(USERNAME_OR_PASSWORD_ERROR.getName());
		}
		String tempAuthToken = ShiroCommonUtil.getRandomString();
		String verifyKey = "global:temp:login:information:" + StringUtils.blankToDefault(tempAuthToken, "");
		RedisUtils.setCacheObject(verifyKey, user, Constant.TEMP_EXPIRATION);
		return tempAuthToken;
	}


	/**
	 * 获取用户登录信息缓存
	 *
	 * @param tempAuthToken uuid
	 * @return 用户信息
	 */
	public SysUser getTempLoginInformationCache(String tempAuthToken) {
		// 验证用户
		String verifyKey = "global:temp:login:information:" + StringUtils.blankToDefault(tempAuthToken, "");
		// The cached user is read but not removed, so the token stays usable until it expires.
		SysUser user = RedisUtils.getCacheObject(verifyKey);
		if (ObjectUtils.isNull(user)) {
			throw new ServiceException(CREDENTIALS_EXPIRED.getValue(), CREDENTIALS_EXPIRED.getName());
		}
		return user;
	}


	/**
	 * 加载用户信息
	 *
	 * @param username 用户名
	 * @return 用户信息
	 */
	private SysUser loadUserByUsername(String username) {
		// 检查用户信息
		SysUser user = sysUserServiceProvider.getUserByUsername(username);
		// An unknown username gets the same error code as a wrong password.
		if (ObjectUtils.isNull(user)) {
			log.info("登录用户：{} 不存在.", username);
			throw new ServiceException(USERNAME_OR_PASSWORD_ERROR.getValue(), USERNAME_OR_PASSWORD_ERROR.getName());
		}
		// 检查用户账号是否禁用
		if (Constant.ACTIVE_YES.equals(user.getIsForbidden())) {
			throw new ServiceException(ACCOUNT_DISABLED.getValue(), ACCOUNT_DISABLED.getName());
		}
		// 如果配置关闭了双重验证，则不做双重验证
		if (!sysProperties.getLogin().isTwoFactorCheck()) {
			user.setTwoFactorCheck((byte) 0);
		}
		// 获取用户绑定信息
		SysUserBind sysUserBind = sysUserBindProvider.getByUserId(user.getId(), UserSystemWideEnum.RHO_COMPANY.getCode());
		if (Objects.nonNull(sysUserBind)) {
			user.setBindName(sysUserBind.getBindName());
			user.setBindTel(sysUserBind.getBindTel());
		}
		return user;
	}


	/**
	 * 加载用户信息
	 *
	 * @param cid cid
	 * @return 用户信息
	 */
	private SysUser loadUserByCid(Long cid) {
		// 检查用户信息
		SysUser user = sysUserServiceProvider.getManagerUserByCid(cid);
		// The lookup takes the company's manager account, so a cid login always acts as that one
		// user.
		if (ObjectUtils.isNull(user)) {
			log.info("登录cid：{}，对应用户不存在.", cid);
			throw new ServiceException(USERNAME_OR_PASSWORD_ERROR.getValue(), USERNAME_OR_PASSWORD_ERROR.getName());
		}
		// 检查用户账号是否禁用
		if (Constant.ACTIVE_YES.equals(user.getIsForbidden())) {
			throw new ServiceException(ACCOUNT_DISABLED.getValue(), ACCOUNT_DISABLED.getName());
		}
		// 如果配置关闭了双重验证，则不做双重验证
		if (!sysProperties.getLogin().isTwoFactorCheck()) {
			user.setTwoFactorCheck((byte) 0);
		}
		// 获取用户绑定信息
		SysUserBind sysUserBind = sysUserBindProvider.getByUserId(user.getId(), UserSystemWideEnum.RHO_COMPANY.getCode());
		if (Objects.nonNull(sysUserBind)) {
			user.setBindName(sysUserBind.getBindName());
			user.setBindTel(sysUserBind.getBindTel());
		}
		// 返回
		return user;
	}


	/**
	 * 判断是否满足登录要求
	 *
	 * @param username 用户名
	 * @param supplier 密码失败检查
	 */
	private void checkLogin(String username, Supplier<Boolean> supplier) {
		// 检查缓存中用户失败次数
		String errorKey = "global:pwd_err_cnt:" + username;
		// The counter is per username and defaults to 0 when absent or expired.
		int errorNumber = ObjectUtils.defaultIfNull(RedisUtils.getCacheObject(errorKey), 0);
		Integer maxRetryCount = sysProperties.getLogin().getRetryCount();
		Integer lockTime = sysProperties.getLogin().getRetryLockTime();
		// 如果失败次数大于最大次数,需要等待N分钟
		if (errorNumber >= maxRetryCount) {
			throw new ServiceException(String.format("您输入的信息已连续错误%s次，账号已被锁定，请等待%s分钟再尝试登录，如有疑问可联系客服：000-0000000/0000001", maxRetryCount, lockTime));
		}

		if (supplier.get()) {
			// 失败
			errorNumber++;
			// The expiry is rewritten on each failure, so the lock window restarts from the latest
			// miss.
			RedisUtils.setCacheObject(errorKey, errorNumber, Duration.ofMinutes(lockTime));
			// With maxRetryCount 5, failures 1, 2 and 4 give the generic error, failure 3 gives
			// the warning, and failure 5 gives the lock message. From then on the check above
			// rejects every attempt for lockTime minutes.
			if (errorNumber == 3) {
				throw new ServiceException("您输入的信息已连续错误3次，若再错误2次，您的账号将会被锁定30分钟，建议您联系客服(000-0000000/0000001)进行密码重置");
			} else if (errorNumber >= maxRetryCount) {
				throw new ServiceException(String.format("您输入的信息已连续错误%s次，账号已被锁定，请等待%s分钟再尝试登录，如有疑问可联系客服：000-0000000/0000001", maxRetryCount, lockTime));
			}
			throw new ServiceException(USERNAME_OR_PASSWORD_ERROR.getName());
		}

		// 删除失败次数
		RedisUtils.deleteObject(errorKey);
	}


	/**
	 * 数据封装，生成用户登录信息
	 *
	 * @param user 用户信息
	 * @return LoginSysUser
	 */
	private LoginSysUser buildLoginUser(SysUser user) {
		// 获取用户信息
		Long userId = user.getId();
		if (ObjectUtils.isNull(user) || ObjectUtils.isNull(userId)) {
			throw new ServiceException(ResponseStateEnum.UNAUTHORIZED.getValue(), ResponseStateEnum.UNAUTHORIZED.getName());
		}
		LoginSysUser loginUser = new LoginSysUser();
		//角色集合
		Set<String> rolePermission = permissionService.getRolePermission(userId);
		// An account with no roles, or with no menu permissions below, is refused with FORBIDDEN
		// instead of getting an empty session.
		if (CollUtil.isEmpty(rolePermission)) {
			throw new ServiceException(ResponseStateEnum.FORBIDDEN.getValue(), ResponseStateEnum.FORBIDDEN.getName());
		}
		loginUser.setRoleSet(rolePermission);
		//权限集合
		Set<String> menuPermission = permissionService.getMenuPermission(userId);
		if (CollUtil.isEmpty(menuPermission)) {
			throw new ServiceException(ResponseStateEnum.FORBIDDEN.getValue(), ResponseStateEnum.FORBIDDEN.getName());
		}
		loginUser.setPermissionsSet(menuPermission);

		// 获取企业信息
		BCompany company = companyService.getById(user.getCid());
		// The area lookup is skipped when the company is missing; a missing company or area both
		// end in FORBIDDEN.
		SysAreaV3OneVo area = ObjectUtils.isNull(company) ? null : sysAreaProvideService.getAreaByIdV3(company.getAreaId());
		if (ObjectUtils.isNull(company) || ObjectUtils.isNull(area)) {
			throw new ServiceException(ResponseStateEnum.FORBIDDEN.getValue(), ResponseStateEnum.FORBIDDEN.getName());
		}
		loginUser.setId(user.getId());
		loginUser.setUsername(user.getUsername());
		loginUser.setFullName(user.getNickname());
		loginUser.setCid(user.getCid());
		loginUser.setCompanyName(company.getName());
		loginUser.setAreaId(area.getId());
		loginUser.setAreaLevel(area.getLevel());
		loginUser.setIsTest(company.getIsTest());
		loginUser.setAddressType(company.getAddressType());
		loginUser.setMedicalNucode(company.getMedicalNucode());
		loginUser.setIsDefaultPwd(user.getIsDefaultPwd());
		loginUser.setChangePwDate(user.getChangePwDate());
		loginUser.setTwoFactorCheck(user.getTwoFactorCheck());
		// The role list comes from a separate remote call, apart from the role permission strings
		// loaded above.
		loginUser.setRoleList(sysRoleServiceProvider.getRoleListByUserId(user.getId()));
		loginUser.setSysArea(area);
		loginUser.setBindName(user.getBindName());
		loginUser.setBindTel(user.getBindTel());
		return loginUser;
	}


}
