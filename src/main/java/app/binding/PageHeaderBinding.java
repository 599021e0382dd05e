/*
 * Binds an existing view tree whose root is a RelativeLayout holding a back image and two text
 * views. There is no inflate method, so the caller must supply an already inflated view. bind
 * looks up the children by id and throws naming the first one missing; it fills
 * pageHeaderContainer with the root itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.IdRes;

public final class PageHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPageBack;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout pageHeaderContainer;

  @NonNull
  public final TextView tvPageRight;

  @NonNull
  public final TextView tvPageTitle;

  private PageHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPageBack,
      @NonNull RelativeLayout pageHeaderContainer, @NonNull TextView tvPageRight,
      @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.ivPageBack = ivPageBack;
    this.pageHeaderContainer = pageHeaderContainer;
    this.tvPageRight = tvPageRight;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = IdRes.iv_page_back;
      ImageView ivPageBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPageBack == null) {
        break missingId;
      }

      // Taken by cast, not by lookup: findChildViewById searches only below the root, and this
      // field refers to the root itself. No missing-id check applies to it.
      RelativeLayout pageHeaderContainer = (RelativeLayout) rootView;

      id = IdRes.tv_page_right;
      TextView tvPageRight = ViewBindings.findChildViewById(rootView, id);
      if (tvPageRight == null) {
        break missingId;
      }

      id = IdRes.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      return new PageHeaderBinding((RelativeLayout) rootView, ivPageBack, pageHeaderContainer,
          tvPageRight, tvPageTitle);
    }
    // The name has package:id/entry form. For example, it ends in iv_page_back if the first lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
