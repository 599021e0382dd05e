/*
 * Lists selectable resolution options, each showing its text and a selected marker, and keeps at
 * most one option selected. A tap on an unselected row clears every flag in the shared
 * GsResolutionBean list, sets the tapped one, rebinds every row and then tells the listener. A tap
 * on the row that is already selected does nothing and does not notify the listener.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.gs.GsResolutionBean;
import cn.com.jalnenor.calverel.viper70my.R;

import java.util.List;

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ResolutionViewHolder> {

    /**
     * This is the caller's list, and selection state is stored in its beans, so the caller sees
     * every change.
     */
    private List<GsResolutionBean> resolutions;
    private OnResolutionSelectedListener listener;

    public ResolutionAdapter(List<GsResolutionBean> resolutions){
        this.resolutions = resolutions;
    }

    @NonNull
    @Override
    public ResolutionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false);
        ResolutionViewHolder holder = new ResolutionViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ResolutionViewHolder holder, @SuppressLint("RecyclerView") int postion) {
        holder.selectIcon.setSelected(resolutions.get(postion).isSelected());
        holder.resolutionText.setText(resolutions.get(postion).getResolutionText());
        // The click handler captures the position and holder from this bind.
        holder.itemLayout.setOnClickListener(v -> {
            selectResolution(postion, holder, v);
        });
    }

    private void selectResolution(int position, ResolutionViewHolder holder, View v) {
        // A tap on the selected row returns before any change or listener call.
        if(resolutions.get(position).isSelected()){
            return;
        }
        // Clearing every flag before setting one keeps exactly one option selected. For example,
        // with three options and the first selected, tapping the third leaves false, false, true.
        for(GsResolutionBean bean : resolutions){   
            bean.setSelected(false);
        }
        resolutions.get(position).setSelected(true);
        notifyDataSetChanged();
        // setSelectionListener must be called before any tap. The listener receives the full list,
        // the tapped row's text view and the index.
        listener.onResolutionSelected(resolutions, holder.resolutionText, position);
    }

    @Override
    public int getItemCount() {
        return resolutions.size();
    }

    public void setSelectionListener(OnResolutionSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnResolutionSelectedListener {
        void onResolutionSelected(List<GsResolutionBean> bean,View view, int position);
    }

    /**
     * Holds the three views from the item layout; the whole-row layout receives taps.
     */
    class ResolutionViewHolder extends RecyclerView.ViewHolder{
        private TextView resolutionText;
        private ImageView selectIcon;
        private RelativeLayout itemLayout;


        ResolutionViewHolder(@NonNull View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_Select);
            resolutionText = itemView.findViewById(R.id.tv_Resolution);
            itemLayout = itemView.findViewById(R.id.item_relat);
        }
    }
}
