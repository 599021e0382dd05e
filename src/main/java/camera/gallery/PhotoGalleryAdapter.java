/*
 * Binds camera file entries to a RecyclerView, where entries flagged as time titles become header
 * rows (view type 0) and all others become thumbnail cells (view type 1). Each cell loads its
 * image with Glide and shows icons based on the filter string and the image URL. In select mode a
 * cell also shows a checked or unchecked mark. Each cell bind first records that holder as the
 * current holder, then posts a main-thread check that writes a "file already exists" label into
 * whichever holder was recorded last when the check runs. Taps go to the listener set through
 * setListener, along with the whole list and the cell's image views.
 */
package camera.gallery;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.common.FileUtils;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.GalleryViewHolder> {
    /**
     * Used as the inflater context and for Glide's application context, and cast to
     * MstarCameraPhotosActivity to read the name of the fragment being shown.
     */
    private Activity activity;
    /**
     * Kept as passed in. Only getDevices swaps a null list for an empty one; binding, counting and
     * view-type lookups read this field directly.
     */
    private List<MstarCameraDevice> devices;
    /**
     * Tested with contains for "type_video" and "type_emergency", so one string such as
     * "type_video_emergency" turns on both the video icon and the lock icon.
     */
    private String filterType;
    private OnItemActionListener listener;
    /**
     * When false, every cell bind hides the check mark and the "already downloaded" label.
     */
    private boolean selectMode;
    /**
     * The last non-title holder bound. The front/rear badge and refreshFileState write here
     * instead of to the holder they were called for.
     */
    private GalleryViewHolder currentHolder;

    public interface OnItemActionListener {
        /**
         * Receives the tapped cell's adapter position read at tap time, the whole backing list,
         * and that cell's thumbnail and video icon views.
         */
        void onItemAction(int position, List<?> data, ImageView imageView, ImageView videoIcon);
    }

    public PhotoGalleryAdapter(Activity activity,
                               List<MstarCameraDevice> devices,
                               String filterType) {
        this.activity = activity;
        this.devices = devices;
        this.filterType = filterType;
    }

    /**
     * Shows repText if a file named fileToken already exists in the download folder (Download/Lingdu/<kind>) for the
     * fragment now shown. It acts on the holder bound most recently, not on one looked up by
     * fileToken. A fragment name not listed changes nothing. With isFull set, the whole list is
     * redrawn afterwards.
     */
    private void refreshFileState(String fileToken, boolean isFull) {
        // The cast requires an adapter built with that activity type. The returned name picks the
        // subfolder: Photo, Movie or Ro.
        String ndtype = ((MstarCameraPhotosActivity) activity).getCurrentFragmentName();
        String path;
        switch (ndtype) {
            case "CameraFragment":
                // Example: in CameraFragment the token "0001.JPG" is looked up at <external
                // downloads dir>/Lingdu/Photo/0001.JPG.
                path = AppUtils.getContext().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS) + "/Lingdu/Photo/" + fileToken;
                getCurrentHolder().repText.setVisibility(
                        FileUtils.fileExists(path) ? View.VISIBLE : View.GONE);
                break;
            case "VideoFragment":
                path = AppUtils.getContext().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS) + "/Lingdu/Movie/" + fileToken;
                getCurrentHolder().repText.setVisibility(
                        FileUtils.fileExists(path) ? View.VISIBLE : View.GONE);
                break;
            case "EmergencyFragment":
                path = AppUtils.getContext().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS) + "/Lingdu/Ro/" + fileToken;
                getCurrentHolder().repText.setVisibility(
                        FileUtils.fileExists(path) ? View.VISIBLE : View.GONE);
                break;
        }
        // Binds always pass false. A full redraw rebinds each visible cell, and each rebind posts
        // another check with false, so the redraws do not chain.
        if (isFull) {
            notifyDataSetChanged();
        }
    }

    /**
     * Never returns null. A null list is replaced by a new empty list that is stored, so later
     * calls return that same list.
     */
    public List<MstarCameraDevice> getDevices() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 inflates the title layout, anything else the
        // image layout.
        LayoutInflater inflater = LayoutInflater.from(activity);
        return viewType == 0
                ? new TitleHolder(inflater.inflate(R.layout.item_recycler_camera_title, parent, false))
                : new ImageHolder(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        MstarCameraDevice device = devices.get(position);

        // Title rows set only titleText. The image fields of a TitleHolder stay unset, and the
        // else branch is reached only by ImageHolders because getItemViewType uses the same
        // isTimeTitle test.
        if (devices.get(position).isTimeTitle()) {
            holder.titleText.setText(devices.get(position).getStrTitleTime());
        } else {
            // Must happen before the badge code and the file check, because both act on
            // currentHolder rather than on holder.
            setCurrentHolder(holder);

            // Use Glide for loading photos
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .priority(Priority.HIGH);

            // Requests are tied to the application context, not the activity. thumbnail(0.1f)
            // first shows a version at a tenth of the size while the full image loads.
            Glide.with(activity.getApplicationContext())
                    .load(device.getStrUrlImg())
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(holder.thumbnailImage);

            if (filterType.contains("type_video")) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.INVISIBLE);
            }

            if (filterType.contains("type_emergency")) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.INVISIBLE);
            }

            // Shows only the part after the first space, so "D 12:30:00" shows "12:30:00". A value
            // with no space, or with an empty second part (e.g. two spaces in a row), is shown
            // whole.
            if (device.getStrFileTime() != null) {
                String[] date = device.getStrFileTime().split(" ");
                if (date.length < 2 || TextUtils.isEmpty(date[1])) {
                    holder.liveTimeText.setText(device.getStrFileTime());
                } else {
                    holder.liveTimeText.setText(date[1]);
                }
                holder.liveTimeText.setVisibility(View.VISIBLE);
            }

            // Front / rear file badge
            if (device.getStrUrlImg().contains("A.") || device.getStrUrlImg().contains("F.")) {
                currentHolder.hiIcon.setVisibility(View.VISIBLE);
                currentHolder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);
            } else if (device.getStrUrlImg().contains("B.") || device.getStrUrlImg().contains("R.")) {
                currentHolder.hiIcon.setVisibility(View.VISIBLE);
                currentHolder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
            }

            // In select mode repText is not set here. The posted file check decides it.
            if (!selectMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repText.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(
                        device.getSelect() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
            }

            // Passes the file name as the token. The check runs later through currentHolder, so it
            // reflects whichever cell was bound last at that time.
            checkFileAsync(device.getStrFileName(), false);
            // The position is read when the tap happens, so it follows moves made after binding.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (devices.get(position).isTimeTitle()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Rebinds every row so all cells show or hide their check mark at once.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    private GalleryViewHolder getCurrentHolder() {
        return currentHolder;
    }

    private void onItemClick(GalleryViewHolder holder, View v) {
        // The listener is called without a null check, so setListener has to run before any cell
        // can be tapped.
        listener.onItemAction(
                holder.getAdapterPosition(),
                devices,
                holder.thumbnailImage,
                holder.videoIcon);
    }

    private void setCurrentHolder(GalleryViewHolder holder) {
        this.currentHolder = holder;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void checkFileAsync(String fileToken, boolean isFull) {
        // Runs on the main thread because refreshFileState changes views and may call
        // notifyDataSetChanged.
        AppUtils.runOnMainThread(() -> refreshFileState(fileToken, isFull));
    }

    /**
     * Holds the views of both row types. TitleHolder fills only titleText; ImageHolder fills
     * everything except titleText.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailImage;
        ImageView videoIcon;
        ImageView lockIcon;
        ImageView selectedIcon;
        TextView repText;
        TextView liveTimeText;
        ImageView hiIcon;
        TextView titleText;

        public GalleryViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class TitleHolder extends GalleryViewHolder {
        TitleHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.item_title_time);
        }
    }

    public class ImageHolder extends GalleryViewHolder {
        ImageHolder(View view) {
            super(view);
            thumbnailImage = view.findViewById(R.id.iv_item_image);
            videoIcon = view.findViewById(R.id.gallery_video);
            lockIcon = view.findViewById(R.id.gallery_video_lock);
            selectedIcon = view.findViewById(R.id.gallery_selected);
            repText = view.findViewById(R.id.gallery_rep);
            liveTimeText = view.findViewById(R.id.gallery_hi_live_time);
            hiIcon = view.findViewById(R.id.gallery_hi);
        }
    }
}
