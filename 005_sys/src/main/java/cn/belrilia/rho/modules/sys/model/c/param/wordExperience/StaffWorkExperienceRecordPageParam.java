/*
 * Paging query parameter that adds an experience id filter to the paging fields inherited from
 * PageParam. Lombok generates the accessors, and its setters return the object so calls can chain.
 */
package cn.belrilia.rho.modules.sys.model.c.param.wordExperience;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class StaffWorkExperienceRecordPageParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so it can be null when no experience id is given.
     */
    private Long experienceId;

}
