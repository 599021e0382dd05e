/*
 * Displays a read-only list of voice control descriptions, one row per item, each showing the
 * string from getmId() in the item_voice_control_describe layout. Rows take no clicks and hold no
 * state beyond the list given to the constructor.
 */
package app.callatia.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.calverel.viper70my.R;

import java.util.List;

public class VoiceDescribeAdapter extends RecyclerView.Adapter<VoiceDescribeAdapter.DescribeViewHolder> {
    /**
     * The caller's list reference is kept, so changes to that list appear only after the caller
     * notifies the adapter.
     */
    private List<NovaCamRecyItemBean> items;

    public VoiceDescribeAdapter(List<NovaCamRecyItemBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(VoiceDescribeAdapter.DescribeViewHolder holder, int position) {
        holder.describeText.setText(items.get(position).getmId());
    }

    @Override
    public VoiceDescribeAdapter.DescribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoiceDescribeAdapter.DescribeViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_voice_control_describe, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the one TextView that each row binds.
     */
    class DescribeViewHolder extends RecyclerView.ViewHolder {
        private TextView describeText;

        DescribeViewHolder(View itemView) {
            super(itemView);
            describeText = itemView.findViewById(R.id.tv_vcd);
        }
    }
}
