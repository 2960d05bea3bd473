package cn.belrilia.common.annotation.password;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 操作数据来源（密码变更日志的 dataOf / dataSource）。
 * The values select the log query of each source (selectOperLogList1/2/4/10 in 004).
 */
@Getter
@AllArgsConstructor
public enum OperatorDataSourceEnum {
    ENTERPRISE(1, "企业端"),
    SUPERVISE(2, "监管端"),
    THIRDORGANIZATION(4, "第三方机构"),
    RHO_COMPANY(10, "放射诊疗机构端");

    private final Integer value;
    private final String name;
}
