/*
 * Holds one company location: owning company ID, area ID with its nested area view, address, name
 * and counts. Lombok generates accessors and both constructors, and its equals/hashCode compare
 * only the fields declared here, not those inherited from BaseEntity.
 */
package cn.belrilia.rho.modules.sys.model.b.vo.company;

import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CompanyAddressVo extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /** 是否主要地点 */
    private Integer isMain;
    /** 企业ID */
    private Long cid;
    /** 地区ID */
    private Long areaId;
    /** 详细地址 */
    private String address;
    /** 名称 */
    private String name;
    /** 机房数量 */
    private Integer machineRoomNum;

    private Integer staffNum;

    /**
     * Has no access modifier, so it is package-visible, but Lombok still generates getArea and
     * setArea, and the all-args constructor takes it last.
     */
    SysAreaVo area;
}
