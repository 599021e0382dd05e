/*
 * Holds named aliases for raw resource ids. Each field takes its value from the R.raw field of the
 * same name, so every value follows the R class and none is fixed in this file.
 */
package com.jalnenor.logmanager;

import cn.com.jalnenor.calverel.viper70my.R;

public final class GuideResIds
{
  public static final int close_mobile_data = R.raw.close_mobile_data;

  public static final int close_mobile_data_en = R.raw.close_mobile_data_en;

  public static final int localion_f_en = R.raw.localion_f_en;

  public static final int location_cn = R.raw.location_cn;

  public static final int location_d_cn = R.raw.location_d_cn;

  public static final int location_en = R.raw.location_en;

  public static final int power = R.raw.power;

  public static final int wifi_guide_cn = R.raw.wifi_guide_cn;

  public static final int wifi_guide_en = R.raw.wifi_guide_en;
}
