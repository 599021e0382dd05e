/*
 * Displays a camera's media listing as a RecyclerView grid in which date-title rows and file rows
 * come from one shared list of GsCameraDevice entries. getItemViewType marks each entry as a title
 * or an item, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in
 * either the title text or the thumbnail, badges and selection state. Each file bind stores its
 * holder as the current holder and posts a check that shows a marker when a same-named file is
 * already saved locally. Taps are forwarded to an ItemClickListener along with the whole list.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsCameraPhotosActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import app.common.FileUtils;
import app.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GsCameraPhotoAdapter extends RecyclerView.Adapter<GsCameraPhotoAdapter.PhotoViewHolder> {
    /**
     * When true, file rows show a checked or unchecked icon taken from each entry's select flag;
     * when false, the check icon and the downloaded marker are hidden.
     */
    private boolean selectMode;
    private Activity activity;
    private ItemClickListener itemClickListener;
    /**
     * The adapter keeps this list as given rather than copying it, so every position index refers
     * to it directly.
     */
    private List<GsCameraDevice> devices;
    /**
     * Only substring tests are made on this value: "type_video" turns on the video badge and
     * "type_emergency" turns on the lock badge for every file row.
     */
    private String filter;
    /**
     * Set on each file-row bind and read by updateFileState, which changes the downloaded marker
     * on whichever holder is stored here when it runs.
     */
    private PhotoViewHolder currentHolder;

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 0 comes from getItemViewType for title entries; any other value gets the file-row
        // layout.
        if (viewType == 0) {
            view =  LayoutInflater.from(activity).inflate(R.layout.item_recycler_camera_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            view =  LayoutInflater.from(activity).inflate(R.layout.item_recycler_camera_title_, parent, false);
            return new ItemViewHolder(view);
        }
    }

    public GsCameraPhotoAdapter(Activity activity, List<GsCameraDevice> devices, String filter) {
        this.activity = activity;
        this.devices = devices;
        this.filter = filter;
    }

    /**
     * Rebinds every row so the check icons appear or disappear at once. A null argument throws
     * when it is unboxed.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list if none was set and returns the adapter's own list, not a copy, so
     * callers that change it must notify the adapter.
     */
    public List<GsCameraDevice> getDevices() {
        if (devices == null){
            devices = new ArrayList<>();
        }
        return devices;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder photoViewHolder, @SuppressLint("RecyclerView") int i) {
        GsCameraDevice device = devices.get(i);
        // Title rows use only the title view, because TitleViewHolder binds no other view.
        if (devices.get(i).isTimeTitle()) {
            photoViewHolder.title.setText(devices.get(i).getStrTitleTime());
        } else {
            // This must run before the badge code below and before updateFileStateAsync, since
            // both go through currentHolder rather than photoViewHolder.
            setCurrentHolder(photoViewHolder);
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .priority(Priority.HIGH);
            // Glide first shows a low-resolution version at a tenth of the size, then the full
            // centre-cropped image, with the placeholder shown while loading and on error.
            Glide.with(activity.getApplicationContext())
                    .load(device.getStrUrlImg())
                    .apply(requestOptions)
                    .thumbnail(0.1f)
                    .into(photoViewHolder.thumbnail);

            photoViewHolder.videoIcon.setVisibility(filter.contains("type_video") ? View.VISIBLE : View.INVISIBLE);
            photoViewHolder.lockIcon.setVisibility(filter.contains("type_emergency") ? View.VISIBLE : View.INVISIBLE);
            // The first of "F.", "R." or "M." found in the file name picks the drawable for the
            // badge, checked in that order. For example, "X_0001F.JPG" gets the F badge. In each
            // branch, a "_P" anywhere in the name also shows the second badge.
            if (device.getStrFileName().contains("F.")) {
                currentHolder.hiIcon.setVisibility(View.VISIBLE);
                currentHolder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);
                if (device.getStrFileName().contains("_P")) {
                    currentHolder.pIcon.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.pIcon.setVisibility(View.INVISIBLE);
                }
            } else if (device.getStrFileName().contains("R.")) {
                currentHolder.hiIcon.setVisibility(View.VISIBLE);
                currentHolder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
                if (device.getStrFileName().contains("_P")) {
                    currentHolder.pIcon.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.pIcon.setVisibility(View.INVISIBLE);
                }
            } else if (device.getStrFileName().contains("M.")) {
                currentHolder.hiIcon.setVisibility(View.VISIBLE);
                currentHolder.hiIcon.setImageResource(R.mipmap.ic_hifile_i);
                if (device.getStrFileName().contains("_P")) {
                    currentHolder.pIcon.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.pIcon.setVisibility(View.INVISIBLE);
                }
            }

            photoViewHolder.timeText.setText(device.getStrFileTime());

            photoViewHolder.timeText.setVisibility(View.VISIBLE);

            // Holders are recycled, so both branches set the check icon's visibility explicitly to
            // clear state left over from an earlier row.
            if (!selectMode) {
                photoViewHolder.checkIcon.setVisibility(View.GONE);
                photoViewHolder.repText.setVisibility(View.GONE);
            }
            else {
                photoViewHolder.checkIcon.setVisibility(View.VISIBLE);
                if (device.getSelect()) {
                    photoViewHolder.checkIcon.setImageResource(R.mipmap.ic_checked);
                } else {
                    photoViewHolder.checkIcon.setImageResource(R.mipmap.ic_uncheck);
                }
            }

            // Passing false keeps this from calling notifyDataSetChanged from inside a bind, which
            // would start another full rebind.
            updateFileStateAsync(device.getStrFileName(),false);

            // The listener is attached on every bind so the lambda captures the current holder,
            // and onItemClick reads the position from it when the tap happens.
            photoViewHolder.itemView.setOnClickListener(v -> onItemClick(photoViewHolder, v));

        }
    }

    private void onItemClick(PhotoViewHolder photoViewHolder,View view) {
        // setItemClickListener must be called before any tap. The position comes from the holder
        // at click time, so it follows insertions and removals made since the bind.
        itemClickListener.onItemClicked(photoViewHolder.getAdapterPosition(), devices, photoViewHolder.thumbnail, photoViewHolder.videoIcon);
    }

    private PhotoViewHolder getCurrentHolder() {
        return currentHolder;
    }
    private void setCurrentHolder(PhotoViewHolder photoViewHolder) {
        currentHolder = photoViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned 0 or 1 is passed to onCreateViewHolder as viewType.
        return devices.get(position).isTimeTitle() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The update is posted through AppUtils.runOnMainThread, so the view change happens on the UI
     * thread as a separate step after the current call.
     */
    public void updateFileStateAsync(String fileName,boolean update){
        AppUtils. runOnMainThread(() -> {
            updateFileState(fileName, update);
        });
    }

    // 本地已下载的文件显示 repText
    private void updateFileState(String fileName,boolean update){
        // The activity passed to the constructor must be a GsCameraPhotosActivity, or this cast
        // throws.
        String currentFragmentName = ((GsCameraPhotosActivity)activity).getCurrentFragmentName();
        // The current fragment name picks the local folder to check: photos, movies or emergency
        // clips. For any other name, the marker is left as it was.
        switch (currentFragmentName) {
            case "CameraFragment":
                getCurrentHolder().repText.setVisibility(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Photo/" + fileName) ? View.VISIBLE : View.GONE);
                break;
            case "VideoFragment":
                getCurrentHolder().repText.setVisibility(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Movie/"  + fileName) ? View.VISIBLE : View.GONE);
                break;
            case "EmergencyFragment":
                getCurrentHolder().repText.setVisibility(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Ro/" + fileName) ? View.VISIBLE : View.GONE);
                break;
        }
        // If update is true, every row is rebound after the marker changes. onBindViewHolder
        // always passes false.
        if (update) {
            notifyDataSetChanged();
        }
    }
    /**
     * Receives the adapter position, the whole entry list, and the tapped row's thumbnail and
     * video badge views.
     */
    public interface ItemClickListener {
        void onItemClicked(int position, List<?> devices, ImageView photoView, ImageView videoView);
    }

    /**
     * A single holder type carries the views for both layouts, and each subclass looks up only the
     * ones its layout has. The other fields stay null.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;
        ImageView videoIcon;
        ImageView lockIcon;
        ImageView checkIcon;
        TextView repText;
        TextView timeText;
        ImageView hiIcon, pIcon;
        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * Looks up every view used by a file row except title.
     */
    public class ItemViewHolder extends PhotoViewHolder {
        public ItemViewHolder(@NonNull View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_item_image);
            videoIcon = view.findViewById(R.id.gallery_video);
            lockIcon = view.findViewById(R.id.gallery_video_lock);
            checkIcon = view.findViewById(R.id.gallery_selected);
            repText = view.findViewById(R.id.gallery_rep);
            timeText = view.findViewById(R.id.gallery_hi_live_time);
            hiIcon = view.findViewById(R.id.gallery_hi);
            pIcon = view.findViewById(R.id.gallery_p);
        }
    }
    /**
     * Looks up only the title text, so title entries must never be bound through the file-row
     * path.
     */
    public class TitleViewHolder extends PhotoViewHolder {
        public TitleViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.item_title_time);
        }
    }
}
