/*
 * Layui grid query parameters for listing company users, combining a free-text keyword, the
 * logged-in user's area scope, an area and level chosen on the front end, and several status
 * flags.
 */
package cn.belrilia.rho.modules.sys.model.b.param.hse.training;

import cn.belrilia.rho.core.framework.model.LayuiGridParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false makes equals and hashCode ignore the inherited grid fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RhoCompanyUserPageParam extends LayuiGridParam {
    /***开始***系统内通用字段***开始****/
    private String keyword;
    /***结束***系统内通用字段***结束****/

    private Long loginUserId;  //登录人的id
    /**
     * Describes the login user's own area, kept apart from areaId and level, which the front end
     * sends.
     */
    private Long userAreaId;  // 登录人所在的地区id
    private Integer userAreaLevel;  // 登录人所处地区的等级
    private Long areaId;  // 前端传的等级id
    private Integer level;  // 前端传过来的等级
    private Integer businessState;  // 业务状态
    private Integer accountStatus;  // 账户状态
    private Integer isNowUser;  //是否现有用户
    private Integer isTest;   //是否测试数据
    private Integer virtuallyDataSource;    // 是否虚拟数据
}
