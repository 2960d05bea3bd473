/*
 * Holds one safety device self-check status change for lists, where the status label is derived
 * from afterValue on each read rather than stored.
 */
package cn.belrilia.rho.modules.sys.model.g.vo;

import cn.belrilia.rho.modules.sys.enums.company.SafrtyDeviceStatusEnum;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;
import org.apache.poi.util.StringUtil;

@Data
@Accessors(chain = true)
public class GSafetyDeviceSelfCheckStatusLogListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 设备后状态名称
     */
    private String statusStr;

    /**
     * 设备后状态
     */
    private String afterValue;

    /**
     * 状态修改时间
     */
    private LocalDateTime editTime;


    /**
     * Replaces the Lombok getter, so a value set through setStatusStr is never returned, and a
     * blank afterValue yields null.
     */
    public String getStatusStr() {
        if(StringUtil.isBlank(afterValue))
            return null;
        // afterValue must hold an integer such as "2"; other text makes parseInt throw
        // NumberFormatException.
        return SafrtyDeviceStatusEnum.getNameByValue(Integer.parseInt(afterValue));
    }

}
