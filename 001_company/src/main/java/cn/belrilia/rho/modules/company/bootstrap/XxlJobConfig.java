/*
 * Builds the XXL-JOB executor bean only when the property sys.jobSwitch equals "on"; otherwise no
 * executor exists. Every setting is read from the file xxl-job-executor.properties rather than
 * from the Spring environment, and each key maps onto one executor setter.
 */
package cn.belrilia.rho.modules.company.bootstrap;

import cn.belrilia.core.framework.utils.PropertiesLoader;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * xxl-job config
 * <p>
 */
@Configuration
public class XxlJobConfig {
    private static final Logger log = LoggerFactory.getLogger(XxlJobConfig.class);

    @Bean
    @ConditionalOnProperty(prefix = "sys", name = "jobSwitch", havingValue = "on")
    public XxlJobSpringExecutor xxlJobExecutor() {
        // The file is loaded each time this factory method runs, which Spring does once for the
        // singleton bean.
        final PropertiesLoader xxlJobProp = new PropertiesLoader("xxl-job-executor.properties");

        log.info(">>>>>>>>>>> xxl-job config init.");
        final XxlJobSpringExecutor xxlJobSpringExecutor = new XxlJobSpringExecutor();

        // 调度中心地址和访问令牌
        xxlJobSpringExecutor.setAdminAddresses(xxlJobProp.getProperty("xxl.job.admin.addresses"));
        xxlJobSpringExecutor.setAccessToken(xxlJobProp.getProperty("xxl.job.accessToken"));


        xxlJobSpringExecutor.setAppname(xxlJobProp.getProperty("xxl.job.executor.appname"));
        xxlJobSpringExecutor.setAddress(xxlJobProp.getProperty("xxl.job.executor.address")); // 执行器注册地址
        xxlJobSpringExecutor.setIp(xxlJobProp.getProperty("xxl.job.executor.ip")); // 执行器本地IP
        //执行器端口号
        xxlJobSpringExecutor.setPort(Integer.valueOf(xxlJobProp.getProperty("xxl.job.executor.port")));
        xxlJobSpringExecutor.setLogPath(xxlJobProp.getProperty("xxl.job.executor.logpath"));
        // The retention days follow the same parsing rule as the port and must be a valid integer.
        xxlJobSpringExecutor.setLogRetentionDays(Integer.valueOf(xxlJobProp.getProperty("xxl.job.executor.logretentiondays")));

        return xxlJobSpringExecutor;
    }

}
