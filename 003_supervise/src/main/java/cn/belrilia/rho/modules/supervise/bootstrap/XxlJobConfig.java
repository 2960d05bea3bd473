/*
 * Builds the XXL-JOB executor only when the sys.jobSwitch property is set to on. All its settings
 * come from a separate xxl-job-executor.properties file rather than from Spring's environment:
 * admin addresses, token, app name, own address, IP, port, log path and log retention days.
 */
package cn.belrilia.rho.modules.supervise.bootstrap;

import cn.belrilia.core.framework.utils.PropertiesLoader;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * xxl-job config
 */
@Configuration
public class XxlJobConfig {
    private static final Logger log = LoggerFactory.getLogger(XxlJobConfig.class);
    /**
     * When sys.jobSwitch is anything other than on, this method is skipped entirely and the
     * properties file is never read.
     */
    @Bean
    @ConditionalOnProperty(prefix="sys", name="jobSwitch", havingValue="on")
    public XxlJobSpringExecutor xxlJobExecutor() {
        PropertiesLoader xxlJobProp = new PropertiesLoader("xxl-job-executor.properties");
        log.info(">>>>>>>>>>> xxl-job config init.");
        XxlJobSpringExecutor xxlJobSpringExecutor = new XxlJobSpringExecutor();
        xxlJobSpringExecutor.setAdminAddresses(xxlJobProp.getProperty("xxl.job.admin.addresses"));
        xxlJobSpringExecutor.setAccessToken(xxlJobProp.getProperty("xxl.job.accessToken"));
        xxlJobSpringExecutor.setAppname(xxlJobProp.getProperty("xxl.job.executor.appname"));
        xxlJobSpringExecutor.setAddress(xxlJobProp.getProperty("xxl.job.executor.address"));
        xxlJobSpringExecutor.setIp(xxlJobProp.getProperty("xxl.job.executor.ip"));
        // Port and retention days go through Integer.valueOf, so a missing or non-numeric value
        // throws NumberFormatException and bean creation fails; for example 9999 parses, while an
        // empty value does not.
        xxlJobSpringExecutor.setPort(Integer.valueOf(xxlJobProp.getProperty("xxl.job.executor.port")));
        xxlJobSpringExecutor.setLogPath(xxlJobProp.getProperty("xxl.job.executor.logpath"));
        xxlJobSpringExecutor.setLogRetentionDays(Integer.valueOf(xxlJobProp.getProperty("xxl.job.executor.logretentiondays")));
        return xxlJobSpringExecutor;
    }
}
