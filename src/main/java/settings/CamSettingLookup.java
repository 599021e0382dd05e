/*
 * Flattens the options of one Nova setting command into a single list and translates between an
 * option's camera value (its index) and its row in that list. Every lookup rebuilds the list
 * through itemsFor, so rows from positionOf and valueAt agree only while the settings list is
 * unchanged between calls. For example, options with indexes 0, 2 and 4 give positionOf(value 4) =
 * 2 and valueAt(position 2) = 4.
 */
package settings;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the options of one command in the Nova settings list (reply of 3031): an option's
 * index is the value sent to the camera, its position is its row in a picker.
 */
public class CamSettingLookup {

    /**
     * The options of every menu of the setting with this command; empty when the camera has none.
     */
    public static List<NovaCallaTiaItemBean> itemsFor(List<NovaCallaTiaBean> settings, int cmd) {
        List<NovaCallaTiaItemBean> items = new ArrayList<>();
        for (NovaCallaTiaBean setting : settings) {
            // Several entries may carry the same command: the options of all of them are joined in
            // list order. An entry with a null menu adds nothing.
            if (setting.getCmd() == cmd && setting.getMenu() != null) {
                for (NovaCallaTiaListBean menu : setting.getMenu()) {
                    items.addAll(menu.getOption());
                }
            }
        }
        return items;
    }

    /**
     * The option whose index is value, or null.
     */
    public static NovaCallaTiaItemBean findItem(List<NovaCallaTiaBean> settings, int cmd, int value) {
        for (NovaCallaTiaItemBean item : itemsFor(settings, cmd)) {
            if (item.getIndex() == value) {
                return item;
            }
        }
        return null;
    }

    /**
     * The position of the option whose index is value, 0 when it is not listed.
     */
    public static int positionOf(List<NovaCallaTiaBean> settings, int cmd, int value) {
        List<NovaCallaTiaItemBean> items = itemsFor(settings, cmd);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIndex() == value) {
                return i;
            }
        }
        // Falls back to the first row, so a picker still shows a selection when the camera's value
        // is not among the options. A caller cannot tell this case from a real match at row 0.
        return 0;
    }

    /**
     * The index (camera value) of the option at this position.
     */
    public static int valueAt(List<NovaCallaTiaBean> settings, int cmd, int position) {
        // There is no bounds check: a position outside the option list throws
        // IndexOutOfBoundsException from List.get. That includes every position when the command
        // has no options.
        return itemsFor(settings, cmd).get(position).getIndex();
    }
}
