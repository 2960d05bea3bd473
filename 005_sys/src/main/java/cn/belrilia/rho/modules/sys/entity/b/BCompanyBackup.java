/*
 * Serializable holder for a company id with its legal representative's and main leader's names and
 * phones; it has no table annotation, and Lombok generates the accessors.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import java.io.Serializable;

import lombok.Data;

@Data
public class BCompanyBackup implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 法定代表人姓名
     */
    private String legalName;

    /**
     * 法定代表人电话
     */
    private String legalTel;

    /**
     * 主要负责人名称
     */
    private String mainLeaderName;

    /**
     * 主要负责人电话
     */
    private String mainLeaderTel;

}
