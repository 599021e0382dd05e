/*
 * Pages full-size camera photos in a ViewPager, one inflated page per list entry. Each page loads
 * the entry's URL path with Glide into a zoomable image, hides its progress bar once the image is
 * ready, and wires an image tap plus save and delete buttons. Save and delete reach the context
 * only if it implements PictureActionListener. A tap on the image hides the button bar if it is
 * showing; otherwise it finishes the activity with a custom exit animation.
 */
package camera.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.view.ScaleImageView;
import cn.com.jalnenor.calverel.viper70my.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Implemented by the hosting context. onSave receives the URL path and file name; onDelete
     * receives the name path.
     */
    public interface PictureActionListener {
        void onSave(String url, String name);
        void onDelete(String path);
    }

    private Context context;
    private List<MstarCameraDevice> devices;
    /**
     * Set only when the constructor's context implements PictureActionListener; otherwise it stays
     * null.
     */
    private PictureActionListener callback;

    public PhotoPagerAdapter(Context context, List<MstarCameraDevice> devices) {
        this.context = context;
        this.devices = devices;
        if (context instanceof PictureActionListener) {
            this.callback = (PictureActionListener) context;
        }
    }

    private void onDeleteClick(int position, RelativeLayout layout, View view) {
        // Uses the position captured when the page was created, then hides the button bar.
        callback.onDelete(devices.get(position).getStrNamePath());
        layout.setVisibility(View.GONE);
    }

    private void onBrowseClick(RelativeLayout layout, View view) {
        // The first tap closes the bar. A tap while the bar is already hidden leaves the screen.
        if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
        } else {
            // This branch requires the context to be an Activity.
            Activity act = (Activity) context;
            act.finish();
            act.overridePendingTransition(R.anim.activity_finish_trans_in,
                    R.anim.activity_finish_trans_out);
        }
    }

    private void onSaveClick(RelativeLayout layout, int position, View view) {
        // Hides the bar before handing the URL path and file name to the callback.
        layout.setVisibility(View.GONE);
        callback.onSave(devices.get(position).getStrUrlPath(),
                devices.get(position).getStrFileName());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent and attached to the container at the end. The returned view is
        // also the key object that isViewFromObject compares against.
        View view = View.inflate(context, R.layout.item_cam_picture, null);
        ScaleImageView picView = view.findViewById(R.id.pv_pic);
        ProgressBar progressBar = view.findViewById(R.id.pb_pic_browse);
        RelativeLayout layout = view.findViewById(R.id.linear_browse);
        Button btnSaveBrowse = view.findViewById(R.id.save_browse);
        Button btnDeleteBrowse = view.findViewById(R.id.dele_browse);

        // DiskCacheStrategy.ALL caches both the downloaded source and the transformed result.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(devices.get(position).getStrUrlPath())
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Returning false lets Glide still place the drawable into picView.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // Also returns false, so Glide's normal failure handling runs. The
                        // progress bar stays visible because only the success path hides it.
                        return false;
                    }
                })
                .into(picView);

        // setOnMyClickListener belongs to ScaleImageView, not to the platform View click API.
        picView.setOnMyClickListener(v -> onBrowseClick(layout, v));
        // position is fixed at creation, so each button acts on the entry this page was built for.
        btnSaveBrowse.setOnClickListener(v -> onSaveClick(layout, position, v));
        btnDeleteBrowse.setOnClickListener(v -> onDeleteClick(position, layout, v));

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the page key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One page per list entry. The list is read live, so changing it needs
        // notifyDataSetChanged from the owner.
        return devices.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check works because each page's key object is its own view.
        return view == object;
    }
}
