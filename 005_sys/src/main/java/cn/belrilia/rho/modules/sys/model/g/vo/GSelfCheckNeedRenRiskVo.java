/*
 * Company paired with its latest self-check date as a LocalDate; a null checkTime marks a company
 * with no self-check, so readers must handle null before doing any date arithmetic.
 */
package cn.belrilia.rho.modules.sys.model.g.vo;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 需要生成自检风险的企业（最近一次自检）
 */
@Data
@Accessors(chain = true)
public class GSelfCheckNeedRenRiskVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 最近一次自检id（无自检时为空）
     */
    private Long id;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 最近一次自检时间（无自检时为空）
     */
    private LocalDate checkTime;
}
