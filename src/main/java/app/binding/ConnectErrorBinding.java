/*
 * Holds typed references to the two text views of the layout_connect_error layout, so callers need
 * no id lookups of their own. Both inflate overloads create the view tree and pass it to bind.
 * bind resolves each child by id, throws if one is absent, and only then runs the private
 * constructor, so any instance has every field set.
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

public final class ConnectErrorBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. bind casts the root to RoundLinearLayout, so a root of
   * another class fails there with ClassCastException.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvConnectErrorDis;

  @NonNull
  public final TextView tvConnectErrorNext;

  private ConnectErrorBinding(@NonNull RoundLinearLayout rootView,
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
  public static ConnectErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params suited to it
    // without adding the view; adding happens next, and only when asked.
    View root = inflater.inflate(LayoutResIds.layout_connect_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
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

      return new ConnectErrorBinding((RoundLinearLayout) rootView, tvConnectErrorDis,
          tvConnectErrorNext);
    }
    // Turns the int id into its full package:id/entry resource name. For example, if the first
    // lookup succeeds and the second fails, the message ends with tv_connect_error_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
