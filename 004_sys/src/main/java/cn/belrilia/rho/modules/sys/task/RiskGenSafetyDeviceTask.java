/*
 * XXL-Job handler that generates safety device risk after putting a system operator identity into
 * the Dubbo service context of the current thread. The identity consists of the task unit, the
 * operator ID and the fixed name.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.hutool.core.convert.Convert;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.modules.sys.manger.risk.RiskGenSafetyDeviceManager;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.rpc.RpcContext;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class RiskGenSafetyDeviceTask {
    private final RiskGenSafetyDeviceManager riskGenSafetyDeviceManager;

    @XxlJob("RiskGenMaintenance-genSafetyDeviceRisk")
    public void genSafetyDeviceRisk() {
        // This runs before the manager so that the operator attachments are already in place for
        // anything the manager does on this thread.
        setAttachment();
        riskGenSafetyDeviceManager.genSafetyDeviceRisk();
    }
    /**
     * 以系统操作人身份设置RPC上下文
     */
    private void setAttachment() {
        RpcContext.getServiceContext().setAttachment("rho-oidOrCid", Convert.toStr(Constant.TASK_OIDORCID));
        RpcContext.getServiceContext().setAttachment("rho-userId", Convert.toStr(Constant.TASK_OPERATOR_ID));
        RpcContext.getServiceContext().setAttachment("rho-userName", "系统");
    }
}
