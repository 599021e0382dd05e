/*
 * Shows resolution options with a selection icon, keeping at most one marked selected. Tapping an
 * unselected row clears every item's flag, selects that row and redraws the list. It then reports
 * the list, that row's text view and the position to the listener, which must be set before any
 * tap.
 */
package app.callatia.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.calverel.viper70my.R;

import java.util.List;

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ResolutionViewHolder> {

    private List<NovaCamRecyItemBean> resolutions;

    private OnResolutionSelectedListener listener;

    public ResolutionAdapter(List<NovaCamRecyItemBean> resolutions) {
        this.resolutions = resolutions;
    }

    /**
     * A tap on the row that is already selected returns early, so the listener fires only when the
     * selection changes.
     */
    private void selectResolution(int position, ResolutionViewHolder holder, View view) {
        if (resolutions.get(position).isSelected()) {
            return;
        }
        for (NovaCamRecyItemBean item : resolutions) {
            item.setSelected(false);
        }
        resolutions.get(position).setSelected(true);
        // A full redraw is needed because the previously selected row, wherever it is in the list,
        // must lose its icon state.
        notifyDataSetChanged();

        listener.onResolutionSelected(resolutions, holder.resolutionText, position);
    }

    @Override
    public void onBindViewHolder(ResolutionAdapter.ResolutionViewHolder holder, int position) {
        // The icon's selected state follows the item's flag; the label text comes from getmId().
        holder.selectIcon.setSelected(resolutions.get(position).isSelected());
        holder.resolutionText.setText(resolutions.get(position).getmId());
        holder.itemLayout.setOnClickListener(
                (view) -> selectResolution(position, holder, view));
    }

    @Override
    public ResolutionAdapter.ResolutionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResolutionAdapter.ResolutionViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    @Override
    public int getItemCount() {
        return resolutions.size();
    }

    public void setListener(OnResolutionSelectedListener l) {
        listener = l;
    }

    /**
     * Holds the layout that takes the tap, the selection icon and the label that is passed to the
     * listener.
     */
    class ResolutionViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView selectIcon;
        private TextView resolutionText;

        ResolutionViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_Select);
            resolutionText = itemView.findViewById(R.id.tv_Resolution);
            itemLayout = itemView.findViewById(R.id.item_relat);
        }
    }

    public interface OnResolutionSelectedListener {

        void onResolutionSelected(List<NovaCamRecyItemBean> resolutions, View view, final int position);
    }
}
