/*
 * Carries the fields sent when updating a c-side staff record, on top of those inherited from
 * UserEditParam. Lombok's @Data generates the getters, setters, equals, hashCode and toString.
 * Jackson reads and writes the four LocalDateTime fields as strings in the yyyy-MM-dd HH:mm:ss
 * pattern.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * c端更新人员信息时使用的参数，派生自UserEditParam
 */
@Data
public class CStaffEditParam extends UserEditParam implements Serializable {

    /**
     * Fixed serialization version; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long baseId;

    /**
     * 所属单位ID
     */
    private Long cid;

    /**
     * 所属部门ID
     */
    private Long orgId;

    /**
     * 人员类型
     */
    private Integer type;

    /**
     * 担任岗位
     */
    private Long post;

    /**
     * 岗位状态
     */
    private Integer postStatus;

    /**
     * 岗位在岗编号
     */
    private String workNo;

    /**
     * No range checks are declared for these Integer codes, so any value, including null, passes
     * through.
     */
    private Integer ifRaManager;

    private Integer managerPostStatus;

    private Integer staffType;

    /**
     * 最近一次入职的时间
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime postStartTime;

    /**
     * 最近一次离岗的时间
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime postDepartureTime;

    /**
     * Input must match this pattern exactly, as the other time fields' input does.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime prePostStartTime;

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime tpPostDepartureTime;

    /**
     * 录入途径
     */
    private Integer source;
}
