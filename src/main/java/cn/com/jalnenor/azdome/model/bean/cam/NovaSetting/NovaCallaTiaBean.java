/*
 * A Simple XML binding of one menu item that can also be edited through setters. Cmd is required
 * and read as an int, so an Item without a numeric Cmd fails the parse. Name may be absent and
 * then stays null. MenuList children directly under Item form the Menu list, which is null when
 * there are none.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One setting of the menu: its command, its name and its MenuList of options.
 */
@Root(name = "Item", strict = false)
public class NovaCallaTiaBean {

    @Element(name = "Cmd")
    private int Cmd;
    @Element(name = "Name", required = false)
    private String Name;
    @ElementList(entry = "MenuList", inline = true, required = false)
    private List<NovaCallaTiaListBean> Menu;

    public int getCmd() {
        return Cmd;
    }

    public void setCmd(int cmd) {
        Cmd = cmd;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<NovaCallaTiaListBean> getMenu() {
        return Menu;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getMenu.
     */
    public void setMenu(List<NovaCallaTiaListBean> menu) {
        Menu = menu;
    }
}
