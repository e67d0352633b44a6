/*
 * Wraps a payload of type T for posting as an event. The int code stays 0 with the one-argument
 * constructor and has no getter.
 */
package com.example.boju.bean;

/**
 * EventBus 消息
 */

public class MessageEvent<T> {

    private T message;
    private int code;

    public MessageEvent(T message) {
        this.message = message;
    }

    public MessageEvent(T message, int code) {
        this.message = message;
        this.code = code;
    }

    public T getMessage() {
        return message;
    }
}
