/*
 * Masks String properties annotated with Desensitization when Jackson writes them. Jackson builds
 * the no-argument instance named by the annotation's JsonSerialize, then calls createContextual
 * for each property. That call returns an instance holding the annotation's type, start and end,
 * and its serialize passes the value to DesensitizationUtils.
 */
package cn.belrilia.framework.sensitive;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;

import java.io.IOException;

/**
 * Jackson serializer of the {@link Desensitization} fields.
 */
public class DesensitizationSerializer extends JsonSerializer<String> implements ContextualSerializer {

    private final DesensitizationType type;

    private final int start;

    private final int end;

    /**
     * Unconfigured instance: with a null type, serialize writes the value unchanged.
     */
    public DesensitizationSerializer() {
        this(null, -1, -1);
    }

    public DesensitizationSerializer(DesensitizationType type, int start, int end) {
        this.type = type;
        this.start = start;
        this.end = end;
    }

    @Override
    public void serialize(String value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeString(type == null ? value : DesensitizationUtils.desensitized(value, type, start, end));
    }

    @Override
    public JsonSerializer<?> createContextual(SerializerProvider prov, BeanProperty property) throws JsonMappingException {
        Desensitization annotation = property == null ? null : property.getAnnotation(Desensitization.class);
        // A property without the annotation, or whose raw type is not String, gets Jackson's usual
        // serializer for its type, so the annotation has no effect on a Long field, for example.
        if (annotation == null || !String.class.equals(property.getType().getRawClass())) {
            return prov.findValueSerializer(property == null ? prov.constructType(String.class) : property.getType(), property);
        }
        // For example, @Desensitization(type = MOBILE_PHONE, start = 3, end = 4) gives an instance
        // with start 3 and end 4; the defaults of -1 leave the masking to the type's own rule.
        return new DesensitizationSerializer(annotation.type(), annotation.start(), annotation.end());
    }
}
