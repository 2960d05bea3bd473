/*
 * The envelope every web interface returns: a state code, a message and an optional payload. The
 * static success and fail factories set the code from ResponseStateEnum. When no message is given,
 * they also take the enum's text as the message. Lombok's @Data adds getters, setters, equals,
 * hashCode and toString.
 */
package cn.belrilia.framework.core.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * Result of every web interface: state code, message and data.
 */
@Data
public class ResponseData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 200, so a response built with the no-argument constructor reads as success.
     */
    private Integer state = ResponseStateEnum.success.getValue();

    private String message;

    private T result;

    public ResponseData() {
    }

    public ResponseData(Integer state) {
        this.state = state;
    }

    public ResponseData(Integer state, String message) {
        this.state = state;
        this.message = message;
    }

    public ResponseData(String message, T result) {
        this(ResponseStateEnum.success.getValue(), message);
        this.result = result;
    }

    public ResponseData(Integer state, String message, T result) {
        this(state, message);
        this.result = result;
    }

    /**
     * The message is the enum's text, never null.
     */
    public static <T> ResponseData<T> success() {
        return new ResponseData<>(ResponseStateEnum.success.getValue(), ResponseStateEnum.success.getName());
    }

    public static <T> ResponseData<T> success(T result) {
        return new ResponseData<>(ResponseStateEnum.success.getValue(), ResponseStateEnum.success.getName(), result);
    }

    /**
     * A String argument picks this overload over success(T), so the string becomes the message and
     * not the result. To return a string as data, use success(message, result).
     */
    public static <T> ResponseData<T> success(String message) {
        return new ResponseData<>(ResponseStateEnum.success.getValue(), message);
    }

    public static <T> ResponseData<T> success(String message, T result) {
        return new ResponseData<>(ResponseStateEnum.success.getValue(), message, result);
    }

    public static <T> ResponseData<T> fail() {
        return new ResponseData<>(ResponseStateEnum.fail.getValue(), ResponseStateEnum.fail.getName());
    }

    /**
     * Carries the payload under the generic fail message. A String argument goes to fail(String)
     * instead and becomes the message.
     */
    public static <T> ResponseData<T> fail(T result) {
        return new ResponseData<>(ResponseStateEnum.fail.getValue(), ResponseStateEnum.fail.getName(), result);
    }

    public static <T> ResponseData<T> fail(String message) {
        return new ResponseData<>(ResponseStateEnum.fail.getValue(), message);
    }

    public static <T> ResponseData<T> fail(String message, T result) {
        return new ResponseData<>(ResponseStateEnum.fail.getValue(), message, result);
    }
}
