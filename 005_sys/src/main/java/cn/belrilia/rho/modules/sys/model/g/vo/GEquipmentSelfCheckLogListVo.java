/*
 * Serializable log row that pairs an operator name and a timestamp with an operation label taken
 * from a dictionary; its Lombok setters can be chained.
 */
package cn.belrilia.rho.modules.sys.model.g.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 厂内机动车辆企业自检信息
 */
@Data
@Accessors(chain = true)
public class GEquipmentSelfCheckLogListVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 操作人 */
    private String oprator;

    /** 操作时间 */
    private LocalDateTime operationTime;

    /** 操作类型（字典） */
    private String operationTypeStr;
}
