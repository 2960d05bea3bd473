/*
 * Builds the xxl-job executor as a Spring bean, reading every setting from the classpath file
 * xxl-job-executor.properties rather than from the Spring environment.
 */
package cn.belrilia.rho.modules.third.bootstrap;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * 任务调度器 xxl-job（a distributed task schedule framework）相关配置
 *
 */
@Configuration
public class XxlJobConfig {
	private static final Logger logger = LoggerFactory.getLogger(XxlJobConfig.class);

	/**
	 * Created only when sys.jobSwitch equals "on"; a missing setting or any other value, such as
	 * "off", leaves the program without an executor.
	 */
	@Bean
	@ConditionalOnProperty(prefix = "sys", name = "jobSwitch", havingValue = "on")
	public XxlJobSpringExecutor xxlJobExecutor() throws IOException {
		// loadAllProperties merges every classpath resource of that name; a key absent from all of
		// them comes back as null.
		Properties xxlJobProp = PropertiesLoaderUtils.loadAllProperties("xxl-job-executor.properties");
		logger.info(">>>>>>>>>>> xxl-job config init.");

		XxlJobSpringExecutor xxlJobSpringExecutor = new XxlJobSpringExecutor();
		xxlJobSpringExecutor.setAdminAddresses(xxlJobProp.getProperty("xxl.job.admin.addresses"));
		xxlJobSpringExecutor.setAccessToken(xxlJobProp.getProperty("xxl.job.accessToken"));
		xxlJobSpringExecutor.setAppname(xxlJobProp.getProperty("xxl.job.executor.appname"));
		xxlJobSpringExecutor.setAddress(xxlJobProp.getProperty("xxl.job.executor.address"));
		xxlJobSpringExecutor.setIp(xxlJobProp.getProperty("xxl.job.executor.ip"));
		// Integer.parseInt throws NumberFormatException on a missing or non-numeric port, so bean
		// creation and startup fail; the log retention days below behave the same.
		xxlJobSpringExecutor.setPort(Integer.parseInt(xxlJobProp.getProperty("xxl.job.executor.port")));
		xxlJobSpringExecutor.setLogPath(xxlJobProp.getProperty("xxl.job.executor.logpath"));
		xxlJobSpringExecutor.setLogRetentionDays(Integer.parseInt(xxlJobProp.getProperty("xxl.job.executor.logretentiondays")));

		return xxlJobSpringExecutor;
	}

}
