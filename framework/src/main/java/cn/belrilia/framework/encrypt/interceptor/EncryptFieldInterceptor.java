/*
 * Keeps EncryptField columns encrypted in the database while the objects the caller holds stay
 * plain. On Executor.update it finds every entity inside the parameter, swaps plain field values
 * for their cipher texts, runs the statement, and in a finally block puts the saved values back.
 * On setParameters it lets MyBatis bind first, then rebinds each placeholder that maps to an
 * encrypted field holding a cipher text, reading the field directly. On handleResultSets it
 * decrypts the annotated fields of every returned row. The annotated field lists are cached per
 * class in a static concurrent map.
 */
package cn.belrilia.framework.encrypt.interceptor;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.rho.core.framework.utils.RhoEncryptUtil;

import cn.hutool.core.util.ReflectUtil;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.executor.parameter.ParameterHandler;
import org.apache.ibatis.executor.resultset.ResultSetHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.SystemMetaObject;

/**
 * Column encryption of the {@link EncryptField} fields: the entities passed to insert/update
 * statements are written encrypted (and given back their plain values afterwards), the rows read
 * by queries are decrypted. MyBatis binds a parameter through its getter, so an encrypted field is
 * bound again with its own value: a getter that changes the value (upper-cases it, say) would
 * change the cipher text too.
 */
@Intercepts({
        // Executor.update also covers inserts and deletes, so the same encrypt-then-restore round
        // applies to every write statement.
        @Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}),
        @Signature(type = ParameterHandler.class, method = "setParameters", args = {PreparedStatement.class}),
        @Signature(type = ResultSetHandler.class, method = "handleResultSets", args = {Statement.class})
})
public class EncryptFieldInterceptor implements Interceptor {

