/*
 * Binds one TextView per MagicFilterType value and keeps a single selected index. A tap moves the
 * selection, rebinds the old and new rows so their selected state updates, and reports the new
 * type.
 */
package filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;
import cn.com.jalnenor.calverel.viper70my.R;

import java.util.Locale;

/**
 * The editor's row of filters, one per MagicFilterType. A tap marks the row selected and tells the
 * listener which type was picked.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    private final Context context;
    private final MagicFilterType[] filterTypes;
    /**
     * An index into filterTypes that starts at 0, so the first filter shows as selected before any
     * tap.
     */
    private int selected = 0;
    private OnFilterSelectedListener listener;

    public FilterAdapter(Context context, MagicFilterType[] filterTypes) {
        this.context = context;
        this.filterTypes = filterTypes;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new FilterHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        MagicFilterType type = filterTypes[position];
        // "SAKURA" is shown as "Sakura".
        holder.name.setText(type.name().charAt(0) + type.name().substring(1).toLowerCase(Locale.ROOT));
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            int previous = selected;
            // Read at tap time rather than captured from position, since the row may have moved
            // since it was bound.
            selected = holder.getBindingAdapterPosition();
            // Both rows are rebound: the old one loses its selected state and the new one gains
            // it. Tapping the already-selected row rebinds it twice and still reports it.
            notifyItemChanged(previous);
            notifyItemChanged(selected);
            // Called without a check, so setOnFilterSelectedListener must run before any row can
            // be tapped.
            listener.onFilterSelected(filterTypes[selected]);
        });
    }

    @Override
    public int getItemCount() {
        return filterTypes.length;
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(MagicFilterType type);
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        FilterHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding skips the search.
            name = itemView.findViewById(R.id.tv_filter_name);
        }
    }
}
