/*
 * Binds the album fragment's view fields from its inflated layout and clears them again. The
 * constructor looks up each id in the source view and casts it to the field's type, and unbind
 * nulls the same fields. Both methods must therefore name the same fields whenever a bound view is
 * added or removed.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;

import com.flyco.tablayout.CommonTabLayout;

public class AlbumFragment_ViewBinding implements Unbinder {
    private AlbumFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing from the layout or its view has another
     * type. A layout change therefore fails here at bind time rather than later as a null field.
     */
    public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
        this.target = target;

        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", LinearLayout.class);
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
        target.line_top = Utils.findRequiredViewAsType(source, R.id.line_top, "field 'line_top'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AlbumFragment target = this.target;
        // Clearing target first makes unbind one-shot: a second call finds null and throws instead
        // of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBar = null;
        target.tlTabs = null;
        target.vpFragment = null;
        target.line_display = null;
        target.re_select=null;
        target.txt_select=null;
        target.text_digital=null;
        target.img_back=null;
        target.base_text=null;
        target.line_top=null;


    }
}
