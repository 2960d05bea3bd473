// Stand-in: action types of the outside com.sx.log big-data action-log client.
// The outside code is served by no registry; only the members this project's callers use.
package com.sx.log.enums;

public enum ActionTypeEnum {
    LOGIN_TYPE,
    LOGOUT_TYPE,
    WORK_START_TYPE,
    WORK_END_TYPE
}
