/*
 * The constructor used decides the row's kind. The one-argument form builds a title row that
 * carries only its name; the six-argument form builds an item row with menu, item, topic, switch
 * flag and options. Callers tell rows apart with isTitle and choose between a toggle and an option
 * list with isSwitch. The toggle state lives in checked, which only setChecked changes.
 */
package cn.com.jalnenor.azdome.model.bean.cam.jlSetting;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;

/**
 * A row of the JL settings list: a menu title row, or an item of menu_list (menu and item index,
 * topic, shown name, its Switch flag and its options).
 */
public class JlSettingBean {
    /**
     * Final and set only by the constructors, so a row never changes between title and item.
     */
    private final boolean title;
    private String name;
    private int menu;
    private int item;
    private String topic;
    private String switchType;
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> options_list;
    /**
     * Starts false for every row, title rows included, until setChecked is called.
     */
    private boolean checked;

    public JlSettingBean(String title) {
        this.title = true;
        this.name = title;
    }

    public JlSettingBean(int menu, int item, String topic, String name, String switchType,
                         List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> options_list) {
        this.title = false;
        this.menu = menu;
        this.item = item;
        this.topic = topic;
        this.name = name;
        this.switchType = switchType;
        this.options_list = options_list;
    }

    public boolean isTitle() {
        return title;
    }

    /**
     * A row with the Switch flag "1" is an on/off switch; the others open their option list.
     */
    public boolean isSwitch() {
        // The comparison starts from the literal, so a null flag returns false instead of
        // throwing. Title rows always have a null flag.
        return "1".equals(switchType);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTopic() {
        return topic;
    }

    public String getName() {
        return name;
    }

    public List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> getOptions_list() {
        return options_list;
    }

    @Override
    public String toString() {
        return "JlSettingBean{title=" + title + ", name='" + name + "', menu=" + menu + ", item=" + item
                + ", topic='" + topic + "', switchType='" + switchType + "'}";
    }
}
