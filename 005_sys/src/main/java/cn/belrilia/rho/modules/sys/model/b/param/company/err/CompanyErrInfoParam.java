/*
 * Paged query parameter limited to one company, identified by cid; Lombok @Data generates its
 * accessors, equality and toString.
 */
package cn.belrilia.rho.modules.sys.model.b.param.company.err;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyErrInfoParam extends PageParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long cid;  // 公司id
}
