/*
 * Holds a GlideViewPager's settings in three final references, filled through the nested Builder.
 * The Builder's setters chain, and build() copies the references into the config.
 */
package m5;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;

/**
 * What a GlideViewPager shows: one page per data item, an optional indicator that follows the
 * pages, and an optional start view shown only on the last page.
 */
public class PagerConfig<T> {

    public final List<T> data;
    public final NormalIndicator indicator;
    public final View startView;

    private PagerConfig(Builder<T> builder) {
        // The list is stored by reference, not copied, so later changes to the caller's list show
        // up in the config.
        data = builder.data;
        indicator = builder.indicator;
        startView = builder.startView;
    }

    public static class Builder<T> {
        /**
         * Starts as an empty list, so building without setData gives no pages. setData(null),
         * however, does store null.
         */
        private List<T> data = new ArrayList<>();
        private NormalIndicator indicator;
        private View startView;

        public Builder<T> setData(List<T> data) {
            this.data = data;
            return this;
        }

        public Builder<T> setIndicator(NormalIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> setStartButton(View startView) {
            this.startView = startView;
            return this;
        }

        public PagerConfig<T> build() {
            return new PagerConfig<>(this);
        }
    }
}
