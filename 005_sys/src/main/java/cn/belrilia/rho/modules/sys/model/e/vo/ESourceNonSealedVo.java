/*
 * Serializable view of one source's seal state: a physical state code from 1 to 3, three pairs of
 * a Float reading and an Integer seal value (positive, negative, rod), the NAME-desensitized
 * person in charge, and the devices currently bound.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ESourceNonSealedVo implements Serializable {
    private static final long serialVersionUID = -262331019709988620L;

    private Long id;

    private Long did;

    /**
     * 1有封条无变动
     * 2有封条有变动
     * 3无封条
     */
    private Integer physicalState;

    /**
     * 正极
     */
    private Float data1;

    /**
     * 正极封印
     */
    private Integer data2;

    /**
     * 负极
     */
    private Float data3;

    /**
     * 负极封印
     */
    private Integer data4;

    /**
     * 把杆
     */
    private Float data5;

    /**
     * 把杆封条
     */
    private Integer data6;

    /**
     * 厂区负责人
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String personInCharge;

    /**
     * 当前绑定的device
     */
    private List<EDeviceCurBindDeviceVo> curDeviceList;

}
