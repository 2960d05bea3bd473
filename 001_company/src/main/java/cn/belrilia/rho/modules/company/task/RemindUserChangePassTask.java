/*
 * Exposes an XXL-JOB handler that passes straight to the user service provider's three-month
 * password-state update, with no arguments and no local logic.
 */
package cn.belrilia.rho.modules.company.task;

import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import com.xxl.job.core.handler.annotation.XxlJob;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RemindUserChangePassTask {
	
	@Autowired
    private ISysUserServiceProvider sysUserServiceProvider;
	
	@XxlJob("remindUserChangePassTask-doTask")
	public void doTask() {
		// Any exception from the remote call propagates and fails the job run.
		sysUserServiceProvider.updatePassStateThreeMonth();
	}
	
}
