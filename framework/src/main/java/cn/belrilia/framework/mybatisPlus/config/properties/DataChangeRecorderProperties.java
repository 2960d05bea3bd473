package cn.belrilia.framework.mybatisPlus.config.properties;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 数据变更记录配置
 */
@Data
@ConfigurationProperties(prefix = "sys.data-change-recorder")
public class DataChangeRecorderProperties {

    /**
     * 是否记录数据变更
     */
    private Boolean enabled = false;

    /**
     * 记录变更的表；为空时记录所有表
     */
    private List<String> includeTables = new ArrayList<>();
}
