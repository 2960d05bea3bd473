package cn.belrilia.rho.core.framework.filter.dubbo;

import cn.hutool.core.util.NumberUtil;

import org.apache.dubbo.common.constants.CommonConstants;
import org.apache.dubbo.common.extension.Activate;
import org.apache.dubbo.rpc.Filter;
import org.apache.dubbo.rpc.Invocation;
import org.apache.dubbo.rpc.Invoker;
import org.apache.dubbo.rpc.Result;
import org.apache.dubbo.rpc.RpcException;

/**
 * Puts the user sent by the consumer (attachments rho-userId, rho-userName, rho-oidOrCid) into
 * RhoUserInfoHolder for the call and clears it afterwards.
 */
@Activate(group = CommonConstants.PROVIDER)
public class RhoUserInfoProviderFilter implements Filter {

    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        String userId = attachment(invocation, RhoUserInfoConsumerFilter.USER_ID);
        String userName = attachment(invocation, RhoUserInfoConsumerFilter.USER_NAME);
        String oidOrCid = attachment(invocation, RhoUserInfoConsumerFilter.OID_OR_CID);
        if (userId == null && userName == null && oidOrCid == null) {
            return invoker.invoke(invocation);
        }
        RhoUserInfoHolder holder = new RhoUserInfoHolder();
        holder.setUserId(NumberUtil.isLong(userId) ? Long.valueOf(userId) : null);
        holder.setUserName(userName);
        holder.setOidOrCid(NumberUtil.isLong(oidOrCid) ? Long.valueOf(oidOrCid) : null);
        // an in-JVM call runs on the caller's thread: its user is put back afterwards
        RhoUserInfoHolder previous = RhoUserInfoHolder.getCustomUser();
        RhoUserInfoHolder.setCustomUser(holder);
        try {
            return invoker.invoke(invocation);
        } finally {
            if (previous != null) {
                RhoUserInfoHolder.setCustomUser(previous);
            } else {
                RhoUserInfoHolder.clearCustomUser();
            }
        }
    }

    /**
     * the attachment, also when the protocol sent its key in lower case (triple headers)
     */
    private static String attachment(Invocation invocation, String key) {
        String value = invocation.getAttachment(key);
        return value != null ? value : invocation.getAttachment(key.toLowerCase());
    }
}
