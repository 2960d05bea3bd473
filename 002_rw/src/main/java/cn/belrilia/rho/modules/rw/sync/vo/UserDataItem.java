/*
 * Serializable Lombok data holder for one tag's user data entry: channel, frequency, frame
 * receipt, SOS button state, battery level and gSensors readings.
 */
package cn.belrilia.rho.modules.rw.sync.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UserDataItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int channel;  // 信道
    private int frequency;  // 频点
    private boolean recv;  // 是否接收到数据帧
    private boolean sos;  // 是否按紧急呼叫按钮
    private int battery;  // 电池电量
    private List<Integer> gSensors;
}
