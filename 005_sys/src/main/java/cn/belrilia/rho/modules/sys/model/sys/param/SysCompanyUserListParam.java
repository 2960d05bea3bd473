/*
 * Holds optional Integer filters for a paged company-user list on top of PageParam; Lombok
 * generates accessors, and equals and hashCode also compare the superclass fields.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户列表请求参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysCompanyUserListParam extends PageParam {
    private static final long serialVersionUID = 5446345029330247720L;

    /**
     * 状态
     */
    private Integer isForbidden;
    /**
     * 营业执照状态
     */
    private Integer businessStatus;
    /**
     * 行业许可证状态
     */
    private Integer licenceStatus;
    /**
     * 地址类型
     */
    private Integer addressType;
}
