// Stand-in: system-range enum of the outside platform's sys module (company side).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.sys.enumd;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum UserSystemWideEnum {
    RHO_COMPANY(10, "放射卫生医院端"),
    ;
    private final Integer code;
    private final String name;
}
