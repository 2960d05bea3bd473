/*
 * Dubbo consumer filter that attaches the caller's identity to each outgoing call, for
 * RhoUserInfoProviderFilter to read on the provider side.
 */
package cn.belrilia.rho.core.framework.filter.dubbo;

import cn.belrilia.core.framework.utils.login.JwtUtil;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;

import org.apache.dubbo.common.constants.CommonConstants;
import org.apache.dubbo.common.extension.Activate;
import org.apache.dubbo.rpc.Filter;
import org.apache.dubbo.rpc.Invocation;
import org.apache.dubbo.rpc.Invoker;
import org.apache.dubbo.rpc.Result;
import org.apache.dubbo.rpc.RpcException;

/**
 * Sends the current user (RhoUserInfoHolder, else the web login: sa-token's, or the Shiro + JWT
 * login's token) with every Dubbo call as the attachments rho-userId, rho-userName and rho-oidOrCid.
 */
@Activate(group = CommonConstants.CONSUMER)
public class RhoUserInfoConsumerFilter implements Filter {

    /**
     * The attachment keys are package-private so that RhoUserInfoProviderFilter reads the same
     * keys.
     */
    static final String USER_ID = "rho-userId";

    static final String USER_NAME = "rho-userName";

    static final String OID_OR_CID = "rho-oidOrCid";

    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        Long userId = null;
        String userName = null;
        Long oidOrCid = null;
        // If any lookup throws, the values gathered so far are kept and the call still goes out.
        try {
            userId = ShiroCommonUtil.getJWTUserId();
            userName = ShiroCommonUtil.getJWTUsername();
            oidOrCid = ShiroCommonUtil.getJWTOidOrCid();
            // JwtUtil is consulted only when neither the holder nor the sa-token session gave a
            // user id, and then all three values are taken from it.
            if (userId == null) {
                userId = JwtUtil.getUserId();
                userName = JwtUtil.getUsername();
                oidOrCid = JwtUtil.getOid();
            }
        } catch (RuntimeException ignored) {
            // no login user
        }
        // Null values are not attached, so the provider sees the key missing; numbers travel as
        // decimal strings.
        if (userId != null) {
            invocation.setAttachment(USER_ID, String.valueOf(userId));
        }
        if (userName != null) {
            invocation.setAttachment(USER_NAME, userName);
        }
        if (oidOrCid != null) {
            invocation.setAttachment(OID_OR_CID, String.valueOf(oidOrCid));
        }
        return invoker.invoke(invocation);
    }
}
