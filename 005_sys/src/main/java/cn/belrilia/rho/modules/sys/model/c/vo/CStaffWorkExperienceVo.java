/*
 * Holds one staff member's work-experience record as a Serializable bean that MyBatis-Plus maps to
 * the c_staff_work_experience table. Lombok @Data generates getters, setters, equals, hashCode and
 * toString from the fields. @Accessors(chain = true) makes each setter return this, so calls can
 * be chained. Key fields link the record to its issuing body, companies, staff member and
 * base-info row, and the time fields track a post and a transfer between posts. companyAddressVo
 * carries a nested address object alongside them.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 计量人员工作经历信息
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("c_staff_work_experience")
public class CStaffWorkExperienceVo implements Serializable {

    /**
     * Fixing the value at 1 keeps the serialized version stable when fields are added, so objects
     * serialized earlier still read back, with any newly added field left null.
     */
    private static final long serialVersionUID = 1L;

    // =============================================== 主键 ===============================================

    /**
     * 主键
     */
    private Long id;

    /**
     * 制证机构主键
     */
    private Long cid;

    /**
     * 所属公司设备主键
     */
    private Long orgId;

    /**
     * 所属公司设备
     */
    private String companyName;

    /**
     * 所属公司主键
     */
    private Long subCid;

    /**
     * 所属公司
     */
    private String orgName;

    /**
     * 人员主键
     */
    private Long staffId;

    /**
     * 基本信息主键
     */
    private Long staffBaseInfoId;

    // =============================================== 工作履历相关 ===============================================

    /**
     * 在现单位：0，曾从事：1
     */
    private Integer type;

    /**
     * 岗位
     */
    private Long post;

    /**
     * 岗位名称
     */
    private String postName;

    /**
     * 辐射工作类别
     */
    private String raType;

    /**
     * 岗位开始时间
     */
    private LocalDateTime postStartTime;

    /**
     * 岗位结束时间
     */
    private LocalDateTime postDepartureTime;

    /**
     * 调岗时岗位结束时间
     */
    private LocalDateTime tpPostDepartureTime;

    /**
     * 调岗前岗位开始时间
     */
    private LocalDateTime prePostStartTime;

    /**
     * 调岗时间
     */
    private LocalDateTime postTransferTime;

    // 辅助字段 --------------------------------------------------------------------------------------------------------
    private CompanyAddressVo companyAddressVo;

}
