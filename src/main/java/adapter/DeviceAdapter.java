/*
 * Binds a Hi camera's file list to a RecyclerView: onBindViewHolder turns each HiCameraDevice into
 * either a date title row or a file row, and the rows read the shared data list, videoList and
 * editMode. Taps go to the single ItemClickListener with the row's current position and the same
 * list. A caller that changes a selection or the list contents must call notify itself; only
 * setEditMode redraws on its own.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.FileUtils;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.calverel.viper70my.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import state.AppState;

/**
 * Grid of a Hi camera's files: date title rows (isTime) and file rows with the camera's thumbnail,
 * front/rear badge, length, lock mark, a mark when a local copy exists, and a check box in edit
 * mode. The list is held by reference; callers change it through getData and notify.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {
    private final Activity activity;
    /**
     * The list is shared with the caller, so anything getData() hands out and then changes shows
     * up here after a notify.
     */
    private final List<HiCameraDevice> data;
    private final boolean videoList;
    private boolean editMode;
    private ItemClickListener listener;

    /**
     * @param listType "photo", or AppState.ListType.VIDEO for recordings
     */
    public DeviceAdapter(Activity activity, List<HiCameraDevice> data, String listType) {
        this.activity = activity;
        this.data = data;
        // Only an exact match with AppState.ListType.VIDEO counts as a video list; any other
        // string, null included, makes a photo list.
        this.videoList = AppState.ListType.VIDEO.equals(listType);
    }

    public List<HiCameraDevice> getData() {
        return data;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Every row is redrawn, because the check box's visibility is set only during binding.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a title row and type 1 a file row; onCreateViewHolder relies on these two
        // values.
        return data.get(position).isTime() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_recycler_camera_title : R.layout.item_recycler_camera_title_;
        return new Holder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HiCameraDevice device = data.get(position);
        if (device.isTime()) {
            holder.title.setText(device.getStrNameTime());
            // Title rows use only the title view, so the file-row steps below never run for them.
            return;
        }
        Glide.with(activity.getApplicationContext())
                .load(device.getStrUrlImg())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder))
                .into(holder.thumbnail);
        holder.videoIcon.setVisibility(videoList ? View.VISIBLE : View.INVISIBLE);
        holder.lockIcon.setVisibility(device.isLock() ? View.VISIBLE : View.INVISIBLE);
        holder.cameraIcon.setVisibility(View.VISIBLE);
        // A value of 0 from getStrhifr picks ic_hifile_f; any other value picks ic_hifile_r.
        holder.cameraIcon.setImageResource(device.getStrhifr() == 0 ? R.mipmap.ic_hifile_f : R.mipmap.ic_hifile_r);
        // The length is GONE in photo lists, so its space collapses, while the video icon above is
        // only INVISIBLE and keeps its space.
        holder.timeText.setVisibility(videoList ? View.VISIBLE : View.GONE);
        holder.timeText.setText(device.getStrLiveTime());
        // Picks the local folder the file would have been downloaded to: photos go to "Photo",
        // locked videos to "Ro", other videos to "Movie", so a locked clip "a.mp4" is looked for
        // at rootDir + "/Lingdu/Ro/a.mp4".
        String folder = !videoList ? "Photo" : device.isLock() ? "Ro" : "Movie";
        // The existence check runs on every bind, so the mark reflects the file system at the time
        // the row was last drawn.
        boolean downloaded = FileUtils.fileExists(FileUtils.rootDir + "/Lingdu/" + folder + "/" + device.getStrFileName());
        holder.repText.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        holder.checkIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.checkIcon.setImageResource(device.getSelect() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
        // The position is read at click time, so it stays correct after rows move; the listener
        // gets the whole list plus the thumbnail and check views.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), data, holder.thumbnail, holder.checkIcon));
    }

    public interface ItemClickListener {
        void onItemClick(int position, List<?> data, ImageView image, ImageView check);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView thumbnail;
        final ImageView videoIcon;
        final ImageView lockIcon;
        final ImageView cameraIcon;
        final ImageView checkIcon;
        final TextView repText;
        final TextView timeText;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.item_title_time);
            thumbnail = view.findViewById(R.id.iv_item_image);
            videoIcon = view.findViewById(R.id.gallery_video);
            lockIcon = view.findViewById(R.id.gallery_video_lock);
            cameraIcon = view.findViewById(R.id.gallery_hi);
            checkIcon = view.findViewById(R.id.gallery_selected);
            repText = view.findViewById(R.id.gallery_rep);
            timeText = view.findViewById(R.id.gallery_hi_live_time);
        }
    }
}
