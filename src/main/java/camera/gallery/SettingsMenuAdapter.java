/*
 * Shows camera setting menus in a RecyclerView using five row types: switch (0), option (1),
 * read-only text (2), interactive (3) and group heading (4). A menu's type is its own viewType
 * when set, otherwise the result of resolveViewType, which looks at the menu id and item list.
 * onCreateViewHolder inflates the layout for that number. onBindViewHolder sets the title from
 * MenuTitleProvider and a value passed through translateValue. Switch clicks and taps on option
 * and interactive rows reach the listeners from the setters by position; the adapter itself never
 * changes the menus.
 */
package camera.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;
import cn.com.jalnenor.calverel.viper70my.R;

import java.util.List;

import menu.MenuTitleProvider;

/**
 * 设置页面RecyclerView适配器
 * 支持多种视图类型：开关、选项、只读文本、交互、群组标题
 */
public class SettingsMenuAdapter extends RecyclerView.Adapter<SettingsMenuAdapter.SettingsViewHolder> {
    private List<MstarMenu> menus;                      // 菜单项列表
    private SwitchChangeListener switchListener;        // 开关改变监听器
    private ItemClickListener itemClickListener;        // 点击事件监听器

    /**
     * Used only to read localized strings in translateValue.
     */
    private Activity activity;

    /**
     * 构造函数
     *
     * @param activity Activity上下文
     * @param menus    菜单项列表
     */
    public SettingsMenuAdapter(Activity activity, List<MstarMenu> menus) {
        // Stored by reference; the count and binding read it directly, so callers must notify the
        // adapter after changing the list.
        this.menus = menus;
        this.activity = activity;
    }

