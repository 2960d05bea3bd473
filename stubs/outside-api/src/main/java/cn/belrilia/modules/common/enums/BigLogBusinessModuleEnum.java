// Stand-in: business-module enum of the outside big-data action log (prefix of an action id).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum BigLogBusinessModuleEnum {
    module8("8"),
    module9("9"),
    ;
    private final String value;
}
