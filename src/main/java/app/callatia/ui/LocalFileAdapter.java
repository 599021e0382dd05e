/*
 * Shows locally stored CalveRelFileLocal entries in a RecyclerView as date header rows and media
 * rows, with the media styling picked by one fileType string for the whole adapter. Header entries
 * are those whose isSelectable is true, and getItemViewType, onCreateViewHolder and
 * onBindViewHolder all branch on that same flag. Taps and long presses go through listener objects
 * owned by each holder; bind stores the row's position and list in them, and they forward both to
 * the LocalItemActionListener. setOnItemActionListener has to be called before holders are
 * created, because a holder attaches its listeners only in its constructor.
 */
package app.callatia.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.calverel.viper70my.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class LocalFileAdapter extends RecyclerView.Adapter<LocalFileAdapter.LocalItemHolder> {

    private Context context;
    /**
     * Backing list held by reference, not copied, so a caller that changes it must notify the
     * adapter itself.
     */
    private List<CalveRelFileLocal> files;
    /**
     * Matched against type_video, type_emergency and type_picture; any other value skips the icon
     * and duration setup in onBindViewHolder.
     */
    private String fileType;
    private LocalItemActionListener actionListener;
    private boolean selectionMode;

    public LocalFileAdapter(Context context, List<CalveRelFileLocal> files, String fileType) {
        this.context = context;
        this.files = files;
        this.fileType = fileType;
    }

    public List<CalveRelFileLocal> getFiles() {
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }

    /**
     * Same lazy fallback as getFiles; both return the same list object.
     */
    public List<CalveRelFileLocal> getFileList() {
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }

    /**
     * Returns 0 (header) when isSelectable is true and 1 (media) otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (files.get(position).isSelectable()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final LocalItemHolder holder, int position) {
        if (files.get(position).isSelectable()) {
            // A header row shows only the entry's time text.
            holder.titleText.setText(files.get(position).getFileTime());
        } else {
            if (holder.thumbnail != null) {
                // Video and emergency rows show the duration in the size text, and emergency swaps
                // the video icon for the lock icon. Picture rows hide the video icon and the
                // duration but keep their space (INVISIBLE).
                switch (fileType) {
                    case "type_video":
                        holder.fileSizeText.setText(files.get(position).getDurationText());
                        holder.fileSizeText.setVisibility(View.VISIBLE);
                        holder.videoIcon.setVisibility(View.VISIBLE);
                        holder.lockIcon.setVisibility(View.GONE);
                        break;
                    case "type_emergency":
                        holder.fileSizeText.setText(files.get(position).getDurationText());
                        holder.fileSizeText.setVisibility(View.VISIBLE);
                        holder.videoIcon.setVisibility(View.GONE);
                        holder.lockIcon.setVisibility(View.VISIBLE);
                        break;
                    case "type_picture":
                        holder.videoIcon.setVisibility(View.INVISIBLE);
                        holder.fileSizeText.setVisibility(View.INVISIBLE);
                        holder.lockIcon.setVisibility(View.GONE);
                        break;
                }
                // The file name goes into the time text view.
                holder.liveTimeText.setText(files.get(position).getName());
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                // Loads from the local file path with the same options as the camera list.
                // into(holder.thumbnail) lets Glide cancel the earlier request for that view when
                // the holder is reused.
                Glide.with(context)
                        .load(files.get(position).getFilePath())
                        .apply(requestOptions)
                        .thumbnail(0.2f)
                        .into(holder.thumbnail);
                // Outside edit mode the check icon is hidden; inside it, the image mirrors
                // isChecked().
                if (!selectionMode) {
                    holder.selectedIcon.setVisibility(View.GONE);
                } else {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                    holder.selectedIcon.setImageResource(files.get(position).isChecked() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                }
                // Binding happens only when a listener exists. The stored position comes from
                // getAdapterPosition at bind time, so a click reports the position from the last
                // bind.
                if (actionListener != null) {
                    holder.clickListener.bind(holder, holder.getAdapterPosition(), files);
                    holder.longClickListener.bind(holder, holder.getAdapterPosition(), files);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final LocalItemHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // Payloads are not used: both branches run a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public LocalItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(context);

        // Any type other than 0 gets a media holder.
        switch (viewType) {
            case 0:
                return new LocalTitleHolder(mInflater.inflate(R.layout.item_recycler_camera_title, parent, false));

            default:
                return new LocalMediaHolder(mInflater.inflate(R.layout.item_recycle_camera, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // Header and media entries are counted alike because both live in the same list.
        return files.size();
    }

    /**
     * Flips the flag for every row and redraws them all, so the check icons appear or disappear
     * together.
     */
    public void setEditMode(Boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Affects holders created afterwards, which attach their listeners, and every later bind,
     * which refreshes the stored position.
     */
    public void setOnItemActionListener(LocalItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public class LocalMediaHolder extends LocalItemHolder {


        LocalMediaHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_item_image);
            videoIcon = (ImageView) itemView.findViewById(R.id.gallery_video);
            lockIcon = (ImageView) itemView.findViewById(R.id.gallery_video_lock);
            selectedIcon = (ImageView) itemView.findViewById(R.id.gallery_selected);
            fileSizeText = (TextView) itemView.findViewById(R.id.gallery_filesize);
            liveTimeText = (TextView) itemView.findViewById(R.id.gallery_live_time);
        }
    }

    public class LocalTitleHolder extends LocalItemHolder {


        LocalTitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_title_time);

        }

    }

    /**
     * An inner (non-static) class, so it can read the adapter's actionListener. Each holder owns
     * one click listener and one long-click listener, reused across binds.
     */
    class LocalItemHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        ImageView lockIcon;
        TextView titleText;
        TextView fileSizeText;
        TextView liveTimeText;
        LocalItemClickListener clickListener = new LocalItemClickListener();
        LocalItemLongClickListener longClickListener = new LocalItemLongClickListener();

        LocalItemHolder(View view) {
            super(view);
            // listeners are only attached when an action listener was set before the holder was created
            if (actionListener != null) {
                view.setOnClickListener(clickListener);
                view.setOnLongClickListener(longClickListener);
            }
        }

        /**
         * Holds the position and list from the last bind, and onClick reports those stored values
         * rather than asking the holder for its current position.
         */
        class LocalItemClickListener implements View.OnClickListener {
            private int position;
            private LocalItemHolder holder;
            private List<CalveRelFileLocal> files;

            public void bind(LocalItemHolder holder, int position, List<CalveRelFileLocal> files) {
                this.holder = holder;
                this.position = position;
                this.files = files;
            }

            @Override
            public void onClick(View v) {
                // actionListener is read when the tap happens, so replacing it later redirects
                // taps on existing rows too.
                actionListener.onFileClick(position, files);
            }
        }

        class LocalItemLongClickListener implements View.OnLongClickListener {
            private int position;
            private LocalItemHolder holder;
            private List<CalveRelFileLocal> files;

            public void bind(LocalItemHolder holder, int position, List<CalveRelFileLocal> files) {
                this.holder = holder;
                this.position = position;
                this.files = files;
            }

            @Override
            public boolean onLongClick(View v) {
                actionListener.onFileLongClick(position, files);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        }
    }

    /**
     * Both callbacks receive the stored position and the full list, not a single file.
     */
    public interface LocalItemActionListener {
        void onFileClick(int position, List<CalveRelFileLocal> files);

        void onFileLongClick(int position, List<CalveRelFileLocal> files);
    }
}
