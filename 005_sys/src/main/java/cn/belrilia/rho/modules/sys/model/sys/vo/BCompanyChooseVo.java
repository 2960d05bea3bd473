/*
 * Campus option for selection lists, with setters that can be chained. children starts as an empty
 * ArrayList, so a campus without branches holds an empty list instead of null.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 院区选择列表
 */
@Data
@Accessors(chain = true)
public class BCompanyChooseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 院区id */
    private Long id;

    /** 院区名称 */
    private String name;

    /** 统一社会信用代码 */
    private String creditCode;

    /** 医院名称 */
    private String hospitalName;

    /** 同一信用代码下的分院（queryChildren 时填充） */
    private List<BCompanyChooseVo> children = new ArrayList<>();
}
