/*
 * A Simple XML binding of one Item. Only Index is required, so an Item without it fails the parse,
 * while Name, Size and FrameRate may be absent and stay null. All four stay strings, so Index and
 * FrameRate must be parsed by the caller if numbers are needed.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One resolution: Name, Index (the value sent with cmd 2002), Size (for example "FHD 1920x1080")
 * and FrameRate ("-1" when it does not apply).
 */
@Root(name = "Item", strict = false)
public class CalveRelResolutionListBean {

    @Element(name = "Name", required = false)
    private String Name;
    @Element(name = "Index")
    private String Index;
    @Element(name = "Size", required = false)
    private String Size;
    @Element(name = "FrameRate", required = false)
    private String FrameRate;

    public String getName() {
        return Name;
    }

    public String getIndex() {
        return Index;
    }

    public String getSize() {
        return Size;
    }

    public String getFrameRate() {
        return FrameRate;
    }
}
