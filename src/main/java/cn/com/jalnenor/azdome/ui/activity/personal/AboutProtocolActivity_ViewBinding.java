/*
 * Binds AboutProtocolActivity's three view fields to views found by id in a source view, and
 * clears them again on unbind. The constructor must run before the activity reads those fields,
 * and unbind may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class AboutProtocolActivity_ViewBinding implements Unbinder {
  private AboutProtocolActivity target;

  public AboutProtocolActivity_ViewBinding(AboutProtocolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and uses
    // the description string to name the field in the message.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.personal_user_back, "field 'mBack'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_protocol, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutProtocolActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWebview = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
