/*
 * Binds layout_power_guide to seven children held as public final fields: two RoundButtons, a
 * CheckBox, an ImageView, a LinearLayout and two TextViews. inflate builds the tree and calls
 * bind. bind looks each child up in order and stops with an exception at the first one absent;
 * only a complete set reaches the private constructor. It uses the ids of LocationGuideBinding and
 * adds cb_power_keep and ll_power_ll.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.IdRes;
import com.jalnenor.logmanager.LayoutResIds;
import com.caldremch.widget.round.RoundButton;

public final class PowerGuideBinding implements ViewBinding {
  /**
   * The root that getRoot returns. bind casts it to ConstraintLayout, throwing ClassCastException
   * for another root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton btnPowerGo1;

  @NonNull
  public final RoundButton btnPowerGo2;

  @NonNull
  public final CheckBox cbPowerKeep;

  @NonNull
  public final ImageView ivPowerImg;

  @NonNull
  public final LinearLayout llPowerLl;

  @NonNull
  public final TextView tvPowerMsg;

  @NonNull
  public final TextView tvPowerTitle;

  /**
   * Private; bind is the only caller in this class, so each argument has passed its null check.
   */
  private PowerGuideBinding(@NonNull ConstraintLayout rootView, @NonNull RoundButton btnPowerGo1,
      @NonNull RoundButton btnPowerGo2, @NonNull CheckBox cbPowerKeep,
      @NonNull ImageView ivPowerImg, @NonNull LinearLayout llPowerLl,
      @NonNull TextView tvPowerMsg, @NonNull TextView tvPowerTitle) {
    this.rootView = rootView;
    this.btnPowerGo1 = btnPowerGo1;
    this.btnPowerGo2 = btnPowerGo2;
    this.cbPowerKeep = cbPowerKeep;
    this.ivPowerImg = ivPowerImg;
    this.llPowerLl = llPowerLl;
    this.tvPowerMsg = tvPowerMsg;
    this.tvPowerTitle = tvPowerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the view stays detached and gets no container layout params.
   */
  @NonNull
  public static PowerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params here. Attaching is the next step and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResIds.layout_power_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerGuideBinding bind(@NonNull View rootView) {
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

      // Checked third. For example, if both buttons exist but cb_power_keep does not, id holds
      // cb_power_keep, the message names it, and no later lookup runs.
      id = IdRes.cb_power_keep;
      CheckBox cbPowerKeep = ViewBindings.findChildViewById(rootView, id);
      if (cbPowerKeep == null) {
        break missingId;
      }

      id = IdRes.iv_power_img;
      ImageView ivPowerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerImg == null) {
        break missingId;
      }

      id = IdRes.ll_power_ll;
      LinearLayout llPowerLl = ViewBindings.findChildViewById(rootView, id);
      if (llPowerLl == null) {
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

      return new PowerGuideBinding((ConstraintLayout) rootView, btnPowerGo1, btnPowerGo2, cbPowerKeep,
          ivPowerImg, llPowerLl, tvPowerMsg, tvPowerTitle);
    }
    // Only the failing id is resolved, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
