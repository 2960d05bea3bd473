/*
 * Holds the check for whether a company change is pushed; canPush ignores both records.
 */
package cn.belrilia.rho.modules.sys.utils.company;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;

/**
 *  判断是否是可推送的数据
 */
public class CompanyPushUtil {

    /**
     *  当前始终返回不可推送
     */
    public static boolean canPush(BCompany old,BCompany newest){
        return false;
    }
}
