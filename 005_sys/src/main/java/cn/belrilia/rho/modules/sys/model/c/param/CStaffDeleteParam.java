/*
 * Carries the staff base-info id and staff id for deleting a c-side staff record, alongside the
 * fields inherited from UserEditParam.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import java.io.Serializable;

import lombok.Data;

/**
 * c端人员删除参数，派生自UserEditParam
 */
@Data
public class CStaffDeleteParam extends UserEditParam implements Serializable{
    private static final long serialVersionUID = 1L;
    private Long staffBaseInfoId;
    private Long staffId;
}
