/*
 * Holds one inspection item name and its result; SupervisionListVo.getCqxwList parses a JSON array
 * into these items.
 */
package cn.belrilia.rho.modules.sys.model.s.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 监察项
 *
 *
 */
@Data
public class JsonJcxVo implements Serializable {

    private static final long serialVersionUID = 3370294523456566074L;

    /**
     * 项目名称
     */
    private String xmmc;

    /**
     * 项目结果
     */
    private String xmjg;

}
