/*
 * Re-exports view ids of the app's R class under this package, one field per id with the same
 * name, so the log manager code can refer to ids through IdRes. The fields carry only ints;
 * finding a view with one still needs an inflated layout that contains that id, and a lookup in a
 * layout without it finds nothing.
 */
package com.jalnenor.logmanager;

import cn.com.jalnenor.calverel.viper70my.R;

/** View ids of the log manager layouts, read by the app/binding classes. */
public final class IdRes
{
  /**
   * Each value equals the R.id field of the same name, so renaming or removing an id in a layout
   * breaks compilation here as well as in the classes that read it.
   */
  public static final int btn_guide = R.id.btn_guide;

  public static final int btn_log = R.id.btn_log;

  public static final int btn_power_go1 = R.id.btn_power_go1;

  public static final int btn_power_go2 = R.id.btn_power_go2;

  public static final int cb_power_keep = R.id.cb_power_keep;

  public static final int et_feedback_phone = R.id.et_feedback_phone;

  public static final int et_feedback_text = R.id.et_feedback_text;

  public static final int iv_page_back = R.id.iv_page_back;

  public static final int iv_power_img = R.id.iv_power_img;

  public static final int layout_add = R.id.layout_add;

  public static final int layout_add_feedback = R.id.layout_add_feedback;

  public static final int layout_feedback_tips = R.id.layout_feedback_tips;

  public static final int layout_submit = R.id.layout_submit;

  public static final int ll_power_ll = R.id.ll_power_ll;

  public static final int photo_feed_recycler_view = R.id.photo_feed_recycler_view;

  public static final int tv_connect_error_dis = R.id.tv_connect_error_dis;

  public static final int tv_connect_error_next = R.id.tv_connect_error_next;

  public static final int tv_feedback_submit1 = R.id.tv_feedback_submit1;

  public static final int tv_feedback_submit2 = R.id.tv_feedback_submit2;

  public static final int tv_input_num = R.id.tv_input_num;

  public static final int tv_mobile_dddsdf = R.id.tv_mobile_dddsdf;

  public static final int tv_page_right = R.id.tv_page_right;

  public static final int tv_page_title = R.id.tv_page_title;

  public static final int tv_power_msg = R.id.tv_power_msg;

  public static final int tv_power_msg1 = R.id.tv_power_msg1;

  public static final int tv_power_msg2 = R.id.tv_power_msg2;

  public static final int tv_power_msg3 = R.id.tv_power_msg3;

  public static final int tv_power_title = R.id.tv_power_title;

  public static final int tv_power_title_ddddd = R.id.tv_power_title_ddddd;

  public static final int v_wiwiwiwi = R.id.v_wiwiwiwi;
}