    /**
     * 判断菜单项的视图类型
     * 0 开关、1 选项、2 只读文本、3 交互、4 群组标题
     *
     * @param menu 菜单项
     * @return 视图类型
     */
    private int resolveViewType(MstarMenu menu) {
        // Tests run in a fixed order: empty or null item list first (2 for "addSDinfo", else 3),
        // then the "addWatermarking" id (4), then the two-item ON test (0), else 1. So
        // "addWatermarking" with no items becomes 3, not 4, and "addSDinfo" with items falls
        // through to the later tests.
        List<MstarMenuItem> itemList = menu.getItemList();
        if (itemList == null || itemList.size() == 0) {
            // 特殊处理：显示卡信息作为只读类型
            if ("addSDinfo".equals(menu.getId())) {
                return 2;
            }else {
                // 无选项时作为交互类型
                return 3;
            }
        }

        // 特殊处理：水印作为群组标题
        if ("addWatermarking".equals(menu.getId())) {
            return 4;
        }
        
        // 如果选项只有2个且包含"ON"，则作为开关类型
        if (itemList.size() == 2) {
            // Example: items "OFF" and "on" give a switch. "OFF" and "AUTO" give an option, and so
            // do three items that include "ON".
            boolean hasOn = false;
            for (MstarMenuItem item : itemList) {
                if ("ON".equalsIgnoreCase(item.getId())) {
                    hasOn = true;
                    break;
                }
            }
            if (hasOn) {
                return 0;
            }
        }
        
        // 默认作为选项类型
        return 1;
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The case numbers match those from resolveViewType. Any other number, such as a menu's
        // own viewType outside 0–4, falls through to return null.
        switch (i) {
            case 0:     // 开关类型
                return new SwitchHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_mstar_setting_switch, viewGroup, false));
            case 1:     // 选项类型
                return new OptionHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_mstar_setting_option, viewGroup, false));
            case 2:     // 只读文本
                return new ReadOnlyHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_mstar_setting_readonly, viewGroup, false));
            case 3:     // 交互类型
                return new InteractiveHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_mstar_setting_interactive, viewGroup, false));
            case 4:     // 群组标题
                return new GroupHeadHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.recyclerview_mstar_group_head, viewGroup, false));
            default:
                break;
        }
        return null;
    }

    private void onOptionClick(int position, View view) {
        // Forwards the position captured at bind time. With no listener set, the tap does nothing.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    private void onInteractiveClick(int position, View view) {
        // Same forwarding as onOptionClick, kept separate for interactive rows.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * 翻译值为显示文本
     * 将设备返回的值转换为本地化的显示文本
     *
     * @param value 原始值
     * @return 本地化的显示文本
     */
    private String translateValue(String value) {
        // A null value becomes an empty string before the switch, which would otherwise throw on
        // null.
        if (value == null) return "";
        
        // String switches compare exactly, so "Mid" matches none of the mid cases. Any value not
        // listed, such as "AUTO", is returned unchanged.
        switch (value) {
            case "mid":
            case "Middle":
            case "middle":
            case "MID":
            // The device's numbered levels map like the words: LEVEL0 to low, LEVEL2 to mid,
            // LEVEL4 to high.
            case "LEVEL2":
                value = activity.getResources().getString(R.string.settings_audio_mid);
                break;
            case "high":
            case "High":
            case "HIGH":
            case "LEVEL4":
                value = activity.getResources().getString(R.string.settings_audio_high);
                break;
            case "Low":
            case "LOW":
            case "low":
            case "LEVEL0":
                value = activity.getResources().getString(R.string.settings_audio_low);
                break;
            // Only "OFF"/"off" and upper-case "ON" are matched here, even though the switch rows
            // test ON without regard to case.
            case "OFF":
            case "off":
                value = activity.getResources().getString(R.string.settings_off);
                break;
            case "ON":
                value = activity.getResources().getString(R.string.settings_on);
                break;
            // Both forms of each minute value, e.g. "1MIN" and "1 min", give the same localized
            // text.
            case "1MIN":
            case "1 min":
                value = activity.getResources().getString(R.string.settings_minute_1);
                break;
            case "2MIN":
            case "2 min":
                value = activity.getResources().getString(R.string.settings_minute_2);
                break;
            case "3MIN":
            case "3 min":
                value = activity.getResources().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5 min":
                value = activity.getResources().getString(R.string.settings_minute_5);
                break;
            case "1FSEC":
                value = activity.getResources().getString(R.string.settings_1fsec);
                break;
            case "ALWAYS":
                value = activity.getResources().getString(R.string.setting_always);
                break;
            // The three frame-rate values each map to their own string; "3 FPS/s" or similar would
            // pass through unchanged.
            case "2 FPS/s":
                value = activity.getResources().getString(R.string.setting_fps_unit_2);
                break;
            case "1 FPS/s":
                value = activity.getResources().getString(R.string.setting_fps_unit_1);
                break;
            case "4 FPS/s":
                value = activity.getResources().getString(R.string.setting_fps_unit_4);
                break;
            case "Beep":
                value = activity.getResources().getString(R.string.settings_e_dog_beep);
                break;
            case "Voice":
                value = activity.getResources().getString(R.string.settings_e_dog_voice);
                break;
            // Hour values accept both "2H" and "2 h" forms; "8H", "12H" and "24H" follow the same
            // pattern.
            case "2 h":
            case "2H":
                value = activity.getResources().getString(R.string.settings_hour_2);
                break;
            case "8H":
            case "8 h":
                value = activity.getResources().getString(R.string.settings_hour_8);
                break;
            case "12H":
            case "12 h":
                value = activity.getResources().getString(R.string.settings_hour_12);
                break;
            case "24H":
            case "24 h":
                value = activity.getResources().getString(R.string.settings_hour_24);
                break;
            // Of the language names, only English gets a translation; the five below become null,
            // which leaves the TextView empty.
            case "English":
                value = activity.getResources().getString(R.string.settings_language_english);
                break;
            case "Polish":
            case "German":
            case "Magyar":
            case "Slovak":
            case "Czech":
                value = null;   // 这些语言名称不显示
                break;
            // Date-order codes map one-to-one to their format strings.
            case "DMY":
                value = activity.getResources().getString(R.string.settings_date_format_dmy);
                break;
            case "MDY":
                value = activity.getResources().getString(R.string.settings_date_format_mdy);
                break;
            case "YMD":
                value = activity.getResources().getString(R.string.settings_date_format_ymd);
                break;
            case "TIME":
                value = activity.getResources().getString(R.string.settings_time_lapse_video);
                break;
            case "DATE":
                value = activity.getResources().getString(R.string.settings_time_stamp);
                break;
            case "DATELOGO":
                value = activity.getResources().getString(R.string.settings_time_stamp_logo);
                break;
            // This key is a menu id, not an item value. The group-heading branch passes the id in,
            // which is how the watermark heading gets its label.
            case "addWatermarking":
                value = activity.getResources().getString(R.string.cam_setting_video_watermarking);
                break;
            case "TIMELAPSE":
                value = activity.getResources().getString(R.string.settings_parking_monitor);
                break;
            // "PARKMODE" and "COLL" share the collision-detection string, while "TIMELAPSE" maps
            // to the parking-monitor string.
            case "PARKMODE":
            case "COLL":
                value = activity.getResources().getString(R.string.settings_collision_detection);
                break;
            // Each exposure code maps to the string resource with the same suffix, e.g. "EVN033"
            // to settings_res_value_EVN033.
            case "EV0":
                value = activity.getResources().getString(R.string.settings_res_value_EV0);
                break;
            case "EVN033":
                value = activity.getResources().getString(R.string.settings_res_value_EVN033);
                break;
            case "EVN067":
                value = activity.getResources().getString(R.string.settings_res_value_EVN067);
                break;
            case "EVN100":
                value = activity.getResources().getString(R.string.settings_res_value_EVN100);
                break;
            case "EVN133":
                value = activity.getResources().getString(R.string.settings_res_value_EVN133);
                break;
            case "EVN167":
                value = activity.getResources().getString(R.string.settings_res_value_EVN167);
                break;
            case "EVN200":
                value = activity.getResources().getString(R.string.settings_res_value_EVN200);
                break;
            case "EVP033":
                value = activity.getResources().getString(R.string.settings_res_value_EVP033);
                break;
            case "EVP067":
                value = activity.getResources().getString(R.string.settings_res_value_EVP067);
                break;
            case "EVP100":
                value = activity.getResources().getString(R.string.settings_res_value_EVP100);
                break;
            case "EVP133":
                value = activity.getResources().getString(R.string.settings_res_value_EVP133);
                break;
            case "EVP167":
                value = activity.getResources().getString(R.string.settings_res_value_EVP167);
                break;
            case "EVP200":
                value = activity.getResources().getString(R.string.settings_res_value_EVP200);
                break;
            // The mode, offset and limit codes from here on map one-to-one to the e_dog_setting
            // strings with matching names.
            case "SAFETY_MODE":
                value = activity.getResources().getString(R.string.e_dog_setting_safety);
                break;
            case "PHOTO_MODE":
                value = activity.getResources().getString(R.string.e_dog_setting_photo);
                break;
            case "LESS2":
                value = activity.getResources().getString(R.string.e_dog_setting_less2);
                break;
            case "LESS4":
                value = activity.getResources().getString(R.string.e_dog_setting_less4);
                break;
            case "PLUS0":
                value = activity.getResources().getString(R.string.e_dog_setting_plus0);
                break;
            case "PLUS2":
                value = activity.getResources().getString(R.string.e_dog_setting_plus2);
                break;
            case "PLUS4":
                value = activity.getResources().getString(R.string.e_dog_setting_plus4);
                break;
            case "LIMIT80":
                value = activity.getResources().getString(R.string.e_dog_setting_limit80);
                break;
            case "LIMIT100":
                value = activity.getResources().getString(R.string.e_dog_setting_limit100);
                break;
            case "LIMIT110":
                value = activity.getResources().getString(R.string.e_dog_setting_limit110);
                break;
            case "LIMIT120":
                value = activity.getResources().getString(R.string.e_dog_setting_limit120);
                break;
            case "Normal":
                value = activity.getResources().getString(R.string.mstar_settings_normal);
                break;
        }
        // Returns the localized text, the original value when nothing matched, or null for the
        // listed language names.
        return value;
    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int i) {
        // The position i is captured by the click listeners below, so taps report the position at
        // bind time.
        MstarMenu menu = menus.get(i);

        // 获取菜单标题
        String title = MenuTitleProvider.getInstance().getTitle(menu.getId(), menu.getTitle());

        // The watermark row's heading text is set by the group-heading branch below instead.
        if (!"addWatermarking".equals(menu.getId())) {
            // 设置菜单标题
            holder.getNameText().setText(title);
        }

        // Which branch runs depends on the holder class chosen in onCreateViewHolder, which
        // follows getItemViewType.
        if (holder instanceof SwitchHolder) {
            // 开关类型
            SwitchHolder switchHolder = (SwitchHolder) holder;
            // 设置开关状态为当前选中值
            boolean isOn = "ON".equalsIgnoreCase(menu.getItemId());
            // Checked only when the current item id is "ON" in any case. Like resolveViewType, this
            // comparison is case-insensitive.
            switchHolder.getSwitchView().setChecked(isOn);

            // 设置开关点击监听器
            switchHolder.getSwitchView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click toggles the switch before this listener runs, so isChecked here is
                    // the new state the user picked.
                    if (switchListener != null) {
                        switchListener.onSwitchChanged(i, switchHolder.getSwitchView().isChecked(), switchHolder.getSwitchView());
                    }
                }
            });

        } else if (holder instanceof OptionHolder) {
            // 选项类型
            OptionHolder optionHolder = (OptionHolder) holder;
            // 车牌号显示选项文本
            if ("licenseplate".equals(menu.getId().toLowerCase())) {
                String itemText = menu.getItemText();
                String translatedText = translateValue(itemText);
                optionHolder.getValueText().setText(translatedText);
            } else {
                // 翻译并显示当前选中值
                String itemId = menu.getItemId();
                // Other option rows show the translated current id, e.g. "ON" becomes the
                // settings_on string.
                String translatedText = translateValue(itemId);
                optionHolder.getValueText().setText(translatedText);
            }
            // 设置点击事件
            optionHolder.getLayout().setOnClickListener(v -> onOptionClick(i, v));

        } else if (holder instanceof ReadOnlyHolder) {
            // 只读类型
            ReadOnlyHolder readOnlyHolder = (ReadOnlyHolder) holder;
            // 翻译并显示值
            String itemText = menu.getItemText();
            // Read-only rows such as "addSDinfo" show the item text, translated if it matches a
            // known value.
            String translatedText = translateValue(itemText);
            readOnlyHolder.getValueText().setText(translatedText);

        } else if (holder instanceof InteractiveHolder) {
            // 交互类型
            InteractiveHolder interactiveHolder = (InteractiveHolder) holder;
            // 翻译并显示当前选中值
            String itemText = menu.getItemText();
            // Interactive rows show the item text as their value and open the click listener by
            // position.
            String translatedText = translateValue(itemText);
            interactiveHolder.getValueText().setText(translatedText);
            // 设置点击事件
            interactiveHolder.getLayout().setOnClickListener(v -> onInteractiveClick(i, v));

        } else if (holder instanceof GroupHeadHolder) {
            // 群组标题
            GroupHeadHolder groupHeadHolder = (GroupHeadHolder) holder;
            // 翻译并显示群组标题
            String groupTitle = menu.getId();
            // The heading text comes from the menu id, e.g. "addWatermarking" becomes the
            // watermark string; an unlisted id is shown as it is.
            String translatedTitle = translateValue(groupTitle);
            groupHeadHolder.groupHeadText.setText(translatedTitle);
        }
    }

    @Override
    public int getItemViewType(int position) {
        MstarMenu menu = menus.get(position);
        // 优先使用菜单自定义的视图类型
        if (menu.getViewType() != null) {
            return menu.getViewType();
        }
        // 否则根据菜单内容自动判断
        return resolveViewType(menu);
    }

    /**
     * 设置开关改变监听器
     *
     * @param listener 开关改变监听器
     */
    public void setSwitchListener(SwitchChangeListener listener) {
        this.switchListener = listener;
    }

    /**
     * 设置点击事件监听器
     *
     * @param listener 点击事件监听器
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    /**
     * 开关改变监听器接口
     */
    public interface SwitchChangeListener {
        /**
         * 开关状态改变回调
         *
         * @param position 项位置
         * @param isOn     是否开启
         * @param switchView 开关控件
         */
        void onSwitchChanged(int position, boolean isOn, SwitchCompat switchView);
    }

    /**
     * 点击事件监听器接口
     */
    public interface ItemClickListener {
        /**
         * 项点击回调
         *
         * @param position 项位置
         */
        void onItemClick(int position);
    }

    /**
     * 设置项ViewHolder基类
     */
    public static class SettingsViewHolder extends RecyclerView.ViewHolder {
        /**
         * The tap target for option and interactive rows; every row type looks it up by the same
         * id.
         */
        private RelativeLayout layout;  // 布局容器
        private TextView nameText;      // 菜单名称文本

        public SettingsViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null if a layout lacks the id, so both fields depend on each
            // layout containing setting_layout and item_name_text.
            layout = itemView.findViewById(R.id.setting_layout);
            nameText = itemView.findViewById(R.id.item_name_text);
        }

        public TextView getNameText() {
            return nameText;
        }

        public RelativeLayout getLayout() {
            return layout;
        }
    }

    /**
     * 开关类型ViewHolder
     */
    public static class SwitchHolder extends SettingsViewHolder {
        private SwitchCompat switchView;

        public SwitchHolder(View itemView) {
            super(itemView);
            // The control whose checked state is set from the menu's current item id and reported
            // on click.
            switchView = itemView.findViewById(R.id.item_value_switch);
        }

        public SwitchCompat getSwitchView() {
            return switchView;
        }
    }

    /**
     * 选项类型ViewHolder
     */
    public static class OptionHolder extends SettingsViewHolder {
        private TextView valueText;

        public OptionHolder(View itemView) {
            super(itemView);
            // Holds the translated current value or, for the license-plate menu, the translated
            // item text.
            valueText = itemView.findViewById(R.id.item_value_text);
        }

        public TextView getValueText() {
            return valueText;
        }
    }

    /**
     * 只读类型ViewHolder
     */
    public static class ReadOnlyHolder extends SettingsViewHolder {
        private TextView valueText;

        public ReadOnlyHolder(View itemView) {
            super(itemView);
            // Shows the translated item text; no click handler is attached to read-only rows.
            valueText = itemView.findViewById(R.id.item_value_text);
        }

        public TextView getValueText() {
            return valueText;
        }
    }

    public static class InteractiveHolder extends SettingsViewHolder {
        private TextView valueText;

        public InteractiveHolder(View itemView) {
            super(itemView);
            // Shows the translated item text; the row's layout carries the click handler.
            valueText = itemView.findViewById(R.id.item_value_text);
        }

        public TextView getValueText() {
            return valueText;
        }
    }

    public class GroupHeadHolder extends SettingsViewHolder {
        /**
         * Receives the translated menu id as the heading text.
         */
        public TextView groupHeadText;

        public GroupHeadHolder(View itemView) {
            super(itemView);
            groupHeadText = itemView.findViewById(R.id.tv_group_head);
        }
    }
}
