package cn.belrilia.framework.core.utils;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;
import jakarta.validation.Validator;

import java.util.Set;

/**
 * Bean validation by hand (the Validator of the Spring context).
 */
public class ValidatorUtils {

    private ValidatorUtils() {
    }

    /**
     * @throws ConstraintViolationException when the object breaks a constraint
     */
    public static <T> void validate(T object, Class<?>... groups) {
        Set<ConstraintViolation<T>> violations = SpringUtils.getBean(Validator.class).validate(object, groups);
        if (!violations.isEmpty()) {
            throw new ConstraintViolationException("参数校验异常", violations);
        }
    }
}
