/*
 * Carries a request failure as an IOException and keeps the message a second time in errorMsg.
 * Only the (code, message) constructor sets errorCode. The other two leave it at 0, so 0 means the
 * server sent no code.
 */
package com.peldevia.zheng.base;

import java.io.IOException;

/**
 * 请求异常：错误码和错误描述
 */
public class BaseException extends IOException {

    /**
     * 错误码，只有服务器返回的错误带有
     */
    private int errorCode;
    /**
     * 错误描述
     */
    private String errorMsg;

    public BaseException(String message) {
        super(message);
        this.errorMsg = message;
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
        this.errorMsg = message;
    }

    public BaseException(int code, String message) {
        super(message);
        this.errorCode = code;
        this.errorMsg = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
