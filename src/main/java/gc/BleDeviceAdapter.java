/*
 * Shows one name per BleScanItem and passes the tapped item back, leaving the handling to the
 * listener. Items are read straight from the caller's list at bind time.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.ble_wifi_util.bean.BleScanItem;

import java.util.List;

import cn.com.jalnenor.calverel.viper70my.R;

/** Lists the scanned BLE cameras in the device-pick dialog; a tap hands the item to the listener. */
public class BleDeviceAdapter extends RecyclerView.Adapter<BleDeviceAdapter.Holder> {
    private final List<BleScanItem> items;
    private final OnItemClickListener listener;

    public BleDeviceAdapter(List<BleScanItem> items, OnItemClickListener listener) {
        // Kept by reference, not copied. The caller may add to the same list but must then notify
        // the adapter for new rows to appear.
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ble_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BleScanItem item = items.get(position);
        holder.name.setText(item.getBleName());
        // Captures the item bound here, so a tap reports that row's scan result.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BleScanItem bleScanItem);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding skips the search.
            name = itemView.findViewById(R.id.tv_ble_name);
        }
    }
}
