/*
 * With no root name and an optional String element, almost any reply parses, giving a null version
 * when String is absent.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Firmware version (cmd 3012) read leniently: any root, the String element may be absent.
 */
@Root(strict = false)
public class CamVersion58Bean {

    @Element(name = "String", required = false)
    private String version;

    public String getString() {
        return version;
    }
}
