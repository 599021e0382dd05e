/*
 * Contract for filling one page's view; data is untyped, so each implementation casts it to what
 * it expects.
 */
package n5;

import android.view.View;

/** Fills one page's view with that page's data item. */
public interface PageBinder {

    void bind(View view, Object data);
}
