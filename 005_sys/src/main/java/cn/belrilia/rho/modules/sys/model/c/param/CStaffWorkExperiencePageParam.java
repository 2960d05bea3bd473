/*
 * Carries paging input and filters for listing staff work-experience records by staff id or
 * base-info id, with showAllInfo as an Integer flag; the other fields come from PageParam, and the
 * chained setters return the object.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
@TableName("c_staff_work_experience")
public class CStaffWorkExperiencePageParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 员工ID
     */
    private Long staffId;

    /**
     * 基本信息ID
     */
    private Long staffBaseInfoId;

    /**
     * 是否显示离职所有信息
     */
    private Integer showAllInfo;
}
