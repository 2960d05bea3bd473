/*
 * Request parameter for viewing a staff ID number; Lombok equality compares only staffBaseInfoId,
 * not the inherited paging fields.
 */
package cn.belrilia.rho.modules.sys.model.b.param.check;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 查看证件号码-请求参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ViewNumParam extends PageParam {

    private Long staffBaseInfoId;

}
