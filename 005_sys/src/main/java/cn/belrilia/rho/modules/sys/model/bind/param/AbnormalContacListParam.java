/*
 * Page query parameters for the abnormal contact list, adding a focus flag to the paging fields
 * inherited from PageParam.
 */
package cn.belrilia.rho.modules.sys.model.bind.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * 异常联系人列表查询参数
 * </p>
 *
 */
@Data
public class AbnormalContacListParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 是否关注
     */
    private Byte isFocus;

}
