/*
 * A Simple XML binding that collects the Item elements directly under LIST into resolution
 * entries. With no Item, the list stays null rather than empty.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Resolutions the camera records (cmd 3030): a LIST of Item elements.
 */
@Root(name = "LIST", strict = false)
public class CamResolutionBean {

    @ElementList(entry = "Item", inline = true, required = false)
    private List<CalveRelResolutionListBean> Item;

    public List<CalveRelResolutionListBean> getItem() {
        return Item;
    }
}
