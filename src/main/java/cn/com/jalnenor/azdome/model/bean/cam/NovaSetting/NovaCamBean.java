/*
 * Maps a settings-menu reply onto a list of NovaCallaTiaBean entries with Simple XML. Because
 * strict = false lets unknown elements pass, replies to other commands parse as well.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The settings menu (cmd 3031, str "all"): a LIST of Item elements; also read as the plain reply
 * of other str commands, where the list is empty.
 */
@Root(name = "LIST", strict = false)
public class NovaCamBean {

    @ElementList(entry = "Item", inline = true, required = false)
    private List<NovaCallaTiaBean> Item;

    public List<NovaCallaTiaBean> getItem() {
        return Item;
    }
}
