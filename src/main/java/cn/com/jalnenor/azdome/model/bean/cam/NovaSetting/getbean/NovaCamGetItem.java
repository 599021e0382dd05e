/*
 * Immutable row object filled once by its constructor. Getters expose only the command, the name
 * and the option count.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaItemBean;

/**
 * A row of the settings screen: command, name, number of options (Nova_Item) and the options.
 */
public class NovaCamGetItem {

    private final int nova_Cmd;
    private final String nova_Name;
    private final int nova_Item;
    private final List<NovaCallaTiaItemBean> nova_Options;

    /**
     * The options list is stored as passed, so later changes the caller makes to it show through
     * this row.
     */
    public NovaCamGetItem(int cmd, String name, int count, List<NovaCallaTiaItemBean> options) {
        nova_Cmd = cmd;
        nova_Name = name;
        nova_Item = count;
        nova_Options = options;
    }

    public int getNova_Cmd() {
        return nova_Cmd;
    }

    public String getNova_Name() {
        return nova_Name;
    }

    public int getNova_Item() {
        return nova_Item;
    }
}
