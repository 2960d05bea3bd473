/*
 * Target tables for the error logs of returned data, coded 0 through 6 with display names.
 */
package cn.belrilia.rho.modules.sys.enums.wanda;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 万达数据回传错误日志表类型
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum FswsErrorDataTableTypeEnum {

    FSWS_HOSPITAL_INFO(0, "医疗机构信息"),
    FSWS_DOSE_MONITOR(1, "个人剂量监测"),
    FSWS_DOSE_MONITOR_DATA(2, "个人剂量监测数据"),
    FSWS_DEVICE_CHECK(3, "设备检测"),
    FSWS_ZWY_DEVICE_INFO(4, "政务云设备信息"),
    FSWS_ZWY_PLACE_INFO(5, "政务云场所信息"),
    FSWS_HEALTH_CARD(6, "体检信息");

    /**
     * Primitive int, unlike the Integer codes in the other enums, so getValue never returns null.
     */
    private final int value;
    private final String name;
}
