/*
 * Generic envelope of a server reply: T fixes the type of data, while success and message report
 * the outcome of the call.
 */
package com.lanlerex.cathouse.model;

/**
 * The envelope of every server answer: {"success":…,"message":…,"data":…}.
 */
public class BaseModel<T> {
    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
