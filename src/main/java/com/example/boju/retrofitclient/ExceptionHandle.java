/*
 * Turns a request failure into a ResponeThrowable that carries a numeric code from 1000 to 1004
 * and a short message. The exception's type is checked in a fixed order, and the first match wins.
 * BaseSubscriber calls this for any error that is not already a ResponeThrowable.
 */
package com.example.boju.retrofitclient;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 请求异常处理：把异常转换成带错误码和提示信息的 ResponeThrowable
 */

public class ExceptionHandle {

    private static final int UNKNOWN = 1000;
    private static final int PARSE_ERROR = 1001;
    private static final int NETWORK_ERROR = 1002;
    private static final int HTTP_ERROR = 1003;
    private static final int TIMEOUT_ERROR = 1004;

    public static ResponeThrowable handleException(Throwable e) {
        // A retrofit HttpException, raised for a non-2xx reply, is checked first and gives 1003. A
        // type that matches no branch, such as an IOException other than those listed, falls
        // through to 1000.
        if (e instanceof HttpException) {
            return new ResponeThrowable(e, HTTP_ERROR, "网络错误");
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return new ResponeThrowable(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "连接失败");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, TIMEOUT_ERROR, "连接超时");
        } else {
            return new ResponeThrowable(e, UNKNOWN, "未知错误");
        }
    }

    public static class ResponeThrowable extends Exception {

        public int code;
        public String message;

        /**
         * The message is stored both as the Exception message and in the public field, and the
         * original throwable is kept as the cause.
         */
        public ResponeThrowable(Throwable throwable, int code, String message) {
            super(message, throwable);
            this.code = code;
            this.message = message;
        }
    }
}
