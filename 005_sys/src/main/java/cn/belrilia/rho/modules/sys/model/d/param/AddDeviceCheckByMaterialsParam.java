/*
 * Input for recording a device inspection from supporting materials: target device and unit,
 * inspecting organisation, type, time, report number and URL, result and acting user; checkTime is
 * a java.util.Date, not a java.time type.
 */
package cn.belrilia.rho.modules.sys.model.d.param;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 由佐证材料新增设备检测数据 参数
 */
@Data
public class AddDeviceCheckByMaterialsParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 设备id
     */
    private Long deviceId;

    private Long cid;

    /**
     * 检测机构名称
     */
    private String orgName;

    /**
     * 检测类型
     */
    private Integer type;

    private Date checkTime;

    private String reportNo;

    private String reportUrl;

    /**
     * 检测结果
     */
    private Integer checkResult;

    /**
     * 操作人id
     */
    private Long userId;
}
