/*
 * Parses JSON text into objects or typed lists through one shared ObjectMapper, created on first
 * use. The mapper bean from the Spring context is preferred. Without one, a standalone mapper is
 * built that registers the modules found on the classpath and ignores unknown properties.
 * Whichever mapper the first call gets is kept for all later calls.
 */
package cn.belrilia.framework.json.utils;

import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON parsing with Jackson (the ObjectMapper of the Spring context when there is one).
 */
public class JsonUtils {

    /**
     * volatile makes the double-checked locking safe: without it, another thread could see the
     * reference before the mapper is fully published.
     */
    private static volatile ObjectMapper objectMapper;

    private JsonUtils() {
    }

    public static ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            synchronized (JsonUtils.class) {
                if (objectMapper == null) {
                    ObjectMapper mapper = null;
                    // Any exception from the lookup counts as "no context". If the first call
                    // comes before the context is ready, the standalone mapper is kept from then
                    // on.
                    try {
                        mapper = SpringUtil.getBean(ObjectMapper.class);
                    } catch (Exception ignored) {
                        // no Spring context
                    }
                    if (mapper == null) {
                        mapper = new ObjectMapper().findAndRegisterModules()
                                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    }
                    objectMapper = mapper;
                }
            }
        }
        return objectMapper;
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        // Null or zero-length text gives null; whitespace-only text still goes to Jackson.
        if (StrUtil.isEmpty(text)) {
            return null;
        }
        try {
            return getObjectMapper().readValue(text, clazz);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        // Null or empty input gives a new, modifiable empty list rather than null, unlike
        // parseObject.
        if (StrUtil.isEmpty(text)) {
            return new ArrayList<>();
        }
        try {
            // The element type is built at runtime because generics are erased; with a plain
            // List.class, Jackson would produce maps.
            CollectionType type = getObjectMapper().getTypeFactory().constructCollectionType(List.class, clazz);
            return getObjectMapper().readValue(text, type);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }
}
