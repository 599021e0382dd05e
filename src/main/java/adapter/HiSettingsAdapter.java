/*
 * Binds the Hi camera settings list: getItemViewType sorts each HiSettingBean into a topic, switch
 * or value row, and onCreateViewHolder and onBindViewHolder both branch on that type. Switch
 * changes and row taps go to two separate listeners, which receive the shared list and the row's
 * current position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.calverel.viper70my.R;

/**
 * The Hi camera's settings list (newer firmware): a title row per topic, then its items. An item
 * whose switch flag is "ON" is an on/off switch (on when its value is "1"); any other item shows
 * its current value and opens on a tap.
 */
public class HiSettingsAdapter extends RecyclerView.Adapter<HiSettingsAdapter.Holder> {
    /**
     * View-type codes; onCreateViewHolder and onBindViewHolder both compare against these three
     * values.
     */
    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_SWITCH = 1;
    private static final int TYPE_ITEM = 2;

    private final Context context;
    private final List<HiSettingBean> items;
    private OnItemClickListener itemClickListener;
    private OnSwitchChangeListener switchChangeListener;

    public HiSettingsAdapter(Context context, List<HiSettingBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.switchChangeListener = listener;
    }

    /**
     * Replaces the row in the shared list without notifying, so the caller must call
     * notifyItemChanged for the row to redraw.
     */
    public void setItem(int position, HiSettingBean item) {
        items.set(position, item);
    }

    @Override
    public int getItemViewType(int position) {
        HiSettingBean item = items.get(position);
        // A non-null subTopic makes the row a topic even when its switch flag is "ON", because
        // this check comes first.
        if (item.getSubTopic() != null) {
            return TYPE_TOPIC;
        }
        return "ON".equals(item.getSwitch()) ? TYPE_SWITCH : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_TOPIC) {
            // Topic rows reuse the camera list's title layout, so their text goes into
            // item_title_time.
            return new Holder(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
        }
        return new Holder(inflater.inflate(viewType == TYPE_SWITCH ? R.layout.item_novasetting_switch : R.layout.item_novasetting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HiSettingBean item = items.get(position);
        if (getItemViewType(position) == TYPE_TOPIC) {
            holder.topicText.setText(item.getSubTopic());
            return;
        }
        holder.titleText.setText(item.getName());
        if (getItemViewType(position) == TYPE_SWITCH) {
            // The old listener is removed before setChecked, so that binding a recycled switch
            // does not report a change the user never made.
            holder.switchView.setOnCheckedChangeListener(null);
            // Only the value "1" turns the switch on; "0", null or any other text leaves it off.
            holder.switchView.setChecked("1".equals(item.getItem_title()));
            holder.switchView.setOnCheckedChangeListener((buttonView, isChecked) ->
                    switchChangeListener.onSwitchChange(items, holder.getAdapterPosition(), isChecked));
        } else {
            // Value rows show getItem_title as text, the same field that switch rows read as "1"
            // or not.
            holder.valueText.setText(item.getItem_title());
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(items, holder.getAdapterPosition()));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(List<HiSettingBean> dataList, int position);
    }

    public interface OnSwitchChangeListener {
        void onSwitchChange(List<HiSettingBean> dataList, int position, boolean isChecked);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView topicText;
        final TextView titleText;
        final TextView valueText;
        final SwitchCompat switchView;

        Holder(View view) {
            super(view);
            topicText = view.findViewById(R.id.item_title_time);
            titleText = view.findViewById(R.id.tv_item);
            valueText = view.findViewById(R.id.tv_item_title);
            switchView = view.findViewById(R.id.tv_nova_set);
        }
    }
}
