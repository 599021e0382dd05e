/*
 * Simple XML binding for one DCIM page: inline file elements become MStarCamItemBean entries and
 * amount becomes an int. Both are optional, and strict = false ignores any other element.
 */
package cn.com.jalnenor.azdome.model.bean.cam.gssetting;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;

/**
 * One page of the GS camera's file list (Config.cgi action=dir), the same DCIM reply as
 * MStarCamBean: file entries and the amount of files in the page.
 */
@Root(name = "DCIM", strict = false)
public class GsCamBean {

    @ElementList(entry = "file", inline = true, required = false)
    private List<MStarCamItemBean> file;
    /**
     * If amount is missing, the field keeps the int default of 0.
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
