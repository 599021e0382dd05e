/*
 * Binds the JL camera settings list. refresh copies switch states from the app's DeviceSettingInfo
 * into each JlSettingBean, and binding shows the bean's checked flag. A user toggle writes the new
 * state back into the bean before the listener hears of it, so the beans always match the screen.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.model.bean.cam.jlSetting.JlSettingBean;
import cn.com.jalnenor.calverel.viper70my.R;

/**
 * The JL camera settings list: menu title rows (view type 0), switch rows (1) and rows that open
 * their option list (2). Switches show the camera's last reported state, kept in DeviceSettingInfo.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingHolder> {
    private final Activity activity;
    private final List<JlSettingBean> items;
    private OnItemClickListener itemClickListener;
    private OnSwitchChangeListener switchChangeListener;

    public SettingsAdapter(Activity activity, List<JlSettingBean> items) {
        this.activity = activity;
        this.items = items;
        // The switch states are loaded before the first bind, so the first draw already shows the
        // camera's values.
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        switchChangeListener = listener;
    }

    /**
     * Reads the switch states again from DeviceSettingInfo and redraws the list.
     */
    public void refresh() {
        DeviceSettingInfo info = CalveRelApplication.getDeviceSettingInfo();
        for (JlSettingBean item : items) {
            // Title rows and rows without a topic have no switch state to copy and are left
            // unchanged.
            if (item.isTitle() || item.getTopic() == null) {
                continue;
            }
            // Three topics read dedicated fields; any other topic is looked up by its own name,
            // and only "1" counts as on.
            switch (item.getTopic()) {
                case "VIDEO_MIC":
                    item.setChecked(info.isVideoMic());
                    break;
                case "VIDEO_PAR_CAR":
                    // Parking mode counts as on only when its index is the text "1"; any other
                    // index, or null, turns it off.
                    item.setChecked("1".equals(info.getVideoParCarIndex()));
                    break;
                case "VIDEO_REAR_MIRROR":
                    item.setChecked(info.isRear());
                    break;
                default:
                    item.setChecked("1".equals(info.getValue(item.getTopic())));
                    break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        JlSettingBean item = items.get(position);
        // A title row wins over a switch flag; rows that are neither are option rows of type 2.
        return item.isTitle() ? 0 : item.isSwitch() ? 1 : 2;
    }

    @Override
    public SettingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case 0:
                return new SettingHolder(inflater.inflate(R.layout.recyclerview_mstar_group_head, parent, false));
            case 1:
                return new SettingHolder(inflater.inflate(R.layout.item_mstar_setting_switch, parent, false));
            default:
                return new SettingHolder(inflater.inflate(R.layout.item_mstar_setting_option, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(SettingHolder holder, int position) {
        JlSettingBean item = items.get(position);
        if (item.isTitle()) {
            holder.groupHeadText.setText(item.getName());
            return;
        }
        holder.nameText.setText(item.getName());
        // The holder's own type is used here; it matches getItemViewType for this position because
        // the holder was created for that type.
        if (holder.getItemViewType() == 1) {
            // The listener is cleared before setChecked so that binding a recycled row does not
            // report a toggle.
            holder.switchView.setOnCheckedChangeListener(null);
            holder.switchView.setChecked(item.isChecked());
            holder.switchView.setOnCheckedChangeListener((button, checked) -> {
                // The bean is updated before the listener is called, so the list it receives
                // already holds the new state.
                item.setChecked(checked);
                if (switchChangeListener != null) {
                    switchChangeListener.onSwitchChanged(items, holder.getAdapterPosition(), checked);
                }
            });
        } else {
            // Option rows only report the tap; opening the option list is the listener's job.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(List<JlSettingBean> items, int position);
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(List<JlSettingBean> items, int position, boolean isChecked);
    }

    static class SettingHolder extends RecyclerView.ViewHolder {
        final TextView groupHeadText;
        final TextView nameText;
        final SwitchCompat switchView;

        SettingHolder(View itemView) {
            super(itemView);
            groupHeadText = itemView.findViewById(R.id.tv_group_head);
            nameText = itemView.findViewById(R.id.item_name_text);
            switchView = itemView.findViewById(R.id.item_value_switch);
        }
    }
}
