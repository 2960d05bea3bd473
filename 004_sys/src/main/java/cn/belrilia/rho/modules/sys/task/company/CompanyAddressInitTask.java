/*
 * Runs two scheduled jobs on CompanyAddressManager: an initialisation pass and a maintenance pass.
 * Each handler first stores the task's ids and name as attachments in the Dubbo service context
 * through setAttachment, then calls the manager. Dubbo calls made from this thread can then carry
 * that identity.
 */
package cn.belrilia.rho.modules.sys.task.company;

import cn.hutool.core.convert.Convert;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.modules.sys.manger.company.CompanyAddressManager;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.rpc.RpcContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class CompanyAddressInitTask {


    @Autowired
    private CompanyAddressManager manager;

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @XxlJob("CompanyAddressTask-init")
    public void init() {
        // Order matters here: attachments set after the manager call would not be present for the
        // calls it makes.
        setAttachment();
        //先初始化一下
        manager.CompanyAddressInit();
    }

    @XxlJob("CompanyAddressTask-maintain")
    public void maintain() {
        setAttachment();

        manager.companyAddressMaintain();
    }

    // 以系统任务身份设置 dubbo 调用上下文
    private void setAttachment() {
        RpcContext.getServiceContext().setAttachment("rho-oidOrCid", Convert.toStr(Constant.TASK_OIDORCID));
        RpcContext.getServiceContext().setAttachment("rho-userId", Convert.toStr(Constant.TASK_OPERATOR_ID));
        RpcContext.getServiceContext().setAttachment("rho-userName", "系统");
    }
}
