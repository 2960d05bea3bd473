/*
 * Holds counts of ray devices, sealed and non-sealed sources and sites, plus the time the figures
 * were last updated, as one serializable value object.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class EDeviceStatisticVo implements Serializable {
    private static final long serialVersionUID = -5555004394285250484L;
    //射线装置处数
    private Integer deviceRayNum;

    //非密封放射源
    private Integer sourceNonSealedNum;

    //密封放射源
    private Integer sourceSealedNum;

    //射线装场所个数
    private Integer deviceSourceNum;

    //数据最新更新时间
    private Date updateDate;


}
