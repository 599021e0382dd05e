package com.jalnenor.logmanager;

/**
 * Values run from 0x7F100000 to 0x7F100009; 2131755015 is skipped between power and wifi_guide_cn.
 */
public final class GuideResIds
{
  public static final int close_mobile_data = 2131755008;

  public static final int close_mobile_data_en = 2131755009;

  public static final int localion_f_en = 2131755010;

  public static final int location_cn = 2131755011;

  public static final int location_d_cn = 2131755012;

  public static final int location_en = 2131755013;

  public static final int power = 2131755014;

  public static final int wifi_guide_cn = 2131755016;

  public static final int wifi_guide_en = 2131755017;
}
