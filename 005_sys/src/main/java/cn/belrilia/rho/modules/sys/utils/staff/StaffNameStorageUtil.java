/*
 * Prepares a staff name for storage by passing it through SpaceProcessingUtils.processSpaces.
 */
package cn.belrilia.rho.modules.sys.utils.staff;

import cn.belrilia.framework.sensitive.utils.SpaceProcessingUtils;

public class StaffNameStorageUtil {
    public static String dealName(String name) {
        //避免名字中间有空格的情况发生
        return SpaceProcessingUtils.processSpaces(name);
    }
}
