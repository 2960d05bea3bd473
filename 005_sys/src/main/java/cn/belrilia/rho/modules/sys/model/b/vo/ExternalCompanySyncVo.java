/*
 * A plain data holder for one external medical institution record: its identity and credit code,
 * coded classification and status fields, registered and business-site addresses, legal and lead
 * contacts, and supervising body and area. It has no behaviour of its own; Lombok generates its
 * accessors, and it adds these fields to whatever BaseEntity carries. The @TableId on id marks
 * that field as the primary key for MyBatis-Plus. Most status and type fields are bare Integer
 * codes, so their meaning comes only from the value lists in the field comments.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class ExternalCompanySyncVo extends BaseEntity implements Serializable {

    /**
     * Java serialization checks this value when reading an instance back, so changing it makes
     * earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
    @TableId
    private Long id;

    /**
     * 最近同步（查询）时间
     */
    private LocalDateTime syncTime;

    /**
     * 来源医院id
     */
    private String sourceId;

    /**
     * 医疗机构编码
     */
    private String medicalNucode;

    /**
     * 是否主院区
     */
    private Integer isMain;

    /**
     * 主院区id
     */
    private Long mainId;

    /**
     * 主院区名称
     */
    private String mainName;

    /**
     * 所属医院id
     */
    private Long hospitalId;

    /**
     * 所属医院名称
     */
    private String hospitalName;

    /**
     * 工商名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 单位类型 1.公、2.私
     */
    private Integer type;

    /**
     * 经济类型
     */
    private Integer economyCode;

    /**
     * 医疗机构级别
     */
    private Integer unitLevel;

    /**
     * 经营类别
     */
    private Integer businessType;

    /**
     * 机构开业状态 1.现存、2.废业、3.歇业、4.未住、5.其他
     */
    private Integer businessStatus;

    /**
     * 单位状态 1.正常 2.异常
     */
    private Integer state;

    /**
     * 底商楼层
     */
    private Integer floorNum;

    /**
     * 登记注册地址(区域id)
     */
    private Long areaId;

    /**
     * 登记注册地址(坐落)
     */
    private String address;

    /**
     * 登记注册地址(全称)
     */
    private String fullAddress;

    /**
     * 登记注册地址(全称)
     */
    private String registeredFullAddress;

    /**
     * 营业场所地址(区域id)
     */
    private Long workAreaId;

    /**
     * 营业场所地址(坐落)
     */
    private String workAddress;

    /**
     * 营业场所地址(全称)
     */
    private String workFullAddress;

    /**
     * 法定代表人(负责人)
     */
    private String legalName;

    /**
     * 法定代表人(负责人)联系电话
     */
    private String legalTel;

    /**
     * 主要负责人
     */
    private String mainLeaderName;

    /**
     * 主要负责人(联系电话)
     */
    private String mainLeaderTel;

    /**
     * 监管主体类型
     */
    private Integer belongType;

    /**
     * 所属监管局
     */
    private Long supervisionUnit;

    /**
     * 所属监管局（区域id）
     */
    private Long supervisionAreaId;

    /**
     * 是否在管
     */
    private Integer isTest;

    /**
     * 是否需要新增主体
     */
    private Integer needAddAccount;

    /**
     * 所属监管区域名称（全称）
     */
    private String superviseFullAreaName;

}
