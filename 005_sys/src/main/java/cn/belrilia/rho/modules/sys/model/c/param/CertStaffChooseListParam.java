/*
 * Filters the staff list used when choosing people for a certificate, adding certificate ID,
 * selection scope and jurisdiction flag to the inherited paging fields. Its equality check ignores
 * those inherited fields.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 证书选人列表搜索
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CertStaffChooseListParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /**
     * 证书的Id
     */
    private Long trainingCertId;

    /**
     * 选人范围 0-部门人员 1-全公司
     */
    private Integer staffType;

    /**
     * 是否开启岗位管辖区
     */
    private Integer ifRaManager;


}
