/*
 * Page query parameters for rebind audit records, carrying audit state, contact id and user id on
 * top of inherited paging fields; each is a boxed type, so any may be null.
 */
package cn.belrilia.rho.modules.sys.model.bind.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * 重新绑定审核记录请求参数
 * </p>
 *
 */
@Data
public class ContactRebindRecordParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 审核状态
     */
    private Integer auditState;

    /**
     * 联系人id
     */
    private Long cid;

    /**
     * 用户
     */
    private Long userId;


}
