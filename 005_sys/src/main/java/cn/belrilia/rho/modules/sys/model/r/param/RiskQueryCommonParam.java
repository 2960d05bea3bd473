/*
 * Holds the filter criteria shared by risk queries, on top of the fields inherited from
 * HeadPageParam. The criteria cover the monitoring item, the risk list, the attachment, the credit
 * code, the year, the permitted risk types and several status flags.
 */
package cn.belrilia.rho.modules.sys.model.r.param;

import cn.belrilia.core.framework.model.HeadPageParam;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * callSuper = true puts the inherited HeadPageParam fields into equals and hashCode, so two params
 * with identical filters but different inherited values compare unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class RiskQueryCommonParam extends HeadPageParam {

    /**
     * 监控项id
     */
    private Long basicId;
    /**
     * 风险清单id
     */
    private Long sourceId;
    /**
     * 附件id
     */
    private Long fileId;
    /**
     * 统一社会信用代码
     */
    private String creditCode;
    /**
     * 年份
     */
    private Integer year;
    /**
     * 风险种类权限
     */
    private List<Integer> riskTypeList;

    /**
     * 风险类别
     */
    private Integer category;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 处理标志
     */
    private Integer unresolvedType;

    /**
     * 预警状态
     */
    private Integer warningStatus;

    /**
     * 最终结论是否暂停服务标志
     */
    private Integer isConcludeSuspend;

}
