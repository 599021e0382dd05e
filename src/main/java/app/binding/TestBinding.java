/*
 * Binds activity_test to its two Buttons. inflate builds the tree and calls bind, which requires
 * both ids under the root and throws naming the first one absent. A complete pair goes to the
 * private constructor, with the root cast to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.IdRes;
import com.jalnenor.logmanager.LayoutResIds;

public final class TestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGuide;

  @NonNull
  public final Button btnLog;

  private TestBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGuide,
      @NonNull Button btnLog) {
    this.rootView = rootView;
    this.btnGuide = btnGuide;
    this.btnLog = btnLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; the view is added below. If attachToParent is true
    // and the parent is null, the call fails at addView.
    View root = inflater.inflate(LayoutResIds.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // btn_guide is looked up first, so when both buttons are missing the message names
      // btn_guide.
      id = IdRes.btn_guide;
      Button btnGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnGuide == null) {
        break missingId;
      }

      id = IdRes.btn_log;
      Button btnLog = ViewBindings.findChildViewById(rootView, id);
      if (btnLog == null) {
        break missingId;
      }

      return new TestBinding((ConstraintLayout) rootView, btnGuide, btnLog);
    }
    // The message uses the package:id/entry resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
