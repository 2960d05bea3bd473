/*
 * Holds the staff base info, cmCert and risk source IDs; @Accessors(chain = true) makes each
 * setter return this, so calls can be chained.
 */
package cn.belrilia.rho.modules.sys.model.r.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RiskDefuseVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long staffBaseInfoId;
    private Long cmCertId;
    private Long riskSourceId;
}
