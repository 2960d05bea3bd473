// Stand-in: user roles of the outside com.sx.log big-data action-log client.
// The outside code is served by no registry; only the members this project's callers use.
package com.sx.log.enums;

public enum UserRoleEnum {
    ENTERPRISE_TYPE,
    GOVERNMENT_STAFF_TYPE
}
