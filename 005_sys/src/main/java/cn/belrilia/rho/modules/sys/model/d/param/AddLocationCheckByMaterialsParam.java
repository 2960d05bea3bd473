/*
 * Request parameter for adding a location check from materials: location, company id and name,
 * check type, check date, report number and file path, evaluation result and user id. @Data
 * generates getters, setters, equals, hashCode and toString over all these fields; the fixed
 * serialVersionUID keeps serialized instances readable while it is unchanged.
 */
package cn.belrilia.rho.modules.sys.model.d.param;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 按材料新增位置检测参数
 */
@Data
public class AddLocationCheckByMaterialsParam implements Serializable {

    private static final long serialVersionUID = -5144988715839371862L;

    /**
     * 位置id
     */
    private Long locationId;

    /**
     * 检测项目
     */
    private String locationName;


    /**
     * 企业id
     */
    private Long cid;


    /**
     * 企业名称
     */
    private String orgName;

    /**
     * 检测类型
     */
    private Integer type;

    /**
     * 检测日期
     */
    private Date checkTime;
    /**
     * 报告编号
     */
    private String reportNo;
    /**
     * 报告文件路径
     */

    private String reportUrl;

    /**
     * 检测评价
     */
    private Integer checkResult;
    /**
     * 用户id
     */
    private Long userId;

}
