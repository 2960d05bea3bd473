/*
 * A PropertySourceFactory for @PropertySource that parses .yml and .yaml files into flat
 * properties. Every other file goes to Spring's default properties loading.
 */
package cn.belrilia.framework.core.factory;

import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.core.env.PropertySource;
import org.springframework.core.io.support.DefaultPropertySourceFactory;
import org.springframework.core.io.support.EncodedResource;

import java.io.IOException;
import java.util.Objects;

/**
 * Lets @PropertySource read yml files.
 */
public class YmlPropertySourceFactory extends DefaultPropertySourceFactory {

    @Override
    public PropertySource<?> createPropertySource(String name, EncodedResource resource) throws IOException {
        String sourceName = resource.getResource().getFilename();
        // The choice rests on the file name extension alone. A resource with no file name goes to
        // the default loader.
        if (sourceName != null && (sourceName.endsWith(".yml") || sourceName.endsWith(".yaml"))) {
            YamlPropertiesFactoryBean factory = new YamlPropertiesFactoryBean();
            factory.setResources(resource.getResource());
            // Nested YAML keys come out flattened to dotted names, so a: {b: 1} becomes a.b=1.
            factory.afterPropertiesSet();
            // When @PropertySource gives no name, the file name becomes the source name.
            return new PropertiesPropertySource(name != null ? name : sourceName, Objects.requireNonNull(factory.getObject()));
        }
        return super.createPropertySource(name, resource);
    }
}
