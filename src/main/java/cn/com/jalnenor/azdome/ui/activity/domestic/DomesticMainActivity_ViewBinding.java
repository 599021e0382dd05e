/*
 * Binds DomesticMainActivity's views by id. Eight views are stored in the activity's fields, and
 * six views get a click listener that forwards to target.onViewClicked with the clicked view, so
 * the activity tells them apart by id. iv_question_mark is the only view that is both a field and
 * a click target. The six clickable views are also kept here so unbind can remove their listeners
 * after clearing the activity's fields; calling unbind twice throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.viper70my.R;

public class DomesticMainActivity_ViewBinding implements Unbinder {
  private DomesticMainActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners; this binding stores no
   * activity field for the five cv_domestic views.
   */
  private View questionMarkView;

  private View wifiView;

  private View devicePicView;

  private View updateView;

  private View localAlbumView;

  private View aboutView;

  public DomesticMainActivity_ViewBinding(DomesticMainActivity target, View source) {
    this.target = target;

    target.unConnection = Utils.findRequiredViewAsType(source, R.id.cv_domestic_disconnect, "field 'unConnection'", ConstraintLayout.class);
    target.onConnection = Utils.findRequiredViewAsType(source, R.id.cv_domestic_connect, "field 'onConnection'", ConstraintLayout.class);
    target.mCalveRelWiFi = Utils.findRequiredViewAsType(source, R.id.tv_domestic_device, "field 'mCalveRelWiFi'", TextView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_domestic_device, "field 'ivDevice'", ImageView.class);
    target.tvDomesticAdd = Utils.findRequiredViewAsType(source, R.id.tv_domestic_add, "field 'tvDomesticAdd'", TextView.class);
    target.ivWifiFlag = Utils.findRequiredViewAsType(source, R.id.iv_wifi_flag, "field 'ivWifiFlag'", ImageView.class);
    View view;
    // findRequiredView followed by castView is used because this view is both a field and a click
    // target. The description names both, for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_question_mark, "field 'ivQuestionMark' and method 'onViewClicked'");
    target.ivQuestionMark = Utils.castView(view, R.id.iv_question_mark, "field 'ivQuestionMark'", ImageView.class);
    questionMarkView = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables on the next
    // main-thread pass, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutIndex = Utils.findRequiredViewAsType(source, R.id.layout_main_index, "field 'mLayoutIndex'", ConstraintLayout.class);
    // Click-only views are looked up with findRequiredView, which throws if the id is absent. They
    // are never cast or stored in the activity.
    view = Utils.findRequiredView(source, R.id.cv_domestic_wifi, "method 'onViewClicked'");
    wifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_device_pic, "method 'onViewClicked'");
    devicePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_local_album, "method 'onViewClicked'");
    localAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DomesticMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unConnection = null;
    target.onConnection = null;
    target.mCalveRelWiFi = null;
    target.ivDevice = null;
    target.tvDomesticAdd = null;
    target.ivWifiFlag = null;
    target.ivQuestionMark = null;
    target.mLayoutIndex = null;

    // Clearing each listener drops the anonymous listener, which captured target, so the views no
    // longer reach the activity. Each view reference is then set to null here too.
    questionMarkView.setOnClickListener(null);
    questionMarkView = null;
    wifiView.setOnClickListener(null);
    wifiView = null;
    devicePicView.setOnClickListener(null);
    devicePicView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    localAlbumView.setOnClickListener(null);
    localAlbumView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
