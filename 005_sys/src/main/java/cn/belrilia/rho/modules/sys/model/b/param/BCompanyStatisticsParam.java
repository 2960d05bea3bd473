/*
 * Holds the ids to gather company statistics for; chained accessors make each setter return this
 * for fluent calls.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * BCompanyStatisticsParam
 *
 * 公司统计
 */
@Data
@Accessors(chain = true)
public class BCompanyStatisticsParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Long> ids;

}
