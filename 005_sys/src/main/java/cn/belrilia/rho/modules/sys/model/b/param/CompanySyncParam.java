/*
 * Paged parameters for company synchronization that can narrow by data source, institution codes,
 * unified social credit codes and a load time.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.rho.modules.sys.enums.staff.CmSourceEnum;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * The source starts as the value of CmSourceEnum.WAND, so callers that never set it get that
 * source; a single institution code and lists of codes can be given side by side.
 */
@Data
public class CompanySyncParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 数据来源，默认为万达
     */
    private Integer wandaSource = CmSourceEnum.WAND.getValue();

    /**
     * 机构代码列表
     */
    private List<String> medicalNucodeList;

    /**
     * 统一社会信用代码列表
     */
    private List<String> creditCodeList;

    /**
     * 机构代码
     */
    private String medicalNucode;

    /**
     * 时间
     */
    private LocalDateTime loadTime;


}
