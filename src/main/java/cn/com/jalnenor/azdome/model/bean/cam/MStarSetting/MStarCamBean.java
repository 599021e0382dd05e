/*
 * A Simple XML binding for one page of a listing. Inline file elements become MStarCamItemBean
 * entries, and strict=false skips any unknown elements.
 */
package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One page of the file list (Config.cgi action dir/reardir): a DCIM element with file entries
 * and the amount of files in the page.
 */
@Root(name = "DCIM", strict = false)
public class MStarCamBean {

    /**
     * A page without any file element leaves this list null, not empty.
     */
    @ElementList(entry = "file", inline = true, required = false)
    private List<MStarCamItemBean> file;
    /**
     * A missing amount leaves the int at 0.
     */
    @Element(name = "amount", required = false)
    private int amount;

    public List<MStarCamItemBean> getFile() {
        return file;
    }

    public int getAmount() {
        return amount;
    }
}
