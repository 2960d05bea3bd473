/*
 * Serializable holder of company ids for a manual push, either a single cid or a cidList.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CompanyPushManualParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long cid;

    public List<Long> cidList;
}
