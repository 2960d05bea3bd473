/*
 * Page query parameters for the contact rebind list, adding an audit status to the paging fields
 * inherited from PageParam.
 */
package cn.belrilia.rho.modules.sys.model.bind.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * 联系人重新绑定列表查询参数
 * </p>
 *
 */
@Data
public class ContactRebindListParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 审批状态
     */
    private Byte auditStatus;

}
