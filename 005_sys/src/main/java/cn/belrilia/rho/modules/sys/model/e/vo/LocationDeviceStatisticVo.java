/*
 * Per-location device count summary whose getters override Lombok's for two fields: the total is
 * computed from the category counts, and the ID list is rebuilt from two comma-separated strings.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import cn.belrilia.rho.core.framework.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;

@Data
public class LocationDeviceStatisticVo implements Serializable {

    private static final long serialVersionUID = -5616595192595152321L;

    /** 场所id **/
    private Long locationId;
    /** 场所下设备数量 **/
    private Integer locationDeviceNum = 0;
    /** 设备类型为源下设备数量 **/
    private Integer locationDeviceNum1 = 0;
    /** 设备类型为射线装置下设备数量 **/
    private Integer locationDeviceNum2 = 0;
    /** 其他 **/
    private Integer locationDeviceNum3 = 0;

    /** 设备ID列表 **/
    private List<Long> deviceIds;

    private String deviceIds1;

    private String deviceIds2;

    /** 源与射线装置数量之和 **/
    public Integer getLocationDeviceNum(){
        // The stored total is ignored and category 3 is left out, e.g. counts 4 and 2 give 6.
        return locationDeviceNum1+locationDeviceNum2;
    }

    /** 合并 deviceIds1 与 deviceIds2 中以逗号分隔的ID **/
    public List<Long> getDeviceIds(){
        List<Long> deviceIds = new ArrayList<>();
        if (StringUtils.isNotEmpty(deviceIds1)){
            // Each comma-separated piece must parse as a long, e.g. "3,7" adds 3 and 7; a piece
            // with a space, such as " 7", throws NumberFormatException.
            deviceIds.addAll(Arrays.stream(deviceIds1.split(",")).map(Long::parseLong).toList());
        }

        if (StringUtils.isNotEmpty(deviceIds2)){
            deviceIds.addAll(Arrays.stream(deviceIds2.split(",")).map(Long::parseLong).toList());
        }
        // A new list on each call, with deviceIds1 entries before deviceIds2, so edits to it are
        // not kept.
        return deviceIds;
    }

}
