/*
 * Parameter type option whose type id matches SysParamQueryParam.type, paired with a display name.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 系统参数类型
 */
@Data
public class SysParamTypeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 参数类型 */
    private Long type;

    /** 类型名称 */
    private String name;
}
