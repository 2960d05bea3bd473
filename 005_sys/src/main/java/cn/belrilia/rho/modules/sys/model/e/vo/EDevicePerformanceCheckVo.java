/*
 * Holds the result of one device performance check as a serializable Lombok @Data bean with
 * generated accessors.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * ClassName: EDevicePerformanceCheckVo
 */
@Data
public class EDevicePerformanceCheckVo implements Serializable {
    private static final long serialVersionUID = -9085669934773790932L;

    private String checkOrgName;

    /*
     * 类型
     */
    private Integer type;

    /**
     * The Lombok getter returns this same mutable Date instance, so a caller that changes it also
     * changes this object.
     */
    private Date checkTime;

    private String reportNo;

    private String deviceName;

    private String typeNo;

    private String factoryNo;

    private String companyBranch;

    private String location;

    /*
     * 结果状态
     */
    private Integer checkResult;

}
