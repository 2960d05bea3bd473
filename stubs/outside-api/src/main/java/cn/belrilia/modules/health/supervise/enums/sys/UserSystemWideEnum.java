// Stand-in: system-range enum of the outside health-supervise platform (which systems a supervision user may enter).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.enums.sys;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum UserSystemWideEnum {
    RHO(9, "放射卫生监管端"),
    ;
    private final Integer code;
    private final String name;
}
