/*
 * Carries one special project's summary (its status, work category, start date and how complete
 * its device and site directories are) for passing between layers.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class EDeviceThreeProjectVo implements Serializable {

    private static final long serialVersionUID = -6584324478577085325L;
    //id
    private Long id;

    //专项名称
    private String name;

    //状态
    private Integer status;

    //工作分类
    private Integer projectType;

    //开始时间
    private Date beginDate;

    //设备名录完整度
    private Integer deviceDetailStatus;

    //源所名录完整度
    private Integer roomDetailStatus;

    /**
     * Boxed Long, so an unset id stays null.
     */
    private Long devicePreId;
    private Long roomPreId;


}
