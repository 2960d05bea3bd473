/*
 * Handles QR-code login for supervise staff through the DingDing gateway reached via
 * ExecutableClient. The client fetches the QR URL, and the gateway then calls back with an auth
 * code. callback exchanges that code, using a cached app access token, for the scanned account id
 * and looks up the matching organization users. A reduced, masked list of those users is cached in
 * Redis under the code. One match logs in at once; several matches are returned so the user can
 * choose, and login checks the choice against the cached list before issuing the session and
 * deleting the entry.
 */
package cn.belrilia.rho.modules.supervise.controller.login;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.common.util.sensitive.SensitiveUtil;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.param.DDLoginBody;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.vo.LoginVo;
import cn.belrilia.rho.modules.supervise.bootstrap.security.service.LoginService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.xxpt.gateway.shared.client.http.ExecutableClient;
import com.alibaba.xxpt.gateway.shared.client.http.GetClient;
import com.alibaba.xxpt.gateway.shared.client.http.PostClient;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jakarta.validation.constraints.NotBlank;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <b> DingDingLoginController.java </p> <p> 类描述： 钉钉登录</p> <p> 备注说明： </p>
 *
 */
@Api(tags = "钉钉")
@RestController
@RequestMapping("/dingDing")
@Validated
public class DingDingLoginController extends ControllerSupport {
	private final LoginService loginService;
	private final SysProperties sysProperties;
	/**
	 * Preconfigured gateway client; the paths given to it, such as /gettoken.json, are relative
	 * endpoints.
	 */
	private final ExecutableClient executableClient;

	/**
	 * Resolved from the public_nacos registry. It maps a gateway account id to zero or more local
	 * organization users.
	 */
	@DubboReference(registry = "public_nacos")
	private IOrganizationUserService organizationUserService;

	/**
	 * One Redis key shared by all requests; it holds the app access token for 50 minutes.
	 */
	private static final String accessToken_cache_name = "rho_login:supervise:accessToken";

	/**
	 * Prefix for the per-login candidate list. The auth code is appended to it, so each scan gets
	 * its own key.
	 */
	private static final String dingding_cache_name = "rho_login:supervise:dingding:";

	@ApiOperation("获取二维码")
	@GetMapping("qrCode")
	public ResponseData<String> qrCode() {
		// Returns the configured QR URL unchanged; no state is created until callback runs.
		return ResponseData.success(sysProperties.getZwddQr().getQRCodeUrl());
	}

	@ApiOperation("回调")
	@Log(type = LogTypeEnum.type_scan_login, logModule = LogModuleTypeEnum.sup_uc, title = "浙政钉扫码登录")
	@PostMapping("callback")
	public ResponseData<?> callback(String code) {
		// Blank codes and the literal text undefined are rejected before any remote call is made.
		if (StrUtil.isBlank(code) || "undefined".equalsIgnoreCase(code)) {
			return ResponseData.fail("校验失败！请重新扫码登录！");
		}
		// The token comes from Redis when present and otherwise from the gateway; null means the
		// gateway call did not succeed.
		String accessToken = getAccessToken_cache_name();
		if (accessToken == null) {
			logger.error("dingDingLogin:callback:获取accessToken失败");
			return ResponseData.fail("校验失败！获取accessToken失败！");
		}
		String accountId;
		String lastname;
		try {
			// Both fields are parsed from the same response. A failed nested content flag throws
			// and ends here as a fail response. An outer success flag other than true gives a null
			// account id, which is handled below.
			String userInfoJson = getUserInfo(accessToken, code);
			accountId = getAccountId(userInfoJson);
			lastname = getUsername(userInfoJson);
		} catch (Exception e) {
			logger.error("dingDingLogin:callback:解析userInfoJson异常", e);
			return ResponseData.fail("校验失败！获取浙政钉账号信息失败！");
		}
		if (StrUtil.isBlank(accountId)) {
			return ResponseData.fail("校验失败！获取浙政钉账号信息失败！");
		}
		// The gateway account id is looked up as a Long, and one account can map to several local
		// users.
		List<OrganizationUser> exists = organizationUserService.getUserListByAccoundId(Long.valueOf(accountId));
		if (CollUtil.isEmpty(exists)) {
			logger.error("dingDingLogin:callback:账号不存在：accountId：{}，name：{}", accountId, lastname);
			return ResponseData.fail("校验失败！非浙政钉授权用户！");
		}
		List<OrganizationUser> usernameList = toUsernameList(exists);
		// The list is cached before branching so that both the direct login below and a later
		// login call for a chosen user find it under this code.
		RedisUtils.setCacheList(dingding_cache_name + code, usernameList);
		if (usernameList.size() == 1) {
			// With exactly one candidate the user is logged in at once, which also removes the
			// cache entry written above.
			return login(code, usernameList.get(0).getUsername());
		}
		Map<String, Object> map = new HashMap<>();
		map.put("usernameList", usernameList);
		// The LoginVo carries the masked candidate list and type code 3, so the client can prompt
		// for a choice and then call login with the same code.
		return ResponseData.success("存在多个用户请选择一个登录！", new LoginVo(map, 3));
	}

