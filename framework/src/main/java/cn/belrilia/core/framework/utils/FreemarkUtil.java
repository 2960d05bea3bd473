/*
 * Renders FreeMarker templates read from the classpath folder /templates into strings. One
 * Configuration is built once in the static block and shared by every call. loadFreemarkFile looks
 * a template up by name in that Configuration, fills it from the map and returns the text.
 */
package cn.belrilia.core.framework.utils;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.smarthse.framework.exception.ServiceException;

/**
 * FreeMarker 模板渲染，模板位于 classpath:templates/
 */
public class FreemarkUtil {

    /**
     * Built once when the class loads and shared by all threads; FreeMarker allows this once its
     * setup is finished.
     */
    private static final Configuration CONFIGURATION;

    static {
        CONFIGURATION = new Configuration(Configuration.VERSION_2_3_32);
        // Template names resolve relative to /templates, so callers pass "mail.ftl", not
        // "templates/mail.ftl".
        CONFIGURATION.setClassForTemplateLoading(FreemarkUtil.class, "/templates");
        CONFIGURATION.setDefaultEncoding(StandardCharsets.UTF_8.name());
    }

    private FreemarkUtil() {
    }

    /**
     * 渲染模板
     *
     * @param dataMap      数据
     * @param templateName 模板文件名（templates/ 下）
     * @return 渲染结果
     */
    public static String loadFreemarkFile(Map<?, ?> dataMap, String templateName) {
        try {
            Template template = CONFIGURATION.getTemplate(templateName);
            StringWriter writer = new StringWriter();
            template.process(dataMap, writer);
            return writer.toString();
        } catch (Exception e) {
            // A missing template and an error while processing both end here as a ServiceException
            // that names the template.
            throw new ServiceException("模板渲染失败：" + templateName);
        }
    }
}
