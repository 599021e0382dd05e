/*
 * The ViewPager asks for one page per position. instantiateItem inflates it, starts an
 * asynchronous Glide load into its PhotoView and returns the page itself as the key, which
 * isViewFromObject and destroyItem rely on.
 */
package browse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.calverel.viper70my.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * Full-screen pager over the Hi camera's photos: each page loads the photo from its URL on the
 * camera, with a spinner until it is shown.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Held by reference; getCount and instantiateItem read it directly, so a changed list needs
     * notifyDataSetChanged.
     */
    private List<HiCameraDevice> devices;

    public ImagePagerAdapter(Context context, List<HiCameraDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the container receives the page further below.
        View page = View.inflate(context, R.layout.item_local_picture, null);
        PhotoView photoView = page.findViewById(R.id.pv_pic);
        ProgressBar progressBar = page.findViewById(R.id.pb_pic_browse);
        Glide.with(context)
                .load(devices.get(position).getStrUrlPath())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false in both callbacks lets Glide still put the image, or its
                        // error state, into photoView.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(photoView);
        container.addView(page);
        return page;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
