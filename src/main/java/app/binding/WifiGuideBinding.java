/*
 * Binds layout_wifi_guide to eleven public final fields: two RoundButtons, a CheckBox, an
 * ImageView, two layouts, four TextViews and one plain View. inflate builds the tree and calls
 * bind, which resolves children by id in field order and throws at the first one missing.
 * llContent is not looked up; it is the root itself. Only a complete set reaches the private
 * constructor.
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

public final class WifiGuideBinding implements ViewBinding {
  /**
   * Same object as llContent, since bind assigns both from the one root cast; getRoot returns it
   * typed as ConstraintLayout.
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
  public final ConstraintLayout llContent;

  @NonNull
  public final LinearLayout llPowerLl;

  @NonNull
  public final TextView tvPowerMsg1;

  @NonNull
  public final TextView tvPowerMsg2;

  @NonNull
  public final TextView tvPowerMsg3;

  @NonNull
  public final TextView tvPowerTitleDdddd;

  @NonNull
  public final View vWiwiwiwi;

  /**
   * Private, so only bind constructs instances. Ten of the twelve arguments come from null-checked
   * lookups; the other two are the root.
   */
  private WifiGuideBinding(@NonNull ConstraintLayout rootView, @NonNull RoundButton btnPowerGo1,
      @NonNull RoundButton btnPowerGo2, @NonNull CheckBox cbPowerKeep,
      @NonNull ImageView ivPowerImg, @NonNull ConstraintLayout llContent,
      @NonNull LinearLayout llPowerLl, @NonNull TextView tvPowerMsg1,
      @NonNull TextView tvPowerMsg2, @NonNull TextView tvPowerMsg3,
      @NonNull TextView tvPowerTitleDdddd, @NonNull View vWiwiwiwi) {
    this.rootView = rootView;
    this.btnPowerGo1 = btnPowerGo1;
    this.btnPowerGo2 = btnPowerGo2;
    this.cbPowerKeep = cbPowerKeep;
    this.ivPowerImg = ivPowerImg;
    this.llContent = llContent;
    this.llPowerLl = llPowerLl;
    this.tvPowerMsg1 = tvPowerMsg1;
    this.tvPowerMsg2 = tvPowerMsg2;
    this.tvPowerMsg3 = tvPowerMsg3;
    this.tvPowerTitleDdddd = tvPowerTitleDdddd;
    this.vWiwiwiwi = vWiwiwiwi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the view stays detached and gets no container layout params.
   */
  @NonNull
  public static WifiGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching follows below and then needs a
    // non-null parent.
    View root = inflater.inflate(LayoutResIds.layout_wifi_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiGuideBinding bind(@NonNull View rootView) {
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

      // Cast instead of lookup: findChildViewById searches only below the root, and this field is
      // the root itself. A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout llContent = (ConstraintLayout) rootView;

      id = IdRes.ll_power_ll;
      LinearLayout llPowerLl = ViewBindings.findChildViewById(rootView, id);
      if (llPowerLl == null) {
        break missingId;
      }

      id = IdRes.tv_power_msg1;
      TextView tvPowerMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerMsg1 == null) {
        break missingId;
      }

      id = IdRes.tv_power_msg2;
      TextView tvPowerMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerMsg2 == null) {
        break missingId;
      }

      id = IdRes.tv_power_msg3;
      TextView tvPowerMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerMsg3 == null) {
        break missingId;
      }

      // Lookups continue in field order. For example, if all three message views exist but this
      // one does not, id holds tv_power_title_ddddd when the block is left.
      id = IdRes.tv_power_title_ddddd;
      TextView tvPowerTitleDdddd = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTitleDdddd == null) {
        break missingId;
      }

      id = IdRes.v_wiwiwiwi;
      // Requested as a plain View, so a view of any class carrying this id satisfies the check.
      View vWiwiwiwi = ViewBindings.findChildViewById(rootView, id);
      if (vWiwiwiwi == null) {
        break missingId;
      }

      // rootView and llContent both receive the same object here.
      return new WifiGuideBinding((ConstraintLayout) rootView, btnPowerGo1, btnPowerGo2, cbPowerKeep,
          ivPowerImg, llContent, llPowerLl, tvPowerMsg1, tvPowerMsg2, tvPowerMsg3,
          tvPowerTitleDdddd, vWiwiwiwi);
    }
    // Only the failing id is turned into its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
