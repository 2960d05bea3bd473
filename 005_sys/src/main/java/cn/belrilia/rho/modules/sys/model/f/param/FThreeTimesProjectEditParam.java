/*
 * Bundles an edit request for a project: its base record, two detail records and a key-factor
 * audit id.
 */
package cn.belrilia.rho.modules.sys.model.f.param;

import cn.belrilia.rho.modules.sys.entity.f.FProject;
import cn.belrilia.rho.modules.sys.entity.f.FProjectDetail;

import java.io.Serializable;

import lombok.Data;

@Data
public class FThreeTimesProjectEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private FProject baseInfo;

    /**
     * Both details start as empty objects, so their getters return non-null unless a caller sets
     * null.
     */
    private FProjectDetail projectDetail1 = new FProjectDetail();

    private FProjectDetail projectDetail2 = new FProjectDetail();

    private Long keyFactorAuditId;
}
