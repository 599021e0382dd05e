/*
 * The strict counterpart of CamVersion58Bean. The root must be Function and the String element is
 * required, so a reply without it fails instead of returning null.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Firmware version (cmd 3012): the String element of the Function reply. It is required; a reply
 * without it fails, and callers then retry with CamVersion58Bean.
 */
@Root(name = "Function", strict = false)
public class CamVersionBean {

    @Element(name = "String")
    private String version;

    public String getString() {
        return version;
    }
}
