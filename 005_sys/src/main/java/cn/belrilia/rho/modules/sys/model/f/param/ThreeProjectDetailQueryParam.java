/*
 * Names a project and its two detail records for a detail query. projectId, detail1Id and
 * detail2Id are @NotNull and are checked when the object is validated, while cid has no
 * constraint. Setters chain.
 */
package cn.belrilia.rho.modules.sys.model.f.param;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ThreeProjectDetailQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    @NotNull
    private Long projectId;

    @NotNull
    private Long detail1Id;

    @NotNull
    private Long detail2Id;

}
