/*
 * Declares one lookup from a code to a ZwddUserInfo.
 */
package cn.belrilia.rho.modules.sys.provider.zlb;

public interface IZwddQrServiceService {

    /**
     * 获取用户详情
     *
     * @param code
     */
    ZwddUserInfo getUserInfo(String code);

}
