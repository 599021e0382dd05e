/*
 * Binds layout_mobile_pop to its two text views, using the same two ids and RoundLinearLayout root
 * as ConnectErrorBinding but a different layout. inflate creates the tree and delegates to bind,
 * which needs both children and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.IdRes;
import com.jalnenor.logmanager.LayoutResIds;
import com.caldremch.widget.round.RoundLinearLayout;

public final class MobilePopBinding implements ViewBinding {
  /**
   * bind casts the root to RoundLinearLayout, so inflating a layout whose root is another class
   * fails with ClassCastException.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvConnectErrorDis;

  @NonNull
  public final TextView tvConnectErrorNext;

  private MobilePopBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView tvConnectErrorDis, @NonNull TextView tvConnectErrorNext) {
    this.rootView = rootView;
    this.tvConnectErrorDis = tvConnectErrorDis;
    this.tvConnectErrorNext = tvConnectErrorNext;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used for layout params only. attachToParent true then adds the view
    // and requires parent to be non-null.
    View root = inflater.inflate(LayoutResIds.layout_mobile_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilePopBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Checked first, so when both ids are absent the message names tv_connect_error_dis.
      id = IdRes.tv_connect_error_dis;
      TextView tvConnectErrorDis = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectErrorDis == null) {
        break missingId;
      }

      id = IdRes.tv_connect_error_next;
      TextView tvConnectErrorNext = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectErrorNext == null) {
        break missingId;
      }

      return new MobilePopBinding((RoundLinearLayout) rootView, tvConnectErrorDis,
          tvConnectErrorNext);
    }
    // getResourceName gives the package:id/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
