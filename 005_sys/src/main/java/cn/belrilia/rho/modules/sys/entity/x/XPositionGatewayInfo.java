package cn.belrilia.rho.modules.sys.entity.x;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.ToString;

/**
 * <p>
 * 【厂商】定位基站（网关）
 * </p>
 *
 */
@TableName("x_position_gateway_info")
@Data
@ToString
public class XPositionGatewayInfo implements Serializable {

    /**
     * Changing this value stops previously serialized instances from deserializing into this
     * class.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 客户id
     */
    private Long cid;

    /**
     * 房间id
     */
    private Long roomId;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 设备名称
     */
    private String n;

    /**
     * 设备编号
     */
    private String mi;

    /**
     * 基站位置x
     */
    private String px;

    /**
     * 基站位置y
     */
    private String py;
    /**
     * 基站位置z
     */
    private String pz;

    /**
     * 信道号
     */
    private String mac;

    /**
     * 在线状态
     * [bv, 在线状态]{list = [{label: '在线',value: '1'},{label: '离线',value: '0'}]}
     */
    private Integer online;

    /**
     * 信号
     */
    private String r;

    /**
     * 异常率
     */
    private Integer abnormalRate;

    /**
     * 是否自定义在岗时间
     * [bv,在岗时间类型]{list = [{label:'默认', value: '0'},{label: '自定义',value: '1'}]}
     */
    private Integer isSelfWorkTime;

    /**
     * 上班时间
     */
    private Integer workBegin;

    /**
     * 下班时间
     */
    private Integer workEnd;

    /**
     * Fields map to underscore columns of x_position_gateway_info, e.g. createDate to create_date,
     * so renaming a field changes its column.
     */
    private Date createDate;

    private Date updateDate;

}
