/*
 * Builds a staff reference key by joining the credit code and the staff base info ID with no
 * separator, so ABC and 42 give ABC42. A blank code or a null ID throws.
 */
package cn.belrilia.rho.modules.sys.utils.staff;

import cn.hutool.core.util.StrUtil;

import javax.smarthse.framework.exception.ServiceException;

public class StaffUniqueReferenceUtil {
    public static String genUniqueReference(String creditCode, Long staffBaseInfoId) {
        if (StrUtil.isBlank(creditCode) || staffBaseInfoId == null) {
            throw new ServiceException("建立唯一值失败");
        }
        return creditCode + staffBaseInfoId;
    }
}
