/*
 * Carries one company id, a list of company ids and a device id; Lombok generates its accessors.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BCompanyErrorMaintenanceParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private List<Long> cidList;

    private Long deviceId;

}
