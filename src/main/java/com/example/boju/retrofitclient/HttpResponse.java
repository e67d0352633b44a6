/*
 * Gson fills the three private fields from the JSON reply by reflection. The class has getters
 * only and no setters.
 */
package com.example.boju.retrofitclient;

/**
 * 接口返回数据：{"code":"0","msg":"...","data":...}，code 为 "0" 表示成功
 */

public class HttpResponse<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
