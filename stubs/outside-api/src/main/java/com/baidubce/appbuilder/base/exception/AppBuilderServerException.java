// Stand-in: error of the outside Baidu AppBuilder client: the agent service answered with an error status.
// The outside code is served by no registry; only the members this project's callers use.
package com.baidubce.appbuilder.base.exception;

public class AppBuilderServerException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int code;

    public AppBuilderServerException(int code, String message) {
        super("AppBuilder server error " + code + ": " + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
