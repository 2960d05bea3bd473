/*
 * Serializable bean for one place under a company and license, carrying the company name beside
 * its id and a three-prevention status string.
 */
package cn.belrilia.rho.modules.sys.model.a.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CheckInfoPlaceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer status;

    private Long cid;

    private String cname;

    private Long licenseId;

    private String name;

    // 三防
    private String threeProStatus;
}
