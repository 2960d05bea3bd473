// Stand-in: company belong-type enum of the outside datacentre (which level supervises a company directly).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum CompanyBelongTypeEnum {
    NO(0, "非直属"),
    SHENG(1, "省直属"),
    SHI(2, "市直属"),
    ;
    private final Integer value;
    private final String name;
}
