/*
 * Carries one operation log record to be added. It records who acted, from which region and
 * company, what action was taken on which resource, and the request details captured with it.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 操作日志新增参数（与 SysLog 同字段）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysLogAddParam extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 操作人id */
    private Long userId;

    /** 操作人账号 */
    private String username;

    /** 操作人姓名 */
    private String fullname;

    /**
     * Region ids from province down to street describe where the operator belongs, beside the more
     * specific detailAreaId.
     */
    private Long provinceId;

    private Long cityId;

    private Long areaId;

    private Long streetId;

    /** 操作人所在的具体地区 */
    private Long detailAreaId;

    /** 操作人所属机构 */
    private Long cid;

    /** 操作名称 */
    private String title;

    /** 操作资源 LogResourceEnum */
    private Integer resource;

    /** 业务类型 LogModuleTypeEnum.moduleType */
    private Integer moduleType;

    /** 操作类型 LogTypeEnum.value */
    private Integer type;

    /**
     * The client address, user agent, URI and HTTP method of the request that produced this log
     * entry.
     */
    private String remoteIp;

    private String userAgent;

    private String requestUri;

    private String requestMethod;

    /** 请求参数 */
    private String params;
}
