/*
 * Assembles popups in code rather than from layouts. A builder collects size, cancel and dismiss
 * settings plus the list entries. Then either show() builds a single-choice ListView inside a
 * BasePopupView, or build() wraps a LoadingPopupView. Both paths end in apply(), which copies the
 * shared size and dismiss listener onto the popup, so the setters must be called before show() or
 * build(). A click in the list closes the popup and reports the picked position and text.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.jalnenor.ui.xpopup.core.BasePopupView;
import cn.com.jalnenor.ui.xpopup.impl.LoadingPopupView;

import listener.OnPopupDismissListener;
import listener.OnResolutionSelectListener;

/**
 * Builds the app's popups: the list of choices (resolutions and the like) and the loading popup.
 */
public class PopupFactory {

    /**
     * Collects settings for either popup. Fields keep their defaults (cancelable, no entries,
     * nothing checked, zero sizes) until a setter changes them, and one builder can serve several
     * show() calls.
     */
    public static class ResolutionPopupBuilder {
        private final Context context;
        private int width;
        private int height;
        private int maxHeight;
        private boolean cancelable = true;
        private OnPopupDismissListener dismissListener;
        private String[] items = new String[0];
        /**
         * -1 means no entry starts checked or coloured. Any index outside items has the same
         * effect, since show() checks the range before checking a row and getView colours only an
         * exact match.
         */
        private int checkedIndex = -1;
        /**
         * A colour resource id, resolved through ContextCompat each time the checked row is drawn;
         * it is read only for that row, so it may stay 0 when nothing is checked.
         */
        private int checkedColorRes;
        private OnResolutionSelectListener selectListener;

        public ResolutionPopupBuilder(Context context) {
            this.context = context;
        }

        /** In px, like the height values. */
        public ResolutionPopupBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public ResolutionPopupBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** The list grows with its entries up to this height, then scrolls. */
        public ResolutionPopupBuilder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public ResolutionPopupBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ResolutionPopupBuilder setOnDismissListener(OnPopupDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /** The entry at checkedIndex is drawn in the colour checkedColorRes. */
        public ResolutionPopupBuilder setItems(String[] items, int checkedIndex, int checkedColorRes, OnResolutionSelectListener listener) {
            this.items = items;
            this.checkedIndex = checkedIndex;
            this.checkedColorRes = checkedColorRes;
            this.selectListener = listener;
            return this;
        }

        /** Shows the list; picking an entry closes it, then tells the listener. */
        public BasePopupView show() {
            // The subclass caps the measured height. With maxHeight set, the AT_MOST spec lets a
            // short list wrap its rows and stops a long one at maxHeight: 10 rows of 48 px under
            // maxHeight 300 measure 300 and scroll. A maxHeight of 0 or less keeps the parent's
            // spec.
            ListView list = new ListView(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    if (maxHeight > 0) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    }
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
            list.setBackgroundColor(Color.WHITE);
            list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    // Rows are recycled, so the colour is set on every call in both branches;
                    // setting it only for the checked row would leave a reused view coloured.
                    view.setTextColor(position == checkedIndex ? ContextCompat.getColor(context, checkedColorRes) : Color.DKGRAY);
                    return view;
                }
            });
            // Single-choice mode is what lets setItemChecked mark the radio button of the current
            // entry. The range check keeps -1 or a stale index from being passed.
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (checkedIndex >= 0 && checkedIndex < items.length) {
                list.setItemChecked(checkedIndex, true);
            }
            BasePopupView popup = new BasePopupView(context, list);
            // The popup is closed before the listener runs. position indexes items directly
            // because the adapter shows the array unchanged.
            list.setOnItemClickListener((parent, view, position, id) -> {
                popup.dismiss();
                selectListener.onSelected(position, items[position]);
            });
            // Cancelable is applied only on this path; build() leaves the loading popup's own
            // default.
            popup.setCancelable(cancelable);
            return apply(popup).show();
        }

        /** The loading popup, not shown yet. */
        public LoadingPopupView build() {
            return apply(new LoadingPopupView(context));
        }

        /**
         * Shared by both popups: width and height go to setSize even when left at 0, and a dismiss
         * listener is set only when one was given.
         */
        private <P extends BasePopupView> P apply(P popup) {
            popup.setSize(width, height);
            if (dismissListener != null) {
                popup.setOnDismissListener(dismissListener);
            }
            return popup;
        }
    }
}
