/*
 * Carries one safety-device self-check log row with operator, time and operation type text; Lombok
 * makes the setters chainable by returning the object itself.
 */
package cn.belrilia.rho.modules.sys.model.g.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>描述:安全设备自检记录Vo</p>
 */
@Data
@Accessors(chain = true)
public class GSafetyDeviceSelfCheckLogListVo implements Serializable {
    /**
     * Fixed serialization id, kept unchanged for stream compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**操作人*/
    private String oprator;

    /**时间*/
    private LocalDateTime operationTime;

    /**操作类型*/
    private String operationTypeStr;

}
