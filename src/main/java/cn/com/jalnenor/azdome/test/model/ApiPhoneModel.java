/*
 * Holds only the untyped data field; any other keys in the reply are not kept.
 */
package cn.com.jalnenor.azdome.test.model;

/**
 * Reply of the account server to register and password reset (JSON): the data the call returns.
 */
public class ApiPhoneModel {

    private Object data;

    public Object getData() {
        return data;
    }
}
