// Stand-in for the JieLi DV SDK (com.jieli.lib.dv.control, camera vendor SDK, not served by the registry here): only the members this app calls.
package com.jieli.lib.dv.control.json.bean;

import java.util.Map;

/** A reply or notification from the camera, with its error code (0 = ok). */
public class NotifyInfo extends BaseCmd {
    private final int errorCode;

    public NotifyInfo(String topic, String operation, int errorCode, Map<String, String> params) {
        s(topic);
        o(operation);
        r(params);
        this.errorCode = errorCode;
    }

    /** Returns the error code. */
    public int a() {
        return errorCode;
    }

    @Override
    public String toString() {
        return super.toString() + "{errorCode=" + errorCode + "}";
    }
}
