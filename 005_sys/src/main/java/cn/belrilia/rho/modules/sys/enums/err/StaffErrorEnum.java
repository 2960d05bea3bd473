/*
 * Holds, for each checked staff field key, Chinese messages indexed by error number, with 0 as
 * normal. getCn maps a number to its message and gives null for a null number or for the normal
 * entry.
 */
package cn.belrilia.rho.modules.sys.enums.err;

import cn.hutool.core.collection.CollUtil;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 人员信息异常情况枚举
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum StaffErrorEnum {

    ID_CARD("idcardErr", CollUtil.toList("正常", "身份证为空", "证件号码格式错误")),

    PHONE("phoneErr", CollUtil.toList("正常", "手机号码为空", "手机号码格式错误，不符合手机号码格式")),

    RA_TYPE("raTypeErr", CollUtil.toList("正常", "职业照射种类及代码为空")),

    POST("postErr", CollUtil.toList("正常", "岗位/工种为空")),

    POST_STATUS("postStatusErr", CollUtil.toList("正常", "岗位状态为空")),

    ORG("orgErr", CollUtil.toList("正常", "所属部门/科室为空")),

    /**
     * Number 2 flags a person marked off-post whose latest work-experience entry lacks a leave
     * time.
     */
    WE("weErr", CollUtil.toList("正常", "工作经历为空", "岗位状态为“离岗”，但最近一条工作经历中未填写离岗时间")),

    RAY_STAFF_TIME("rayStaffTimeErr", CollUtil.toList("正常", "成为放射工作人员时间为空"));

    /**
     * 字段
     */
    private String field;

    /**
     * 按异常编号排列的中文描述，下标0为正常
     */
    private List<String> cnList;

    /**
     * 取异常编号对应的中文描述，正常时返回null
     */
    public static String getCn(StaffErrorEnum errorEnum, Integer index) {
        if (index == null) {
            return null;
        }
        // A number past the end of the list, such as 2 for POST, throws IndexOutOfBoundsException.
        String message = errorEnum.cnList.get(index);
        return message.equals("正常") ? null : message;
    }
}
