/*
 * Filter criteria for a device list query. It extends PageParam, so that class's paging fields
 * travel with these filters. @Accessors(chain = true) makes each Lombok setter return this, so
 * filters can be set in one chained expression. Every filter is a boxed type or String, so each
 * can be left null.
 */
package cn.belrilia.rho.modules.sys.model.e.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 设备列表查询参数
 */
@Data
@Accessors(chain = true)
public class EDeviceListParam extends PageParam implements Serializable {
    private static final long serialVersionUID = -6349790842288319815L;
    /**
     * 主键
     **/
    private Long id;
    /**
     * 所属房间
     **/
    private Long roomId;
    /**
     * 类型
     **/
    private Integer type;
    /**
     * 许可状态
     **/
    private Integer licenseStatus;

    /**
     * 许可状态类型
     **/
    private Integer licenseStatusType;
    /**
     * 预警状态
     **/
    private Integer warningStatus;
    /**
     * 信息状态
     **/
    private Integer informationStatus;
    /**
     * 状态
     **/
    private Integer status;
    /**
     * 核素名称
     **/
    private String nuclideName;
}
