/*
 * Paging query parameters for choosing a staff member's certificates, filtered by staff base info
 * ID and integer certificate type.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;

@Data
public class StaffCertChooseListParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 员工基础信息表ID
     */
    private Long staffBaseInfoId;
    /**
     * 证书类型
     */

    private Integer certType;

}