	@ApiOperation("登录")
	@BigLog(userRole = UserRoleEnum.GOVERNMENT_STAFF_TYPE,
			actionType = ActionTypeEnum.LOGIN_TYPE, businessModule = BigLogBusinessModuleEnum.module8)
	@Log(type = LogTypeEnum.type_scan_login, logModule = LogModuleTypeEnum.sup_uc, title = "浙政钉扫码登录")
	@PostMapping("login")
	public ResponseData<LoginVo> login(@NotBlank(message = "code不能为空") String code,
								 @NotBlank(message = "用户名不能为空") String username) {
		// The list cached by callback shows that this code passed the gateway check. A missing
		// entry means callback never ran for this code or the entry was already used.
		List<OrganizationUser> list = RedisUtils.getCacheList(dingding_cache_name + code);
		if (CollUtil.isEmpty(list)) {
			return ResponseData.fail("二次校验失败！请重新扫码登录！");
		}
		// The chosen username must be one of the cached candidates, so a valid code cannot be used
		// to log in as any other user.
		if (list.stream().noneMatch(i -> username.equals(i.getUsername()))) {
			return ResponseData.fail("二次校验失败！请重新扫码登录！");
		}
		DDLoginBody body = new DDLoginBody(username, 1);
		// Username, organization name and phone are cleared from the returned LoginVo before it is
		// sent.
		LoginVo result = loginService.loginByDD(body).setUsername(null).setOrganizationName(null).setTel(null);
		// Deleting the entry after a successful login makes each code usable for one login only.
		// If loginByDD throws, this line is not reached and the entry stays.
		RedisUtils.deleteObject(dingding_cache_name + code);
		return ResponseData.success(result);
	}

	private String getAccessToken_cache_name() {
		// A cache hit skips the gateway call entirely.
		String cache = RedisUtils.getCacheObject(accessToken_cache_name);
		if (cache != null) {
			return cache;
		}
		GetClient getClient = executableClient.newGetClient("/gettoken.json");
		String apiResult = getClient.get();
		JSONObject jsonObject = JSONObject.parseObject(apiResult);
		Boolean success = jsonObject.getBoolean("success");
		// 只记录结果状态，不记录 accessToken
		logger.debug("dingDingLogin::获取accessToken结果:{}", success);
		// Both the outer and the nested content success flags must be true. Any other result
		// returns null without caching, so the next call tries the gateway again.
		if (Boolean.TRUE.equals(success)) {
			JSONObject content = jsonObject.getJSONObject("content");
			success = content.getBoolean("success");
			if (Boolean.TRUE.equals(success)) {
				String result = content.getJSONObject("data").getString("accessToken");
				// Cached for 50 minutes, and later callers reuse this token until the key expires.
				RedisUtils.setCacheObject(accessToken_cache_name, result, Duration.ofMinutes(50));
				return result;
			}
		}
		return null;
	}

	private String getUserInfo(String accessToken, String code) {
		PostClient postClient = executableClient.newPostClient("/rpc/oauth2/getuserinfo_bycode.json");
		postClient.addParameter("access_token", accessToken);
		postClient.addParameter("code", code);
		String apiResult = postClient.post();
		logger.debug("dingDingLogin::获取userInfo结果:{}", apiResult);
		return apiResult;
	}

	/**
	 * Returns null when the outer success flag is not true. Throws with the gateway's
	 * responseMessage when only the nested flag fails, and callback treats both cases as a failed
	 * lookup.
	 */
	private String getAccountId(String userInfoJson) throws Exception {
		JSONObject jsonObject = JSON.parseObject(userInfoJson);
		Boolean success = jsonObject.getBoolean("success");
		if (Boolean.TRUE.equals(success)) {
			JSONObject content = jsonObject.getJSONObject("content");
			success = content.getBoolean("success");
			if (Boolean.TRUE.equals(success)) {
				return content.getJSONObject("data").getString("accountId");
			} else {
				throw new Exception(content.getString("responseMessage"));
			}
		}
		return null;
	}

	/**
	 * Parses the response the same way as getAccountId but reads lastName. The value is used only
	 * in the log line for unknown accounts.
	 */
	private String getUsername(String userInfoJson) throws Exception {
		JSONObject jsonObject = JSON.parseObject(userInfoJson);
		Boolean success = jsonObject.getBoolean("success");
		if (Boolean.TRUE.equals(success)) {
			JSONObject content = jsonObject.getJSONObject("content");
			success = content.getBoolean("success");
			if (Boolean.TRUE.equals(success)) {
				return content.getJSONObject("data").getString("lastName");
			} else {
				throw new Exception(content.getString("responseMessage"));
			}
		}
		return null;
	}

	/**
	 * Builds new OrganizationUser objects that hold only the username, the organization name and
	 * the phone passed through SensitiveUtil.encryptPhone. Other fields of the looked-up users are
	 * therefore neither cached nor sent to the client.
	 */
	private List<OrganizationUser> toUsernameList(List<OrganizationUser> exists) {
		if (CollUtil.isEmpty(exists)) {
			return Collections.emptyList();
		}
		List<OrganizationUser> list = new ArrayList<>(exists.size());
		exists.forEach(user -> {
			OrganizationUser organizationUser = new OrganizationUser();
			organizationUser.setUsername(user.getUsername());
			organizationUser.setOrganizationName(user.getOrganizationName());
			organizationUser.setTel(SensitiveUtil.encryptPhone(user.getTel()));
			list.add(organizationUser);
		});
		return list;
	}

	public DingDingLoginController(LoginService loginService, SysProperties sysProperties,
								   ExecutableClient executableClient) {
		this.loginService = loginService;
		this.sysProperties = sysProperties;
		this.executableClient = executableClient;
	}
}
