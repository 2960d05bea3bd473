/*
 * Handles captcha, login, logout and cached login-user loading for the supervise module, using
 * Shiro and Redis. Each login method (password, CAS, DD) runs Shiro authentication on the current
 * subject and rejects users whose system-wide set lacks the RHO code. It then calls
 * returnLoginInitParam, which attaches roles and permissions, issues a JWT and caches both the
 * principal and the token in Redis under per-user keys. logout deletes those same two keys and
 * ends the Shiro session. getLoginUser rebuilds a principal from the remote services, through
 * toggleLoginUser, whenever the cached copy is gone.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.service;

import cn.hutool.captcha.CaptchaUtil;
import cn.hutool.captcha.LineCaptcha;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.IdUtil;
import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.common.util.sensitive.SensitiveUtil;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.core.framework.RedisKey;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.framework.core.captcha.RandomNumberGenerator;
import cn.belrilia.core.framework.utils.login.JwtUtil;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.enums.sys.UserSystemWideEnum;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysRoleV3Service;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.ShiroPrincipal;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.param.CasLoginBody;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.param.DDLoginBody;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.vo.CaptchaVo;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.vo.LoginOrganizationUser;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.vo.LoginVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;

import java.awt.Font;
import java.time.Duration;
import java.util.Objects;
import java.util.Set;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.ExcessiveAttemptsException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.UnauthorizedException;
import org.apache.shiro.subject.Subject;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class LoginService {
    /**
     * Supplies the login settings read in returnLoginInitParam: the two-factor switch and the JWT
     * signing secret.
     */
    private final SysProperties sysProperties;
    private final PermissionsService permissionsService;
    /**
     * The remote Dubbo services are injected by field rather than through the constructor; the
     * others use the public_nacos registry, and the area service is pinned to version 1.0.0.
     */
    @DubboReference
    private ICompanyProvider companyProvider;
    @DubboReference(registry = "public_nacos")
    private ISysRoleV3Service sysRoleV3Service;
    @DubboReference(registry = "public_nacos")
    private IOrganizationService organizationService;
    @DubboReference(registry = "public_nacos")
    private IOrganizationUserService organizationUserService;
    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * Removes both Redis entries written by returnLoginInitParam and getLoginUser, so the next
     * getLoginUser call for this id rebuilds the principal from the remote services.
     */
    public void logout(Long userId) {
        //前端用户信息
        RedisUtils.deleteObject(RedisKey.getSuperviseLoginUserKey(userId));
        //前端token
        RedisUtils.deleteObject(RedisKey.getSuperviseLoginTokenKey(userId));
        //清除shiro信息
        Subject subject = SecurityUtils.getSubject();
        if (subject != null) {
            subject.logout();
        }
    }

    /**
     * Draws a 130x48 image with 9 interference lines and a 4-character code taken from the digits
     * 0-9. The code is cached under a fresh uuid for CODE_EXPIRE_TIME minutes, and the uuid goes
     * back to the client with the base64 image. The client later passes that uuid as the key to
     * checkVcode.
     */
    public CaptchaVo vCode() {
        String uuid = IdUtil.simpleUUID();
        LineCaptcha captcha = CaptchaUtil.createLineCaptcha(130, 48, new RandomNumberGenerator("0123456789", 4), 9);
        captcha.setFont(new Font("SansSerif", Font.BOLD, 43));
        String code = captcha.getCode();
        //存入缓存
        RedisUtils.setCacheObject(RedisKey.getVCodeKey(uuid), code, Duration.ofMinutes(Constant.Vcode.CODE_EXPIRE_TIME));
        CaptchaVo captchaVo = new CaptchaVo();
        captchaVo.setUuid(uuid);
        captchaVo.setImg(captcha.getImageBase64Data());
        return captchaVo;
    }

    /**
     * A missing cache entry, whether expired or never issued, yields the expired message;
     * otherwise the submitted code must match the cached one ignoring case.
     */
    public void checkVcode(String key, String vcode) {
        Object vodeCache = RedisUtils.getCacheObject(RedisKey.getVCodeKey(key));
        if (Objects.isNull(vodeCache)) {
            throw new ServiceException("验证码已过期");
        }
        if (!vcode.equalsIgnoreCase(vodeCache.toString())) {
            throw new ServiceException("验证码不正确");
        }
    }

    /**
     * Failures are turned into user-facing ServiceExceptions. LockedAccountException extends
     * DisabledAccountException, and every Shiro type caught here extends AuthenticationException,
     * so the specific catches must stay ahead of the broader ones.
     */
    public LoginVo loginByPassword(String username, String password) {
        //密码登录，进行身份认证，认证成功返回登录信息
        Subject subject = SecurityUtils.getSubject();
        UsernamePasswordToken token = new UsernamePasswordToken(username, password);
        try {
            subject.login(token);
            ShiroPrincipal principal = (ShiroPrincipal) subject.getPrincipal();
            Set<Integer> systemWideList = principal.getUser().getSystemWideList();
            // A null or empty system-wide set, or one without the RHO code, is refused; the
            // UnauthorizedException thrown here is caught below and becomes the no-permission
            // message.
            if (CollUtil.isEmpty(systemWideList) || (!systemWideList.contains(UserSystemWideEnum.RHO.getCode()))) {
                throw new UnauthorizedException();
            }

            return returnLoginInitParam(principal);
        } catch (UnknownAccountException e) {
            throw new ServiceException("用户或密码错误, 请重试！");

        } catch (IncorrectCredentialsException e) {
            throw new ServiceException("用户或密码错误, 请重试！");
        } catch (LockedAccountException e) {
            throw new ServiceException("您输入的信息已连续错误5次，账号已被锁定，请等待30分钟再尝试登录，如有疑问可联系客服：0000-00000000/00000001。");
        } catch (DisabledAccountException e) {
            throw new ServiceException("账号被禁用！");
        } catch (ExcessiveAttemptsException e) {
            throw new ServiceException("您输入的信息已连续错误3次，若再错误2次，您的账号将会被锁定30分钟，建议您联系客服(0000-00000000/00000001)进行密码重置");
        } catch (AuthenticationException e) {
            throw new ServiceException("认证失败，请尝试重新登录！");
        } catch (UnauthorizedException e) {
            throw new ServiceException("无权限访问！");
        } catch (Exception e) {
            throw new ServiceException("系统出现点问题，请稍后再试！");
        }
    }

    /**
     * Same flow as password login. An IncorrectCredentialsException falls into the
     * AuthenticationException branch, and exceptions outside the Shiro types propagate unchanged.
     */
    public LoginVo loginByCas(CasLoginBody token) {
        //CAS登录，进行身份认证，认证成功返回登录信息
        Subject subject = SecurityUtils.getSubject();
        try {
            subject.login(token);
            ShiroPrincipal principal = (ShiroPrincipal) subject.getPrincipal();
            Set<Integer> systemWideList = principal.getUser().getSystemWideList();
            if (CollUtil.isEmpty(systemWideList) || (!systemWideList.contains(UserSystemWideEnum.RHO.getCode()))) {
                throw new UnauthorizedException();
            }
            return returnLoginInitParam(principal);
        } catch (UnknownAccountException e) {
            throw new ServiceException("用户或密码错误, 请重试！");
        } catch (DisabledAccountException e) {
            throw new ServiceException("账号被禁用！");
        } catch (AuthenticationException e) {
            throw new ServiceException("认证失败，请尝试重新登录！");
        } catch (UnauthorizedException e) {
            throw new ServiceException("无权限访问！");
        }
    }

    /**
     * Handles the DD token exactly as loginByCas handles the CAS token, with the same catches and
     * the same RHO check.
     */
    public LoginVo loginByDD(DDLoginBody token) {
        //进行身份认证，认证成功返回登录信息
        Subject subject = SecurityUtils.getSubject();
        try {
            subject.login(token);
            ShiroPrincipal principal = (ShiroPrincipal) subject.getPrincipal();
            Set<Integer> systemWideList = principal.getUser().getSystemWideList();
            if (CollUtil.isEmpty(systemWideList) || (!systemWideList.contains(UserSystemWideEnum.RHO.getCode()))) {
                throw new UnauthorizedException();
            }
            return returnLoginInitParam(principal);
        } catch (UnknownAccountException e) {
            throw new ServiceException("用户或密码错误, 请重试！");
        } catch (DisabledAccountException e) {
            throw new ServiceException("账号被禁用！");
        } catch (AuthenticationException e) {
            throw new ServiceException("认证失败，请尝试重新登录！");
        } catch (UnauthorizedException e) {
            throw new ServiceException("无权限访问！");
        }
    }

    /**
     * 构建loginVo，将相关信息缓存
     */
    private LoginVo returnLoginInitParam(ShiroPrincipal principal) {
        // Must run only after a successful subject.login, so the principal holds a user. Roles and
        // permissions are attached before caching, so the cached copy carries them for later
        // getLoginUser calls.
        Long userId = principal.getUserId();
        String username = principal.getUser().getUsername();
        String fullName = principal.getUser().getFullName();
        Long oid = principal.getUser().getOid();
        Long areaId = principal.getUser().getAreaId();
        Integer isTest = principal.getUser().getIsTest();

        //封装角色和权限
        permissionsService.addRoleAndPerms(principal);

        //生成token
        Integer loginType = principal.getLoginType();
        //是否开启二次校验vcode
        if (!sysProperties.getLogin().isTwoFactorCheck()) {
            //不验证则无感登录
            principal.getUser().setTwoFactorCheck((byte) 0);
        }
        // When two-factor checking is off in config, the user's flag was set to 0 just above,
        // before the principal is cached. The token embeds user, organisation, area, test flag and
        // login type, is signed with the configured secret and lasts TOKEN_EXPIRE_TIME.
        String token = JwtUtil.createToken(
                userId, username, fullName,
                oid, oid, areaId,
                isTest, loginType,
                sysProperties.getLogin().getSecret(), Constant.TOKEN_EXPIRE_TIME);

        //存redis
        //前端用户信息
        RedisUtils.setCacheObject(RedisKey.getSuperviseLoginUserKey(userId), principal, Duration.ofMinutes(Constant.REDIS_PRINCIPAL_TIME));
        //前端token
        RedisUtils.setCacheObject(RedisKey.getSuperviseLoginTokenKey(userId), token, Duration.ofMinutes(Constant.REDIS_TOKEN_EXPIRE_TIME));

        // The phone number is returned only in masked form from SensitiveUtil.encryptPhone.
        return new LoginVo(token, username, principal.getUser().getOrgName(),
                SensitiveUtil.encryptPhone(principal.getUser().getTel()), principal.getCheckVcode());
    }

    /**
     * Read-through cache for the principal. A null id returns null, and a cached principal is
     * returned as is. On a miss the user is reloaded and checked for existence and the forbidden
     * flag; these failures surface as Shiro account exceptions, not as ServiceException. The
     * rebuilt principal gets permissions and a two-factor flag of 0 whatever the config says, then
     * is cached for REDIS_PRINCIPAL_TIME minutes.
     */
    public ShiroPrincipal getLoginUser(Long userId) {
        if (userId == null)
            return null;
        //若缓存中存在不重新加载
        String loginUserKey = RedisKey.getSuperviseLoginUserKey(userId);
        ShiroPrincipal principal = RedisUtils.getCacheObject(loginUserKey);
        if (principal == null) {
            principal = new ShiroPrincipal();
            //返回登录相关信息
            OrganizationUser user = organizationUserService.getUserInfoById(userId);
            //账号是否可用
            if (user == null) {
                throw new UnknownAccountException();
            }
            if (user.getIsForbidden() == Constant.TRUE) {
                throw new DisabledAccountException();
            }
            // toggleLoginUser can throw the no-permission ServiceException here if the
            // organisation's area fails the province check.
            principal.setUser(toggleLoginUser(user));
            //封装角色和权限
            permissionsService.addRoleAndPerms(principal);
            //统一用0无感登录
            principal.getUser().setTwoFactorCheck((byte) 0);
            //redis缓存
            RedisUtils.setCacheObject(loginUserKey, principal, Duration.ofMinutes(Constant.REDIS_PRINCIPAL_TIME));
            return principal;
        }
        return principal;
    }

    /**
     * Builds the login model from the user, its organisation and the organisation's area, plus
     * role and company-belonging lookups. The area comes from the organisation, not from the user,
     * so areaId and areaLevel follow the organisation.
     */
    public LoginOrganizationUser toggleLoginUser(OrganizationUser user) {
        Organization org = organizationService.getOrgById(user.getOid());
        //根据地区判断所属省份，只允许省份编号为330000000000的用户登录
        SysAreaV3OneVo area = sysAreaProvideService.getAreaByIdV3(org.getAreaId());
        // Only areas whose province id is 330000000000 pass; any other province id ends the login
        // with the no-permission message.
        if (area.getProvinceId() != 330000000000L)
            throw new ServiceException("无权限访问！");
        //封装登录用户信息
        LoginOrganizationUser result = new LoginOrganizationUser();
        // The two-factor flag is forced to 0 for area levels 1 or lower: a level-1 area gives 0,
        // while a level-3 area keeps the user's own flag.
        result.setId(user.getId()).setOid(user.getOid())
                .setOrgName(org.getName())
                .setUsername(user.getUsername()).setFullName(user.getFullName()).setTel(user.getTel())
                .setIsManger(user.getIsManger()).setIsTest(user.getIsTest()).setDepartment(user.getDepartment())
                .setPost(user.getPost()).setIsForbidden(user.getIsForbidden()).setIsDefaultPwd(user.getIsDefaultPwd())
                .setAccountId(user.getAccountId())
                .setTwoFactorCheck(area.getLevel() <= 1 ? (byte) 0 : user.getTwoFactorCheck())
                .setSystemWideList(user.getSystemWideList())
                .setRoleList(sysRoleV3Service.selectRoleListByUserId(user.getId()))
                .setSysArea(area).setAreaId(area.getId()).setAreaLevel(area.getLevel())
                .setIsHasBelong(companyProvider.isHasBelongTypeComByAreaId(org.getAreaId()));
        return result;
    }
}
