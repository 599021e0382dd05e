/*
 * Shows a gallery list of JlCameraDevice entries in a RecyclerView with two kinds of row: time
 * heading rows, which show only a title text, and media rows, which show a thumbnail and status
 * icons. getItemViewType and onCreateViewHolder pick the holder from isTime(), and
 * onBindViewHolder fills it. A media thumbnail comes either straight from a URL through Glide or
 * from a local image file, which DownloadTask fetches first when the file is missing or empty.
 * Download callbacks post back to the UI thread and check isStale before touching a holder.
 * setSelectMode switches every row between plain and multi-select display, and taps on media rows
 * go to the registered OnItemClickListener.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.JlCameraPhotosActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.common.FileUtils;
import state.AppState;
import download.ThumbnailDownloader.DownloadListener;
import download.ThumbnailDownloader.DownloadTask;
import storage.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 相册适配器
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ItemHolder> {

    /**
     * Host activity, used to inflate rows, start Glide requests, post download results with
     * runOnUiThread and, in select mode, read the current fragment name; for that last use it must
     * be a JlCameraPhotosActivity.
     */
    private Activity activity;
    /**
     * Rows in display order. isStale compares holder positions against this list, and a tap passes
     * this same list to the listener.
     */
    private List<JlCameraDevice> items;
    private OnItemClickListener listener;
    /**
     * When true, media rows show the selection icon and the already-downloaded marker; it is
     * changed only through setSelectMode.
     */
    private boolean selectMode;
    private Handler handler = new Handler();
    private volatile boolean running = true;
    /**
     * Matched by substring in onBindViewHolder to decide whether media rows show hiLiveIcon; it
     * must be non-null once any media row is bound.
     */
    private String filterType;


    public GalleryAdapter(Activity activity, List<JlCameraDevice> items, String filterType) {
        this.activity = activity;
        this.items = items;
        this.filterType = filterType;
    }

    /**
     * Replaces a null list with an empty one, so callers always get a list; the other methods read
     * the field directly.
     */
    public List<JlCameraDevice> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        JlCameraDevice item = items.get(position);

        // Time rows are built as TimeHolder, whose only view is titleText, so binding touches
        // nothing else for them.
        if (items.get(position).isTime()) {
            holder.titleText.setText(items.get(position).getStrNameTime());

        } else {

            // Type 0 entries load directly from their URL path. Every other type shows an image
            // file kept under the temp folder and downloads that file first when it is needed.
            switch (item.getStrType()) {
                case 0: {

                    // Memory cache and disk cache are both off, so each bind requests the URL
                    // again; thumbnail(0.2f) shows a 20% size version while the full image loads.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .priority(Priority.HIGH);
                    Glide.with(activity).load(item.getStrUrlPath())

                            .apply(options).thumbnail(0.2f)
                            .into(holder.thumbnail);

                    break;
                }
                default: {
                    // The file is missing, so a background download starts from the URL path and
                    // is saved under the image name.
                    if (!FileUtils.getPublicFile("/temp/",item.getStrUrlImg()).exists()) {
                        Log.d("GalleryAdapter","------------");
                        new DownloadTask(item.getStrUrlPath(), item.getStrUrlImg(), new DownloadListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                // Views may only be changed on the UI thread, and the thread that
                                // calls this callback is set by DownloadTask, so the update is
                                // posted.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                            // The holder may have been recycled for another row
                                            // while the download ran; isStale drops the bitmap in
                                            // that case.
                                            if (isStale(holder, item)) return;
                                            holder.thumbnail.setImageBitmap(bitmap);
                                    }
                                });


                            }

                            @Override
                            public void onComplete() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Unlike the type 0 URL load, this request keeps both
                                        // memory and disk caching on.
                                        RequestOptions options = new RequestOptions()
                                                .centerCrop()
                                                .placeholder(R.mipmap.ic_placeholder)
                                                .error(R.mipmap.ic_placeholder)
                                                .skipMemoryCache(false)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .priority(Priority.HIGH);

                                        if (isStale(holder, item)) return;
                                        Glide.with(activity)
                                                .load(FileUtils.cacheDir + "/" +item.getStrUrlImg())

                                                .apply(options).thumbnail(0.2f)
                                                .into(holder.thumbnail);
                                    }
                                });

                            }

                        }).start();

                    } else {
                        final File file = FileUtils.getPublicFile("/temp/",item.getStrUrlImg());

                        // The length taken here feeds the empty-file check, which treats a
                        // zero-length file like a missing one.
                        long size =FileHelper.fileLength(file);

                        // 空文件：删除后重新下载
                        if(size == 0) {
                           FileHelper.deleteFile(file);
                            // Uses the same download and the same two UI-thread callbacks as the
                            // missing-file branch, after the empty file has been deleted.
                            new DownloadTask(item.getStrUrlPath(), item.getStrUrlImg(), new DownloadListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isStale(holder, item)) return;
                                            holder.thumbnail.setImageBitmap(bitmap);
                                        }
                                    });


                                }

                                @Override
                                public void onComplete() {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            RequestOptions options = new RequestOptions()
                                                    .centerCrop()
                                                    .placeholder(R.mipmap.ic_placeholder)
                                                    .error(R.mipmap.ic_placeholder)
                                                    .skipMemoryCache(false)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .priority(Priority.HIGH);

                                            if (isStale(holder, item)) return;
                                            Glide.with(activity)
                                                    .load(FileUtils.cacheDir + "/" +item.getStrUrlImg())

                                                    .apply(options).thumbnail(0.2f)
                                                    .into(holder.thumbnail);
                                        }
                                    });

                                }

                            }).start();

                        } else {

                            // A non-empty local file is loaded directly, with memory caching on
                            // and disk caching off.
                            RequestOptions options = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.mipmap.ic_placeholder)
                                    .error(R.mipmap.ic_placeholder)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .priority(Priority.HIGH);
                            Glide.with(activity)
                                    .load(file.getAbsolutePath())

                                    .apply(options).thumbnail(0.2f)
                                    .into(holder.thumbnail);
                        }

                    }
                    break;
                }
            }

            // Entries whose path contains "EMR" get the lock icon. Visibilities are set on every
            // bind because holders are reused and would otherwise keep the state of an earlier
            // row.
            holder.lockIcon.setVisibility(item.getStrPath().contains("EMR") ? View.VISIBLE : View.GONE);
            holder.videoIcon.setVisibility(View.GONE);
            // This depends only on the adapter's filterType and not on the item, so every media
            // row of one adapter gets the same result.
            holder.hiLiveIcon
                    .setVisibility((filterType.contains(AppState.LiveFilters.PRIMARY) || filterType.contains(AppState.LiveFilters.SECONDARY)|| filterType.contains("EMR"))
                            ? View.VISIBLE : View.GONE);
            // The view is hidden first and shown only when a create time exists, so a recycled
            // holder never shows an earlier row's time.
            holder.hiLiveTimeText.setVisibility(View.GONE);

            if (item.getStrCreateTime() != null) {

                holder.hiLiveTimeText.setText(item.getStrCreateTime());
                holder.hiLiveTimeText.setVisibility(View.VISIBLE);
            }


            // Substring match on the file name. For example, clip_0001A.MP4 contains "A." and gets
            // the f icon. "B." and "R." are checked only when neither "A." nor "F." matches, and a
            // name that matches none of them leaves hiFileIcon as it was.
            if (item.getStrFileName().contains("A.") || item.getStrFileName().contains("F.")) {
                holder.hiFileIcon.setVisibility(View.VISIBLE);
                holder.hiFileIcon.setImageResource(R.mipmap.ic_hifile_f);

            }else if (item.getStrFileName().contains("B.") || item.getStrFileName().contains("R.")) {
                holder.hiFileIcon.setVisibility(View.VISIBLE);
                holder.hiFileIcon.setImageResource(R.mipmap.ic_hifile_r);

            }


            // Outside select mode, both selection views are hidden.
            if (!selectMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repText.setVisibility(View.GONE);
            }
            //多选状态
            else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setVisibility(View.GONE);
                // Resource id 0 clears the image, so an unselected row shows an empty selection
                // view.
                holder.selectedIcon.setImageResource(item.isSelect() ? R.mipmap.devices_selected : 0);


                // The current fragment name picks which app-specific Downloads subfolder is
                // checked. repText appears when the item's file name already exists there, and any
                // other fragment name leaves repText as it was.
                switch (((JlCameraPhotosActivity) activity).getCurrentFragmentName()) {

                    case "VideoFragment":

                        if (FileUtils.fileExists(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Lingdu/Movie/" + item.getStrFileName())) {
                            holder.repText.setVisibility(View.VISIBLE);
                        } else {
                            holder.repText.setVisibility(View.GONE);
                        }
                        break;
                    case "EmergencyFragment":
                        if (FileUtils.fileExists(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Lingdu/Ro/" + item.getStrFileName())) {
                            holder.repText.setVisibility(View.VISIBLE);
                        } else {
                            holder.repText.setVisibility(View.GONE);
                        }
                        break;
                    case "CameraFragment":
                        if (FileUtils.fileExists(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Lingdu/photo/" + item.getStrFileName())) {
                            holder.repText.setVisibility(View.VISIBLE);
                        } else {
                            holder.repText.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }


            }

            // Only media rows get a click handler. The position is read when the tap happens, not
            // at bind time.
            holder.itemView.setOnClickListener((view) -> {
                onItemClicked(holder, view);
            });

        }
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position, List<Object> payloads) {

        // Payloads are not used: both branches do a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);

        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // viewType comes from getItemViewType, which returns only 0 for time rows and 1 for media
        // rows.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_recycler_camera_title, parent, false);
                return new TimeHolder(view);
            case 1:
                view = inflater.inflate(R.layout.item_recycler_camera_title_, parent, false);
                return new MediaHolder(view);
        }
        return null;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the selection views switch at once.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Returns true when a late download result must not be applied: the activity is finishing or
     * destroyed, the holder is unbound, or the holder now shows a different entry. Example: a
     * holder bound to row 5 with item A is scrolled and rebound to row 12 with item B;
     * items.get(12) is B and not A, so the result for A is dropped. The comparison is by
     * reference, so an equal object that replaced A also counts as stale.
     */
    private boolean isStale(ItemHolder holder, JlCameraDevice item) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        int pos = holder.getAdapterPosition();
        return pos == RecyclerView.NO_POSITION || pos >= items.size() || items.get(pos) != item;
    }

    private void onItemClicked(final ItemHolder holder, View view) {
        // Passes the adapter position at tap time, which can be NO_POSITION (-1) for a row that
        // was just removed, together with the whole list, the thumbnail and the video icon.
        // setListener must have been called before any media row is tapped.
        listener.onItemClick(holder.getAdapterPosition(), items, holder.thumbnail, holder.videoIcon);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Must agree with onCreateViewHolder, where 0 builds a TimeHolder and 1 builds a
        // MediaHolder.
        if (items.get(position).isTime()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Holder for time rows; it sets only titleText, and all other inherited fields stay null.
     */
    public class TimeHolder extends ItemHolder {

        TimeHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_title_time);
        }

    }

    /**
     * Holder for media rows; it sets every field except titleText.
     */
    public class MediaHolder extends ItemHolder {

        MediaHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_item_image);
            videoIcon = (ImageView) itemView.findViewById(R.id.gallery_video);
            selectedIcon = (ImageView) itemView.findViewById(R.id.gallery_selected);
            repText = (TextView) itemView.findViewById(R.id.gallery_rep);
            hiLiveTimeText = (TextView) itemView.findViewById(R.id.gallery_hi_live_time);
            hiIcon = (ImageView) itemView.findViewById(R.id.gallery_hi);
            hiLiveIcon = (ImageView) itemView.findViewById(R.id.gallery_hi_live);
            lockIcon = (ImageView) itemView.findViewById(R.id.gallery_video_lock);
            // Uses the same view id as hiIcon, so both fields refer to one ImageView, and hiding
            // hiIcon in select mode also hides this icon.
            hiFileIcon = (ImageView) itemView.findViewById(R.id.gallery_hi);
        }
    }

    /**
     * Common holder type that lets one adapter bind both kinds of row; which fields are non-null
     * depends on the subclass that built it.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        ImageView hiIcon;
        ImageView hiLiveIcon;
        ImageView lockIcon;
        TextView repText;
        TextView hiLiveTimeText;
        ImageView hiFileIcon;

        ItemHolder(View itemView) {
            super(itemView);
        }

    }


    /**
     * position is the adapter position at tap time, objects is the adapter's list, and the two
     * views are the row's thumbnail and video icon.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, List<?> objects, ImageView imageView, ImageView imageViewSelect);
    }
}
