// Stand-in: the outside com.sx.log big-data action-log client; here each action is written as one
// line to the "BIG_DATA_LOG" slf4j logger.
// The outside code is served by no registry; only the members this project's callers use.
package com.sx.log.util;

import com.sx.log.enums.UserRoleEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogUtils {
    private static final Logger log = LoggerFactory.getLogger("BIG_DATA_LOG");

    private LogUtils() {
    }

    public static void login(String userId, UserRoleEnum userRole, String areaCode) {
        log.info("action=login userId={} userRole={} areaCode={}", userId, userRole, areaCode);
    }

    public static void workStart(String userId, UserRoleEnum userRole, String areaCode, String actionId) {
        log.info("action=workStart userId={} userRole={} areaCode={} actionId={}", userId, userRole, areaCode, actionId);
    }

    public static void workEnd(String userId, UserRoleEnum userRole, String areaCode, String actionId) {
        log.info("action=workEnd userId={} userRole={} areaCode={} actionId={}", userId, userRole, areaCode, actionId);
    }
}
