/*
 * Backs a ViewPager of full-screen photos: each page is inflated from a layout with a zoomable
 * PhotoView and a progress bar, then loaded from the preview's file path with Glide.
 * instantiateItem adds the page to the container and returns the view itself as the page key.
 * isViewFromObject compares that key by identity, and destroyItem removes it again.
 */
package app.callatia.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;
import cn.com.jalnenor.calverel.viper70my.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<CalveRelFilePreview> previews;
    private Context context;

    public PhotoPagerAdapter(Context context, List<CalveRelFilePreview> previews) {
        this.context = context;
        this.previews = previews;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = View.inflate(context, R.layout.item_local_picture, null);
        PhotoView photoView = inflate.findViewById(R.id.pv_pic);
        ProgressBar progressBar = inflate.findViewById(R.id.pb_pic_browse);
        // A null path leaves the page with no image and the progress bar still showing.
        if (previews.get(position).getFilePath() != null) {
            // override(Integer.MIN_VALUE) equals Glide's Target.SIZE_ORIGINAL, so the image is
            // decoded at its own size rather than the view's.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .override(Integer.MIN_VALUE)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(context)
                    .load(previews.get(position).getFilePath())
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide still put the drawable into the
                            // PhotoView.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the progress bar stays visible, and returning false
                            // leaves error handling to Glide.
                            return false;
                        }
                    })
                    .into(photoView);
        }
        container.addView(inflate);
        return inflate;
    }

    @Override
    public int getCount() {
        return previews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
