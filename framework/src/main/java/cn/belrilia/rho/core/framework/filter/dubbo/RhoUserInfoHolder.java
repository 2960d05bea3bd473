package cn.belrilia.rho.core.framework.filter.dubbo;

import java.io.Serializable;

import lombok.Data;

/**
 * The user a thread works for when there is no web login: set by the Dubbo provider filter from the
 * call's attachments, or by hand in scheduled tasks.
 */
@Data
public class RhoUserInfoHolder implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final ThreadLocal<RhoUserInfoHolder> CUSTOM_USER = new ThreadLocal<>();

    private Long userId;

    private String userName;

    private Long oidOrCid;

    public static void setCustomUser(RhoUserInfoHolder holder) {
        CUSTOM_USER.set(holder);
    }

    public static RhoUserInfoHolder getCustomUser() {
        return CUSTOM_USER.get();
    }

    public static void clearCustomUser() {
        CUSTOM_USER.remove();
    }
}
