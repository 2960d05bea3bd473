/*
 * Pairs a list of staff base-info ids with a post status value, with Lombok-generated chainable
 * accessors.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class StaffPostPre2OnParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Long> staffBaseInfoIdList;

    /**
     * Defaults to the value of PostStatusEnum.TP_NON_POST, so a caller that never sets it sends
     * that value instead of null.
     */
    private Integer postStatus = PostStatusEnum.TP_NON_POST.getValue();
}
