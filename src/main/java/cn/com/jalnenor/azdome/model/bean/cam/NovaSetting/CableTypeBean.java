/*
 * A Simple XML binding that reads only the required Value element of a Function root and keeps it
 * as text. Other elements are skipped because strict is false.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Cable type of the screen (cmd 6818).
 * Read from the Value element of the Function reply.
 */
@Root(name = "Function", strict = false)
public class CableTypeBean {

    @Element(name = "Value")
    private String Value;

    public String getValue() {
        return Value;
    }
}
