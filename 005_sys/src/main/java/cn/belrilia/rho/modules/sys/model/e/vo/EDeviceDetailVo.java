package cn.belrilia.rho.modules.sys.model.e.vo;

import cn.belrilia.rho.modules.sys.entity.e.EDevice;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 器械中心界面----设备列表界面->设备详情界面
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class EDeviceDetailVo extends EDevice implements Serializable {


    /**
     * callSuper = true makes equals and hashCode also compare the inherited EDevice fields, not
     * only these three.
     */
    private static final long serialVersionUID = -3471711854293430054L;

    /**
     * 设备分类（大型仪器设备 HIGH，三级医保 LEVEL3 ,二级医保 LEVEL2 ,一级医保 LEVEL1）
     */
    private Integer category;

    /**
     * 移动性 TRANSPORT（转运设备），PORTABLE（便携设备），STATIONARY（固定设备）
     */
    private Integer mobilityType;

    /**
     * 是否床旁仪器设备 0 不是床旁仪器设备，1 床旁设备
     */
    private Integer isBedside;
}
