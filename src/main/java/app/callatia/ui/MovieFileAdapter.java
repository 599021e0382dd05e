/*
 * Shows camera movie entries in a RecyclerView as date header rows, where isTimeFlag is true, and
 * media rows with a remote thumbnail, video marker, channel badge and selection state.
 * getItemViewType, onCreateViewHolder and onBindViewHolder agree on that flag, so header entries
 * always get the title-only holder. setSelectionMode switches all rows into or out of selection
 * and rebinds them. Taps go to the listener with the current position and the whole list.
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

public class MovieFileAdapter extends RecyclerView.Adapter<MovieFileAdapter.MovieItemHolder> {

    private Context context;
    /**
     * Backing list held by reference, not copied, so a caller that changes it must notify the
     * adapter itself.
     */
    private List<CalveRelFile> files;
    private CameraItemClickListener itemClickListener;
    private boolean selectionMode;

    public MovieFileAdapter(Context context, List<CalveRelFile> files) {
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
     * Returns 0 for date header entries and 1 for media entries.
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
    public void onBindViewHolder(@NonNull final MovieItemHolder holder, int position) {
        final CalveRelFile file = files.get(position);
        if (files.get(position).isTimeFlag()) {
            holder.titleText.setText(files.get(position).getTime());
        } else {
            // Matches .MOV, .MP4, .mp4 and .mov as substrings; any other name gets INVISIBLE,
            // which keeps the icon's space.
            holder.videoIcon.setVisibility(file.getFileName().contains(".MOV") || file.getFileName().contains(".MP4") || file.getFileName().contains(".mp4")
                    || file.getFileName().contains(".mov") ? View.VISIBLE : View.INVISIBLE);
            if (holder.thumbnail != null) {
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                // Loads from the remote URL with a fixed query string appended.
                // into(holder.thumbnail) lets Glide cancel the earlier request for this view when
                // the holder is recycled.
                Glide.with(context)
                        .load(file.getRemoteRawUrl() + "?custom=1&cmd=4001")
                        .apply(requestOptions)
                        .thumbnail(0.2f)
                        .into(holder.thumbnail);
            }
            // Shows the second space-separated token of the time, so a value "D T" displays "T";
            // the value must contain a space.
            if (file.getTime() != null) {
                String split[] =  file.getTime().split(" ");
                holder.hiLiveTimeText.setText(split[1]);
                holder.hiLiveTimeText.setVisibility(View.VISIBLE);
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

            // Outside selection mode the check icon and the downloaded marker are both hidden.
            if (!selectionMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repText.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(file.isSelected() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // marks files that already exist in the local download folder
                holder.repText.setVisibility(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Movie/" + file.getFileName()) ? View.VISIBLE : View.GONE);
            }
            // Reassigned on every bind so the lambda captures the holder being bound now.
            holder.itemView.setOnClickListener((view) -> onItemClicked(holder, view));
            holder.fileSizeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MovieItemHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // Payloads are not used: both branches run a full bind, so a partial update redraws the
        // whole row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public MovieItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(context);

        switch (viewType) {
            case 0:
                return new MovieTitleHolder(mInflater.inflate(R.layout.item_recycler_camera_title, parent, false));

            case 1:
                return new MovieMediaHolder(mInflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Header and media entries are counted alike because both live in the same list.
        return files.size();
    }

    /**
     * Flips the flag for every row and rebinds them all.
     */
    public void setSelectionMode(Boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    private void onItemClicked(MovieItemHolder holder, View view) {
        // Reads getAdapterPosition at tap time. setOnItemClickListener must be called before any
        // media row is tapped.
        itemClickListener.onItemClick(holder.getAdapterPosition(), files, holder.thumbnail, holder.videoIcon);
    }

    public void setOnItemClickListener(CameraItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    /**
     * Base holder with every view field; each subclass fills only the fields its layout has.
     */
    class MovieItemHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        ImageView hiIcon;
        TextView repText;
        TextView titleText;
        TextView fileSizeText;
        TextView hiLiveTimeText;

        MovieItemHolder(View itemView) {
            super(itemView);
        }
    }

    public class MovieTitleHolder extends MovieItemHolder {

        MovieTitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_title_time);

        }

    }

    public class MovieMediaHolder extends MovieItemHolder {

        MovieMediaHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_item_image);
            videoIcon = (ImageView) itemView.findViewById(R.id.gallery_video);
            selectedIcon = (ImageView) itemView.findViewById(R.id.gallery_selected);
            repText = (TextView) itemView.findViewById(R.id.gallery_rep);
            fileSizeText = (TextView) itemView.findViewById(R.id.gallery_filesize);
            hiIcon = (ImageView) itemView.findViewById(R.id.gallery_hi);
            hiLiveTimeText = (TextView) itemView.findViewById(R.id.gallery_hi_live_time);
        }
    }

    public interface CameraItemClickListener {

        void onItemClick(int position, List<?> fileList, ImageView thumbnail, ImageView videoIcon);
    }
}
