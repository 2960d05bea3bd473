/*
 * Serializable value object carrying paired ids and names for a main company, branch, organisation
 * and post, with type and status codes and a nested address; Lombok generates its accessors,
 * equality and toString.
 */
package cn.belrilia.rho.modules.sys.model.staffArchives.vo;

import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class StaffCompanyVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long cid;
    private Long subCid;
    private Long areaId;
    private Long staffBaseInfoId;
    private Long staffId;
    private Integer companyType;
    private Integer addressType;
    private Long mainCompanyId;
    private Long branchCompanyId;
    private Long orgId;
    private Long postId;
    private Integer postStatus;
    private String hospitalName;
    private String name;
    private String mainCompanyName;
    private String branchCompanyName;
    private String orgName;
    private String postName;


    private CompanyAddressVo companyAddressVo;
}
