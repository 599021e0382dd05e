/*
 * Simple XML binds the Value element as text. @Element is required by default, so a Function reply
 * without Value fails to parse instead of giving null.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Card space in bytes (cmds 2016, 3017, 6825).
 * Read from the Value element of the Function reply.
 */
@Root(name = "Function", strict = false)
public class NovaCamSDBean {

    @Element(name = "Value")
    private String Value;

    public String getValue() {
        return Value;
    }
}
