package javax.smarthse.framework.exception;

import lombok.Getter;

/**
 * Business exception. It sits in a javax.* package so that Dubbo's ExceptionFilter passes it
 * unchanged from provider to consumer; the global exception handler turns it into ResponseData.
 */
@Getter
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * state code of the ResponseData answer (null: ResponseStateEnum.fail)
     */
    private final Integer code;

    /**
     * extra data returned as ResponseData.result (e.g. import errors)
     */
    private final Object data;

    public ServiceException(String message) {
        this(null, message, null);
    }

    public ServiceException(Integer code, String message) {
        this(code, message, null);
    }

    public ServiceException(Integer code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
