/*
 * MyBatis-Plus entity for table sys_log, with one row per logged request. It holds the user's id,
 * account and name, and the user's province, city, district, street and detail area ids. It also
 * holds the unit id, a title, codes for source, module and operation type, and the request's IP,
 * user agent, URI, method and parameters as text.
 */
package cn.belrilia.rho.modules.sys.entity.sys;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统操作日志
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_log")
public class SysLog extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus generates this on insert when it is null. params is a single text column, so
     * structured parameters must be turned into a string before they are stored.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 账号
     */
    private String username;

    /**
     * 姓名
     */
    private String fullname;

    /**
     * 省id
     */
    private Long provinceId;

    /**
     * 市id
     */
    private Long cityId;

    /**
     * 区id
     */
    private Long areaId;

    /**
     * 街道id
     */
    private Long streetId;

    /**
     * 所在区域id
     */
    private Long detailAreaId;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 标题
     */
    private String title;

    /**
     * 来源
     */
    private Integer resource;

    /**
     * 模块类型
     */
    private Integer moduleType;

    /**
     * 操作类型
     */
    private Integer type;

    /**
     * 请求ip
     */
    private String remoteIp;

    /**
     * 用户代理
     */
    private String userAgent;

    /**
     * 请求地址
     */
    private String requestUri;

    /**
     * 请求方式
     */
    private String requestMethod;

    /**
     * 请求参数
     */
    private String params;
}
