/*
 * Request parameter that links one staff base-info record to a list of offline training ids.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false makes equals and hashCode compare only these two fields, ignoring inherited
 * UserEditParam state.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class TrainingRelationshipParam extends UserEditParam {

    /**
     * 员工信息id
     */
    private Long staffBaseInfoId;


    /**
     * 一起关联的离线培训
     */
    private List<Long> trainingCertIdList;
}
