/*
 * Copies the radiation protection leadership group's founding files into the bulletin board file
 * table on schedule, through CompanyBulletinManager. Before that, it tags the current thread's
 * Dubbo context with a fixed system operator identity.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.hutool.core.convert.Convert;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.modules.sys.manger.company.CompanyBulletinManager;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.rpc.RpcContext;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@AllArgsConstructor
public class RayManageFileSyncToBulletinTask {

    private final CompanyBulletinManager manager;

    @XxlJob("RayManageFileSyncToBulletin")
    public void rayManageFileSyncToBulletin() {
        // This must run before the manager call so that Dubbo calls made on this thread carry the
        // task operator's rho-oidOrCid, rho-userId and rho-userName attachments.
        setAttachment();
        log.info("开始同步放射防护管理领导小组-成立文件 同步到公告栏文件表");
        manager.rayManageFileSyncToBulletin();
        log.info("同步放射防护管理领导小组-成立文件 同步到公告栏文件表结束");
    }

    private void setAttachment() {
        RpcContext.getServiceContext().setAttachment("rho-oidOrCid", Convert.toStr(Constant.TASK_OIDORCID));
        RpcContext.getServiceContext().setAttachment("rho-userId", Convert.toStr(Constant.TASK_OPERATOR_ID));
        RpcContext.getServiceContext().setAttachment("rho-userName", "系统");
    }
}
