/*
 * Carries serializable counts for ray-related devices in four categories plus a total field, with
 * Lombok @Data generating getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @className: CmEDeviceRayStatisticsVo
 * @description: 统计
 */
@Data
public class CmEDeviceRayStatisticsVo implements Serializable {

    private static final long serialVersionUID = 7724801396893204882L;
    private Integer xrayNum;
    private Integer interventionalNum;
    private Integer nuclearNum;
    private Integer radiationTherapyNum;
    private Integer totalNum;

}
