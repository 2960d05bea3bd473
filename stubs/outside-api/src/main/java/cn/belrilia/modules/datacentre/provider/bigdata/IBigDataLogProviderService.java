// Stand-in: Dubbo interface of the outside datacentre's big-data action log.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.datacentre.provider.bigdata;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

public interface IBigDataLogProviderService {

    /**
     * Records one user action (login, logout, work start/end).
     *
     * @param actionId empty for a login, else the business module value followed by the business id
     * @param areaCode the first (at most) 9 digits of the user's area id
     * @param appCode  the calling application's code
     */
    void handleBigDataLog(ActionTypeEnum actionType, UserRoleEnum userRole, String actionId, Long userId,
                          String areaCode, String appCode);
}
