package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * <p>
 * 父公司信息
 * </p>
 *
 */

@Getter
@Setter
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class SysCompanyOneVo implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 医院收费编码
     */
    private String medicalNucode;

    /**
     * 父医院ID
     */
    private Long hospitalId;

    /**
     * 父医院名称
     */
    private String hospitalName;

    /**
     * 分公司ID
     */
    private Long branchCid;

    /**
     * 分公司名称
     */
    private String branchName;

}
