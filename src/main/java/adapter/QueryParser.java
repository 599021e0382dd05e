/*
 * Shows one MStar menu's options. A tap first rewrites the selected flags in the menu's own items,
 * then redraws and reports the position, so the menu object always holds the latest choice.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;
import cn.com.jalnenor.calverel.viper70my.R;

import java.util.List;

/**
 * Lists the options of one MStar camera menu, the selected one marked; a tap marks the tapped
 * option and reports its position.
 */
public class QueryParser extends RecyclerView.Adapter<QueryParser.OptionHolder> {
    private final Activity activity;
    private final List<MstarMenuItem> items;
    private ItemSelectListener listener;

    public QueryParser(Activity activity, MstarMenu menu) {
        this.activity = activity;
        // These are the menu's own item objects, so selection changes made here are visible
        // through the menu too.
        this.items = menu.getItemList();
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(activity).inflate(R.layout.item_resolution, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        MstarMenuItem item = items.get(position);
        holder.text.setText(item.getText());
        // The selected state drives the icon's appearance through its state-based drawable.
        holder.icon.setSelected(item.isSelected());
        holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
    }

    /**
     * Leaves exactly one option selected: with three options and a tap on 1, the flags become
     * false, true, false.
     */
    private void onItemClick(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
        // Without a listener the selection still changes; only the report is skipped.
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    @Override
    public int getItemCount() {
        // A menu without an item list gives an empty list rather than failing.
        return items == null ? 0 : items.size();
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        OptionHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_Select);
            text = itemView.findViewById(R.id.tv_Resolution);
        }
    }
}
