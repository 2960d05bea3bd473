// Stand-in: password-change log row sent to the outside datacentre ISysOperLogProviderService (supervise side).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.datacentre.model.log;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class SysOperLog implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 模块标题 */
    private String title;

    /** 业务类型 BusinessTypeEnum */
    private Integer businessType;

    /** 单位ID */
    private Long cid;

    /** 被操作账号 */
    private String userName;

    /** 操作人员 */
    private String operName;

    /** 方法名称 */
    private String method;

    /** 请求方式 */
    private String requestMethod;

    /** 请求URL */
    private String operUrl;

    /** 操作地址 */
    private String operIp;

    /** 操作地点 */
    private String operLocation;

    /** 请求参数 */
    private String operParam;

    /** 返回参数 */
    private String jsonResult;

    /** 操作状态 BusinessStatusEnum */
    private Integer status;

    /** 是否有效 */
    private Boolean isValid;

    /** 创建人 */
    private Long createBy;

    /** 创建时间 */
    private Date createDate;

    /** 更新人 */
    private Long updateBy;

    /** 更新时间 */
    private Date updateDate;

    /** 原密码 */
    private String password;

    /** 数据所属 OperatorDataSourceEnum */
    private Integer dataOf;

    /** 数据来源 OperatorDataSourceEnum */
    private Integer dataSource;
}
