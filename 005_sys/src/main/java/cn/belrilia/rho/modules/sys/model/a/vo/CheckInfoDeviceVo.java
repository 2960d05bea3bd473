/*
 * Serializable bean for one device tied to a company id and license id, with factory details and
 * string statuses for safety warning and three-prevention; its Lombok setters return this for
 * chaining.
 */
package cn.belrilia.rho.modules.sys.model.a.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CheckInfoDeviceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer status;

    private Long cid;

    private Long licenseId;

    private String name;

    private Integer type;

    private String factoryNo;

    private String factoryName;

    // 安全预警要求
    private String warningStatus;

    // 三防
    private String threeProStatus;
}
