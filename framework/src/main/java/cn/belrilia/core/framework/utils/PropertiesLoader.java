/*
 * Merges one or more classpath properties files, read as UTF-8, into one Properties object and
 * answers look-ups from it. A JVM system property with the same key wins over the files.
 */
package cn.belrilia.core.framework.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import lombok.extern.slf4j.Slf4j;

import org.springframework.core.io.ClassPathResource;

/**
 * 读取 classpath 下的 properties 文件；同名的系统属性（-Dkey=value）优先
 */
@Slf4j
public class PropertiesLoader {

    private final Properties properties = new Properties();

    public PropertiesLoader(String... resourcesPaths) {
        // Files load in the given order, so a key in a later file overrides the same key from an
        // earlier one. A file that cannot be read is logged and skipped.
        for (String location : resourcesPaths) {
            try (InputStream is = new ClassPathResource(location).getInputStream()) {
                properties.load(new InputStreamReader(is, StandardCharsets.UTF_8));
            } catch (IOException e) {
                log.warn("Could not load properties from path: {}", location);
            }
        }
    }

    public String getProperty(String key) {
        String systemProperty = System.getProperty(key);
        // The system property is read on each call, so one set after construction still takes
        // effect.
        return systemProperty != null ? systemProperty : properties.getProperty(key);
    }
}
