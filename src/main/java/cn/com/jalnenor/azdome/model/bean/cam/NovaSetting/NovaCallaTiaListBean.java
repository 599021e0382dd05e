/*
 * A Simple XML binding of a MenuList. Option children directly under it are gathered inline, and
 * with none the list stays null. setOption keeps the list it is given, not a copy.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The MenuList of a setting: its Option elements.
 */
@Root(name = "MenuList", strict = false)
public class NovaCallaTiaListBean {

    @ElementList(entry = "Option", inline = true, required = false)
    private List<NovaCallaTiaItemBean> Option;

    public List<NovaCallaTiaItemBean> getOption() {
        return Option;
    }

    public void setOption(List<NovaCallaTiaItemBean> option) {
        Option = option;
    }
}
