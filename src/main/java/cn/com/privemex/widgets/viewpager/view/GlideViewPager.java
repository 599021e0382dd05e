/*
 * Sets an adapter over config.data that inflates layoutId for each page and binds it with the
 * PageBinder. After each page change, showPage updates config's optional indicator dots and shows
 * config's optional startView only on the last page.
 */
package cn.com.privemex.widgets.viewpager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import m5.PagerConfig;
import n5.PageBinder;

/**
 * A pager built from a PagerConfig: each data item gets a page inflated from one layout and
 * filled by a PageBinder.
 */
public class GlideViewPager extends ViewPager {

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter reads config.data live for its count and pages. The indicator's dot count,
     * however, is set only here, so a change in data size needs another call.
     */
    public void setPageListener(PagerConfig<?> config, int layoutId, PageBinder binder) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return config.data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so identity is enough to match a
                // view to its key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated with attachToRoot false and then added by hand, so the view can be
                // returned as the page key and removed again in destroyItem.
                View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                binder.bind(view, config.data.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (config.indicator != null) {
            config.indicator.setCount(config.data.size());
        }
        // Shown for page 0 by hand, because onPageSelected is not fired for the first page when
        // the adapter is set.
        showPage(config, 0);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(config, position);
            }
        });
    }

    private void showPage(PagerConfig<?> config, int position) {
        if (config.indicator != null) {
            config.indicator.select(position);
        }
        if (config.startView != null) {
            // Visible only on the last page, e.g. position 2 of 3 items. With empty data the
            // target is -1, so it stays GONE.
            config.startView.setVisibility(position == config.data.size() - 1 ? VISIBLE : GONE);
        }
    }
}
