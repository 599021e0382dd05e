/*
 * Lists ResolutionBean entries as rows showing a selected-state icon and the resolution text, and
 * forwards each tap to an OnResolutionSelectListener together with the list and the tapped
 * position.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.calverel.viper70my.R;

import java.util.List;

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ResolutionHolder> {

    /**
     * Held by reference and returned as is by getData; each row's selection state comes from the
     * bean's isSelected flag.
     */
    private List<ResolutionBean> resolutions;
    private OnResolutionSelectListener listener;


    public ResolutionAdapter(List<ResolutionBean> resolutions) {
        this.resolutions = resolutions;
    }

    @Override
    public void onBindViewHolder(ResolutionHolder holder, int position) {
        // The icon's selected state is set from the bean's flag on every bind, so a recycled row
        // never keeps an old selection.
        holder.selectIcon.setSelected(resolutions.get(position).isSelected());
        holder.resolutionText.setText(resolutions.get(position).getResolutionText());
        // The lambda captures the position from bind time, and that position is the one reported
        // on a tap.
        holder.itemLayout.setOnClickListener((view) ->{
            onResolutionClicked(holder, position, view);
        });
    }

    private void onResolutionClicked(ResolutionHolder holder, int position, View view) {
        // The view passed is the resolution text, not the whole row. setListener must be called
        // before the first tap, because the listener is used without a check.
        listener.onResolutionSelected(resolutions,holder.resolutionText, position);
    }

    @Override
    public ResolutionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResolutionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    public void setListener(OnResolutionSelectListener listener) {
        this.listener = listener;
    }

    public List<ResolutionBean> getData() {
        return resolutions;
    }

    @Override
    public int getItemCount() {
        return resolutions.size();
    }

    class ResolutionHolder extends RecyclerView.ViewHolder {
        private ImageView selectIcon;
        private TextView resolutionText;
        private RelativeLayout itemLayout;

        ResolutionHolder(View itemView) {
            super(itemView);

            selectIcon = (ImageView) itemView.findViewById(R.id.iv_Select);
            resolutionText = (TextView) itemView.findViewById(R.id.tv_Resolution);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_relat);


        }

    }

    /**
     * Receives the full list, the tapped row's text view and that row's position from bind time.
     */
    public interface OnResolutionSelectListener {
        public void onResolutionSelected(List<ResolutionBean> resolutions, View view, int position);
    }
}
