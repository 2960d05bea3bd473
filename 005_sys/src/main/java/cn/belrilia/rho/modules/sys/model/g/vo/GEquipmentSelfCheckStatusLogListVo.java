/*
 * Holds one equipment self-check status change for lists: the resulting value and its edit time.
 * Lombok supplies the accessors, and setters return this so they can be chained.
 */
package cn.belrilia.rho.modules.sys.model.g.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GEquipmentSelfCheckStatusLogListVo implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * 设备后状态
     */
    private String afterValue;

    /**
     * 状态修改时间
     */
    private LocalDateTime editTime;
}
