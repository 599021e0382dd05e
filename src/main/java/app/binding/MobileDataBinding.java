/*
 * Binds layout_mobile_data to six public final children: two RoundButtons, an ImageView and three
 * TextViews. inflate produces the tree and forwards it to bind. bind checks each child id in order
 * and throws naming the first one not found; otherwise it builds the instance through the private
 * constructor. The ids are those of LocationGuideBinding plus one more text view,
 * tv_mobile_dddsdf.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.IdRes;
import com.jalnenor.logmanager.LayoutResIds;
import com.caldremch.widget.round.RoundButton;

public final class MobileDataBinding implements ViewBinding {
  /**
   * Returned by getRoot as ConstraintLayout. bind casts the root to that type, so another root
   * class throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton btnPowerGo1;

  @NonNull
  public final RoundButton btnPowerGo2;

  @NonNull
  public final ImageView ivPowerImg;

  @NonNull
  public final TextView tvMobileDddsdf;

  @NonNull
  public final TextView tvPowerMsg;

  @NonNull
  public final TextView tvPowerTitle;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check.
   */
  private MobileDataBinding(@NonNull ConstraintLayout rootView, @NonNull RoundButton btnPowerGo1,
      @NonNull RoundButton btnPowerGo2, @NonNull ImageView ivPowerImg,
      @NonNull TextView tvMobileDddsdf, @NonNull TextView tvPowerMsg,
      @NonNull TextView tvPowerTitle) {
    this.rootView = rootView;
    this.btnPowerGo1 = btnPowerGo1;
    this.btnPowerGo2 = btnPowerGo2;
    this.ivPowerImg = ivPowerImg;
    this.tvMobileDddsdf = tvMobileDddsdf;
    this.tvPowerMsg = tvPowerMsg;
    this.tvPowerTitle = tvPowerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the view detached and without container layout params.
   */
  @NonNull
  public static MobileDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params; adding is the separate step below.
    // If attachToParent is true and the parent is null, the call fails at addView.
    View root = inflater.inflate(LayoutResIds.layout_mobile_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileDataBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = IdRes.btn_power_go1;
      RoundButton btnPowerGo1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerGo1 == null) {
        break missingId;
      }

      id = IdRes.btn_power_go2;
      RoundButton btnPowerGo2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerGo2 == null) {
        break missingId;
      }

      id = IdRes.iv_power_img;
      ImageView ivPowerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerImg == null) {
        break missingId;
      }

      // Checked after the image and before the message views. If both this view and tv_power_msg
      // are absent, the message names tv_mobile_dddsdf.
      id = IdRes.tv_mobile_dddsdf;
      TextView tvMobileDddsdf = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileDddsdf == null) {
        break missingId;
      }

      id = IdRes.tv_power_msg;
      TextView tvPowerMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerMsg == null) {
        break missingId;
      }

      id = IdRes.tv_power_title;
      TextView tvPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTitle == null) {
        break missingId;
      }

      return new MobileDataBinding((ConstraintLayout) rootView, btnPowerGo1, btnPowerGo2, ivPowerImg,
          tvMobileDddsdf, tvPowerMsg, tvPowerTitle);
    }
    // The resource name is resolved only on failure, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
