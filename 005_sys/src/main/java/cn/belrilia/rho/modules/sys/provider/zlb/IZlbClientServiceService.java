/*
 * Declares zlb client calls: fetching a ticket code from app credentials, and resolving either a
 * client token or a user id, each within a resource corp, to ZlbUserInfo.
 */
package cn.belrilia.rho.modules.sys.provider.zlb;

public interface IZlbClientServiceService {


    /**
     * 获取客户端授权票据
     */
    String getClientTicketCode(String appId, String appSecret, String oauthType, String isvAppAgentId);

    /**
     * 获取客户端信息
     *
     * @param clientToken
     * @param agentId
     */
    ZlbUserInfo getClientInfoByToken(String clientToken, String agentId, String resourceCorpId);

    ZlbUserInfo getZlbUserInfo(String zwjDUserId, String resourceCorpId);

}
