// Stand-in for the JieLi DV SDK (com.jieli.lib.dv.control, camera vendor SDK, not served by the registry here): only the members this app calls.
package com.jieli.lib.dv.control.json.bean;

import java.util.Map;

/** Topic, operation ("GET", "PUT", ...) and parameters shared by the SDK's command beans. */
public class BaseCmd {
    private String topic;
    private String operation;
    private Map<String, String> params;

    /** Returns the topic. */
    public String m() {
        return topic;
    }

    /** Sets the topic. */
    public void s(String topic) {
        this.topic = topic;
    }

    public String getOperation() {
        return operation;
    }

    /** Sets the operation. */
    public void o(String operation) {
        this.operation = operation;
    }

    /** Returns the parameters (null when none were set). */
    public Map<String, String> g() {
        return params;
    }

    /** Sets the parameters. */
    public void r(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{topic=" + topic + ", op=" + operation + ", params=" + params + "}";
    }
}
