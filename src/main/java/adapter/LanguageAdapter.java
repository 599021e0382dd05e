/*
 * Lists language names in single-choice rows; setSelectedPosition moves the check mark and taps
 * are reported to the listener with the row's position.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists the language names, one checkable row each; the row at the selected position is checked.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    private final List<String> languages;
    /**
     * The default is 0, so the first language shows as checked until setSelectedPosition is
     * called.
     */
    private int selectedPosition;
    private OnItemClickListener listener;

    public LanguageAdapter(List<String> languages) {
        this.languages = languages;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // All rows are redrawn so the previously checked row is cleared as well.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's single-choice row layout is used, whose text1 view is a CheckedTextView.
        return new LanguageHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, int position) {
        holder.name.setText(languages.get(position));
        holder.name.setChecked(position == selectedPosition);
        // A tap does not move the check by itself; the listener has to call setSelectedPosition.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class LanguageHolder extends RecyclerView.ViewHolder {
        final CheckedTextView name;

        LanguageHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
