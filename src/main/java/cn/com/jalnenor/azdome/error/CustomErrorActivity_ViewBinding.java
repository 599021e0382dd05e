/*
 * Binds and clears the crash screen's copy button field. The constructor looks up copy_button and
 * fails if it is missing or not a Button. unbind nulls the field and throws if called a second
 * time.
 */
package cn.com.jalnenor.azdome.error;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class CustomErrorActivity_ViewBinding implements Unbinder {
    private CustomErrorActivity target;

    public CustomErrorActivity_ViewBinding(CustomErrorActivity target, View source) {
        this.target = target;

        target.copy_text = Utils.findRequiredViewAsType(source, R.id.copy_button, "field 'copy_text'", Button.class);
    }

    @Override
    public void unbind() {
        CustomErrorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.copy_text = null;
    }
}
