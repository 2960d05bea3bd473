/*
 * Serializable value object holding counts for one area: total companies, companies with errors,
 * and error counts by kind of record; Lombok generates accessors, and its chained setters return
 * the object so calls can be strung together.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.companyErr;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CompanyErrorStatisticVo implements Serializable {

    private static final long serialVersionUID = 4704862851673326253L;

    private Long areaId;

    private Integer level;

    private String areaName;

    private Integer companyTotalNum;

    private Integer companyErrorNum;

    private Integer companyBaseInfoErrNum;

    private Integer staffInfoErrorNum;

    private Integer roomInfoErrorNum;

    private Integer deviceInfoErrorNum;

    private Integer rayGroupInfoErrorNum;

    /**
     * Defaults to 0 rather than null, so an unset flag still reads as a number.
     */
    private Integer isCityLevel = 0;

}
