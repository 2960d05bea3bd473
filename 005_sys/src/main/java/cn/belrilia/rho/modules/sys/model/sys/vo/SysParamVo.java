/*
 * One system parameter, with an integer code and the Long type id that groups it, plus a name and
 * remark.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 系统参数
 */
@Data
public class SysParamVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 名称 */
    private String name;

    /** 编码 */
    private Integer code;

    /** 参数类型 */
    private Long type;

    /** 备注 */
    private String remark;
}
