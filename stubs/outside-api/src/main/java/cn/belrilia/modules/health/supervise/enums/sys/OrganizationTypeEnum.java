// Stand-in: organization-type enum of the outside health-supervise platform.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.enums.sys;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum OrganizationTypeEnum {
    HEALTH_CONSTRUCTION_SYSTEM(1, "卫生健康系统"),
    ;
    private final Integer value;
    private final String name;
}
