/*
 * Feeds a RecyclerView with a list of CalveRelFile entries from the camera, mixing date header
 * rows with media rows that show a remote thumbnail, a video or lock marker, a channel badge and a
 * selection state. getItemViewType, onCreateViewHolder and onBindViewHolder all branch on
 * isTimeFlag, so a header entry always gets the holder whose only view is the title, and a media
 * entry gets the holder with all the other views. Selection mode is a single adapter-wide flag
 * that setSelectMode flips before rebinding every row. Row taps go to the listener set through
 * setOnItemClickListener, with the current adapter position and the whole list.
 */
package app.callatia.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.common.FileUtils;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.calverel.viper70my.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class CameraFileAdapter extends RecyclerView.Adapter<CameraFileAdapter.CameraItemHolder> {

    private Context context;
    /**
     * Backing list held by reference, not copied, so a caller that changes it must notify the
     * adapter itself.
     */
    private List<CalveRelFile> files;
    private CameraItemClickListener itemClickListener;
    /**
     * When true, media rows show a check icon and the already-downloaded marker; it is read only
     * while binding.
     */
    private boolean selectionMode;

    public CameraFileAdapter(Context context, List<CalveRelFile> files) {
        if (this.files != null) {
            this.files.clear();
        }
        this.context = context;
        this.files = files;
    }

    /**
     * Replaces a null list with an empty one so callers always get a list, and that same object
     * then backs the adapter.
     */
    public List<CalveRelFile> getFiles() {
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }

    /**
     * Returns 0 for date header entries and 1 for media entries; onCreateViewHolder maps 0 to a
     * title holder and 1 to a media holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (files.get(position).isTimeFlag()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final CameraItemHolder holder, int position) {
        final CalveRelFile file = files.get(position);
        if (files.get(position).isTimeFlag()) {
            holder.titleText.setText(files.get(position).getTime());
        } else {
            // The extension test is a case-sensitive substring match on .MOV, .MP4 and .mp4, so a
            // name like clip.mov gets INVISIBLE. INVISIBLE still keeps the icon's space in the
            // layout.
            holder.videoIcon.setVisibility(file.getFileName().contains(".MOV") || file.getFileName().contains(".MP4") || file.getFileName().contains(".mp4") ? View.VISIBLE : View.INVISIBLE);
            if (holder.thumbnail != null) {
                // The placeholder covers both loading and error, and disk caching of ALL keeps the
                // source and the transformed image so scrolling back needs no new download.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                // Tags the view with the file this bind is for, so a recycled holder carries a new
                // tag before an older request can finish.
                holder.thumbnail.setTag(R.id.iv_item_image, file);
                // Loads from the remote URL with a fixed query string appended. thumbnail(0.2f)
                // first shows a copy at 20% of the target size while the full image loads.
                Glide.with(context)
                        .load(file.getRemoteRawUrl() + "?custom=1&cmd=4001")
                        .apply(requestOptions)
                        .thumbnail(0.2f)
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                // Applies the image only if the view is still bound to the same
                                // file object, so a late result for the row's previous file cannot
                                // overwrite the current one.
                                if (holder.thumbnail.getTag(R.id.iv_item_image) == file) {
                                    holder.thumbnail.setImageDrawable(resource);
                                }
                            }
                        });
            }
            // Shows the second space-separated token of the time, so a value "D T" displays "T";
            // the value must contain a space.
            if (file.getTime() != null) {
                String split[] =  file.getTime().split(" ");
                holder.hiLiveTimeText.setText(split[1]);
                holder.hiLiveTimeText.setVisibility(View.VISIBLE);
            }
            // files from locked or event folders show the lock icon instead of the video icon
            if (file.getRemoteRawUrl().contains("/RO/") || file.getRemoteRawUrl().contains("Emergency") ||
                    file.getRemoteRawUrl().toLowerCase().contains("emr") ||
                    file.getRemoteRawUrl().toLowerCase().contains("lock")||
            file.getRemoteRawUrl().contains("Event_recordings")||
            file.getRemoteRawUrl().contains("Event")||
            file.getRemoteRawUrl().contains("SOS")) {
                // This runs after the extension test, so a locked video has its video icon removed
                // (GONE) and the lock shown in its place.
                holder.videoIcon.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }


            // channel badge chosen from the letter before the file extension
            if(file.getFileName().contains("A.") || file.getFileName().contains("F.")){
                // The checks run in order, so a name containing both "A." and "R." gets the front
                // badge. A name that matches none leaves hiIcon's visibility and image unchanged.
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);
            }else if (file.getFileName().contains("I.") || file.getFileName().contains("C.")){
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_i);
            }else if (file.getFileName().contains("B.") || file.getFileName().contains("R.")){
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
            }

            // Outside selection mode both the check icon and the downloaded marker are hidden.
            if (!selectionMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repText.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                // The check image mirrors file.isSelected(), so a change in selection shows only
                // after the row is rebound.
                holder.selectedIcon.setImageResource(file.isSelected() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // marks files that already exist in the local download folder
                holder.repText.setVisibility(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Ro/" + file.getFileName()) ? View.VISIBLE : View.GONE);
            }
            // The listener is reassigned on every bind so the lambda captures the holder being
            // bound now.
            holder.itemView.setOnClickListener((view) -> onItemClicked(holder, view));
            holder.fileSizeText.setVisibility(View.GONE);
        }
    }

    /**
     * Payloads are not used: both branches run a full bind, so even a partial update redraws the
     * whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull final CameraItemHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public CameraItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(context);

        switch (viewType) {
            case 0:
                return new CameraTitleHolder(mInflater.inflate(R.layout.item_recycler_camera_title, parent, false));

            case 1:
                return new CameraMediaHolder(mInflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Header and media entries are counted alike because both live in the same list.
        return files.size();
    }

    /**
     * Changes the flag for every row at once and rebinds them all, so the check icons appear or
     * disappear together.
     */
    public void setSelectMode(Boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    private void onItemClicked(CameraItemHolder holder, View view) {
        // Reads getAdapterPosition at tap time rather than the bound position, so the value
        // reflects later inserts or removals. setOnItemClickListener must be called before any
        // media row is tapped.
        itemClickListener.onItemClick(holder.getAdapterPosition(), files, holder.thumbnail, holder.videoIcon);
    }

    public void setOnItemClickListener(CameraItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Base holder with every view field; each subclass fills only the fields its layout has and
     * leaves the rest null.
     */
    class CameraItemHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        TextView repText;
        ImageView hiIcon;
        TextView titleText;
        TextView fileSizeText;
        TextView hiLiveTimeText;
        ImageView lockIcon;

        CameraItemHolder(View itemView) {
            super(itemView);
        }
    }

    public class CameraTitleHolder extends CameraItemHolder {

        CameraTitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_title_time);
        }

    }

    public class CameraMediaHolder extends CameraItemHolder {

        CameraMediaHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_item_image);
            videoIcon = (ImageView) itemView.findViewById(R.id.gallery_video);
            selectedIcon = (ImageView) itemView.findViewById(R.id.gallery_selected);
            repText = (TextView) itemView.findViewById(R.id.gallery_rep);
            fileSizeText = (TextView) itemView.findViewById(R.id.gallery_filesize);
            hiIcon = (ImageView) itemView.findViewById(R.id.gallery_hi);
            lockIcon = (ImageView) itemView.findViewById(R.id.gallery_video_lock);
            hiLiveTimeText = (TextView) itemView.findViewById(R.id.gallery_hi_live_time);
        }
    }

    public interface CameraItemClickListener {

        void onItemClick(int position, List<?> fileList, ImageView thumbnail, ImageView videoIcon);
    }
}
