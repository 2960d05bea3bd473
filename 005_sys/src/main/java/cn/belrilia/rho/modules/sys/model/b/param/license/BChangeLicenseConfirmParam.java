/*
 * Request body confirming a return or cancellation of several licenses at once, with their ids, a
 * reason and the transaction type; setters return this for chaining.
 */
package cn.belrilia.rho.modules.sys.model.b.param.license;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BChangeLicenseConfirmParam implements Serializable {
    private static final long serialVersionUID = -2159774594197248877L;

    /**
     * 变更的许可列表
     */
    private List<Long> licenseIdList;
    /**
     * 退还原因
     */
    private String returnReason;
    /**
     * 交易类型（退还 取消）
     */
    private String type;

}