    // The map is keyed by concrete class, and each list is computed once and never invalidated.
    // The lists come from Stream.toList, so they are unmodifiable.
    private static final Map<Class<?>, List<Field>> FIELD_CACHE = new ConcurrentHashMap<>();

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        if (invocation.getTarget() instanceof Executor) {
            // This is an identity map, so two entities that are equal by equals/hashCode still get
            // their own saved values.
            Map<Object, String[]> plainValues = new IdentityHashMap<>();
            try {
                // collect tracks visited objects by identity, so an entity reachable twice is
                // encrypted only once. A second encrypt pass would save the cipher texts as the
                // values to restore.
                collect(invocation.getArgs()[1], new IdentityHashMap<>()).forEach(entity -> encrypt(entity, plainValues));
                return invocation.proceed();
            } finally {
                // Restoring also happens when the statement throws. The caller's entities then get
                // back exactly the values they had before, including fields that already held
                // cipher texts.
                plainValues.forEach(EncryptFieldInterceptor::restore);
            }
        }
        // For the other two targets the call proceeds first: parameters must already be bound
        // before they can be overridden, and rows must exist before they can be decrypted.
        Object result = invocation.proceed();
        if (invocation.getTarget() instanceof ParameterHandler handler) {
            bindCipherTexts(handler, (PreparedStatement) invocation.getArgs()[0]);
            return result;
        }
        // Each row is decrypted in place. Maps and scalar rows have no annotated fields, so they
        // pass through unchanged.
        if (result instanceof Collection) {
            for (Object row : (Collection<?>) result) {
                decrypt(row);
            }
        }
        return result;
    }

    /**
     * the objects with encrypted fields among the parameter (itself, the values of a parameter map,
     * the elements of a collection)
     */
    private static List<Object> collect(Object parameter, Map<Object, Boolean> seen) {
        List<Object> entities = new ArrayList<>();
        // put returns the previous mapping, so a non-null value means the object was already
        // visited; this also ends cycles such as a map that contains itself.
        if (parameter == null || seen.put(parameter, Boolean.TRUE) != null) {
            return entities;
        }
        // Only map values are searched, not keys. Entities passed as named mapper arguments
        // therefore reach this branch through the parameter map.
        if (parameter instanceof Map) {
            ((Map<?, ?>) parameter).values().forEach(value -> entities.addAll(collect(value, seen)));
        } else if (parameter instanceof Collection) {
            ((Collection<?>) parameter).forEach(value -> entities.addAll(collect(value, seen)));
        } else if (!encryptFields(parameter.getClass()).isEmpty()) {
            entities.add(parameter);
        }
        return entities;
    }

    private static void encrypt(Object entity, Map<Object, String[]> plainValues) {
        List<Field> fields = encryptFields(entity.getClass());
        // values is indexed like fields, and restore depends on this: both read the same cached
        // list, so index i names the same field in each.
        String[] values = new String[fields.size()];
        for (int i = 0; i < fields.size(); i++) {
            String value = (String) ReflectUtil.getFieldValue(entity, fields.get(i));
            values[i] = value;
            // a value that is already a cipher text is written as it is
            if (value != null && value.equals(RhoEncryptUtil.decryptOrReturnOriginalValue(value))) {
                // Here decrypting gave the text back unchanged, so the value is treated as plain.
                // It is set through the field itself, not through a setter.
                ReflectUtil.setFieldValue(entity, fields.get(i), SpringEncryptUtils.encrypt(value));
            }
        }
        // The values are saved even when nothing was replaced, so restore still resets fields that
        // were null or already held cipher texts.
        plainValues.put(entity, values);
    }

    /** binds each parameter that is an encrypted field holding a cipher text with the field's own value */
    private static void bindCipherTexts(ParameterHandler handler, PreparedStatement statement) throws SQLException {
        // boundSql is read reflectively from the handler's field of that name; it supplies the
        // placeholders in their JDBC order.
        BoundSql boundSql = (BoundSql) ReflectUtil.getFieldValue(handler, "boundSql");
        List<ParameterMapping> mappings = boundSql.getParameterMappings();
        // Mapping i is bound at JDBC index i + 1.
        for (int i = 0; i < mappings.size(); i++) {
            String property = mappings.get(i).getProperty();
            // A property without a dot belongs to the parameter object itself. A dotted one such
            // as et.name has owner path et and field name name.
            int dot = property.lastIndexOf('.');
            // A dotted property that is an additional parameter takes its owner from the
            // additional parameters under the prefix. Any other dotted property is resolved
            // through MetaObject on the parameter object.
            Object owner = dot < 0 ? handler.getParameterObject() : boundSql.hasAdditionalParameter(property)
                    ? boundSql.getAdditionalParameter(property.substring(0, dot))
                    : SystemMetaObject.forObject(handler.getParameterObject()).getValue(property.substring(0, dot));
            // Undotted additional parameters are skipped because they are not fields of the
            // parameter object; a null owner has nothing to rebind.
            if (owner == null || dot < 0 && boundSql.hasAdditionalParameter(property)) {
                continue;
            }
            for (Field field : encryptFields(owner.getClass())) {
                if (!field.getName().equals(property.substring(dot + 1))) {
                    continue;
                }
                String value = (String) ReflectUtil.getFieldValue(owner, field);
                // Only cipher texts are rebound, so the bound value is the field itself rather
                // than whatever its getter returned. Plain values keep the binding MyBatis already
                // made.
                if (value != null && !value.equals(RhoEncryptUtil.decryptOrReturnOriginalValue(value))) {
                    statement.setString(i + 1, value);
                }
            }
        }
    }

    // Values are written back by position, which works because encryptFields returns the same
    // cached list that encrypt used.
    private static void restore(Object entity, String[] values) {
        List<Field> fields = encryptFields(entity.getClass());
        for (int i = 0; i < fields.size(); i++) {
            ReflectUtil.setFieldValue(entity, fields.get(i), values[i]);
        }
    }

    // Every non-null annotated field gets the result of decryptOrReturnOriginalValue. encrypt uses
    // the same method, reading an unchanged result as "not a cipher text", so one test decides in
    // both directions.
    private static void decrypt(Object row) {
        if (row == null) {
            return;
        }
        for (Field field : encryptFields(row.getClass())) {
            String value = (String) ReflectUtil.getFieldValue(row, field);
            if (value != null) {
                ReflectUtil.setFieldValue(row, field, RhoEncryptUtil.decryptOrReturnOriginalValue(value));
            }
        }
    }

    // Only fields that carry EncryptField and are typed exactly String qualify.
    // ReflectUtil.getFields includes superclass fields, so annotated inherited fields count too.
    static List<Field> encryptFields(Class<?> clazz) {
        return FIELD_CACHE.computeIfAbsent(clazz, c -> Arrays.stream(ReflectUtil.getFields(c))
                .filter(f -> f.isAnnotationPresent(EncryptField.class) && String.class.equals(f.getType()))
                .toList());
    }
}
