/*
 * Holds the data of a logged-in user as ShiroCommonUtil.login stores it in the sa-token token
 * session. It is Serializable so that a session store can serialize it. extraData carries values
 * that have no field of their own.
 */
package cn.belrilia.rho.core.framework;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.Data;

/**
 * 登录用户（sa-token 会话中的用户信息），各端继承后补充自己的字段
 */
@Data
public class LoginUser implements Serializable {

    /**
     * Changing this value makes sessions serialized under the previous value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 登录 id，如 company:42
     */
    private String loginId;

    /**
     * 用户类型，如 company
     */
    private String userType;

    /**
     * 登录方式（LoginMethodEnum）
     */
    private Integer loginMethod;

    /**
     * 用户 id
     */
    private Long id;

    /**
     * 账号
     */
    private String username;

    /**
     * 姓名
     */
    private String fullName;

    /**
     * 机构 id 或企业 cid
     */
    private Long oidOrcid;

    /**
     * 行政区划 id
     */
    private Long areaId;

    /**
     * 行政区划级别
     */
    private Byte areaLevel;

    /**
     * 是否测试（0-否，1-是）
     */
    private Integer isTest;

    /**
     * 角色标识
     */
    private Set<String> roleSet;

    /**
     * 菜单权限
     */
    private Set<String> permissionsSet;

    /**
     * 扩展信息
     */
    private Map<String, Object> extraData = new HashMap<>();

    /**
     * 写入一项扩展信息
     */
    public void setExtra(String key, Object value) {
        // extraData can be null after the Lombok setter is called with null, so the map is
        // recreated before the put.
        if (extraData == null) {
            extraData = new HashMap<>();
        }
        extraData.put(key, value);
    }

    /**
     * 并入多项扩展信息（null 时不变）
     */
    public void setExtras(Map<String, Object> extras) {
        if (extras != null) {
            // Each entry goes through setExtra, so keys already present are overwritten and all
            // others are kept.
            extras.forEach(this::setExtra);
        }
    }
}
