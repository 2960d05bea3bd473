/*
 * Adds Integer device type and device status filters, alongside the admin status, to the inherited
 * PageParam fields; Lombok generates the accessors.
 */
package cn.belrilia.rho.modules.sys.model.b.param.license;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;

/**
 * @Desc 包年包月查询参数类
 */
@Data
public class CycleLicenseParam extends PageParam implements Serializable {

    /**
     * 超管使用的证书状态
     */
    private Integer adminLicenseStatus;

    private Integer deviceType;

    private Integer deviceStatus;

}
