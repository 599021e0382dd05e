/*
 * Field-named JSON model. data is an untyped Object, so each caller casts or converts it for its
 * own call.
 */
package cn.com.jalnenor.azdome.test.model;

/**
 * Reply of the account server (JSON): a message and the data the call returns.
 */
public class ApiModel {

    private String message;
    private Object data;

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
