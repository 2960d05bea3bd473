/*
 * Holds one piece of data pulled from the object bound to a device: a name, a unit, a float or
 * integer value, and the time it was measured.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 当前设备绑定对象的数据拉取信息
 *
 */
@Data
public class EDeviceCurBindSourceVo implements Serializable {
    /**
     * Changing this fixed value stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 505727226114337742L;
    /**
     * 数据名称
     */
    private String name;
    /**
     * 数据单位，如果为字符的类型，就可以放到name里面去，不放在单位里面去了
     */
    private String factory;
    /**
     * 数据域1，数据类型为浮点类型
     */
    private Float data1;
    /**
     * 数据域2，数据类型为整数
     */
    private Integer data2;
    /**
     * 数据更新日期
     */
    private Date measurementDate;
}
