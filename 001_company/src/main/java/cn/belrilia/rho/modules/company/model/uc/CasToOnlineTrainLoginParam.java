/*
 * Holds the redirect URL and login user type for a login relayed through CAS; neither field is
 * validated, so both may be null.
 */
package cn.belrilia.rho.modules.company.model.uc;

import java.io.Serializable;

import lombok.Data;

/**
 * 经 CAS 中转登录在线培训系统的参数,需要传入 redirectUrl
 */
@Data
public class CasToOnlineTrainLoginParam implements Serializable {
    private String redirectUrl;

    /**
     * 登录人员类型
     */
    private Integer loginUserType;
}
