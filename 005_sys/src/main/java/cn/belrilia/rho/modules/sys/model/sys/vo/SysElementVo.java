/*
 * Holds one element entry; its formatted name is not taken from the stored field but computed on
 * each read from symbol, neutrons and energy state through NeutronNameUtil.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import cn.belrilia.rho.modules.sys.utils.NeutronNameUtil;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * 元素VO
 * </p>
 *
 */
@Data
public class SysElementVo implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 575589918383268506L;

    private String name;
    private String symbol;
    private Integer protonNumber;
    private String neutrons;
    private String energyState;
    private Float harmFactor;

    private String formatName;

    /**
     * Replaces the Lombok getter, so anything reading getters gets the computed value instead of
     * the stored field.
     */
    public String getFormatName() {
        return NeutronNameUtil.formatName(symbol, neutrons, energyState);
    }

}
