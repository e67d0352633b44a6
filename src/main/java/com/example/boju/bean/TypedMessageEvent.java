/*
 * Pairs a string type key with a payload of any type T, both fixed at construction since there are
 * no setters.
 */
package com.example.boju.bean;

/**
 * EventBus 消息（带类型）
 */

public class TypedMessageEvent<T> {

    private String type;
    private T message;

    public TypedMessageEvent(String type, T message) {
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public T getMessage() {
        return message;
    }
}
