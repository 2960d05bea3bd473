/*
 * Lists the business modules of the operation log, each with a display name, a numeric module type
 * and the LogResourceEnum value of its side; getByResource selects the modules of one side.
 * Through JsonFormat OBJECT, Jackson writes each constant as an object of its public fields rather
 * than as its name.
 */
package cn.belrilia.rho.core.framework.annotation;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.Objects;

/**
 * 日志业务模块（com_* 医院端，sup_* 监管端）
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum LogModuleTypeEnum {
    /**
     * anon has a null resource, so getByResource never returns it.
     */
    anon("其他", 0, null),

    /**
     * Module types 101 to 117 belong to the company side (resource 1), and 201 to 207 below belong
     * to the supervise side (resource 2).
     */
    com_uc("个人中心", 101, LogResourceEnum.company.value),
    com_base_staff("人员管理", 102, LogResourceEnum.company.value),
    com_base_company("单位信息", 103, LogResourceEnum.company.value),
    com_base_org("科室管理", 104, LogResourceEnum.company.value),
    com_base_post("岗位管理", 105, LogResourceEnum.company.value),
    com_base_location("场所管理", 106, LogResourceEnum.company.value),
    com_base_device("设备管理", 107, LogResourceEnum.company.value),
    com_base_ray_manage("放射管理", 108, LogResourceEnum.company.value),
    com_keyFactor_protective("关键因素-个人防护用品", 109, LogResourceEnum.company.value),
    com_keyFactor_safety_device("关键因素-安全装置与警示标识", 110, LogResourceEnum.company.value),
    com_keyFactor_train("关键因素-培训", 111, LogResourceEnum.company.value),
    com_keyFactor_dose_monitor("关键因素-剂量监测", 112, LogResourceEnum.company.value),
    com_sys_user("用户管理", 113, LogResourceEnum.company.value),
    com_sys_role("角色管理", 114, LogResourceEnum.company.value),
    com_setting_table("表格设置", 115, LogResourceEnum.company.value),
    com_risk_association("风险关联", 116, LogResourceEnum.company.value),
    com_license("许可证管理", 117, LogResourceEnum.company.value),

    sup_uc("个人中心", 201, LogResourceEnum.supervise.value),
    sup_sys_company("单位管理", 202, LogResourceEnum.supervise.value),
    sup_sys_companyUser("单位用户管理", 203, LogResourceEnum.supervise.value),
    sup_sys_orgUser("监管用户管理", 204, LogResourceEnum.supervise.value),
    sup_staff_archives("人员档案", 205, LogResourceEnum.supervise.value),
    sup_setting_table("表格设置", 206, LogResourceEnum.supervise.value),
    sup_company_archives("单位档案", 207, LogResourceEnum.supervise.value);

    public final String moduleName;

    public final Integer moduleType;

    public final Integer resource;

    LogModuleTypeEnum(String moduleName, Integer moduleType, Integer resource) {
        this.moduleName = moduleName;
        this.moduleType = moduleType;
        this.resource = resource;
    }

    /**
     * 某一来源的全部模块
     */
    public static LogModuleTypeEnum[] getByResource(Integer resource) {
        // For example, getByResource(2) returns sup_uc through sup_company_archives in declaration
        // order. A null or unknown resource matches no constant and gives an empty array.
        return Arrays.stream(values())
                .filter(item -> item.resource != null && Objects.equals(item.resource, resource))
                .toArray(LogModuleTypeEnum[]::new);
    }
}
