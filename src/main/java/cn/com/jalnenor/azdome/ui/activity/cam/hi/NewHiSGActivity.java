/*
 * Shows one of two camera status panels, chosen by the "NEW_HI_SG" intent extra: a GPS panel with
 * satellite fields and a bar chart of per-satellite strengths, or an SD card panel with space
 * figures. initContent fills the chosen panel from CalveRelApplication.hiCurrentValues or from a
 * CameraApi SD status request. Later GPS updates arrive through rxBusEvent, which stores a new
 * syncMessage and posts message 1 to the handler; the handler then refreshes the text fields and
 * the bar chart on the UI thread. AppState.starIds and AppState.strengths are shared state: the
 * handler writes them and initBarChart reads them, and they must be parallel lists of equal
 * length. The EventBus registration made in initFields is removed in onDestroy.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBeanMenuListOption;
import cn.com.jalnenor.azdome.model.bean.hi.SyncStateMessage;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.LogUtils;
import app.common.StringUtils;
import app.dialog.ChartLabelFormatter;


import bus.EventBus;
import rxbus.Subscribe;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import json.JsonUtil;
import command.CamCommands;
import util.CamTextUtils;
import util.KeyValueParser;

import state.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves as the selection listener for both charts; both callbacks are empty, so a tap only
 * highlights the entry.
 */
public class NewHiSGActivity extends BaseCompatActivity implements OnChartValueSelectedListener {

    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.hi_setting_text)
    TextView mHiText;
    @BindView(R.id.gps_line)
    LinearLayout mGPS_Line;
    @BindView(R.id.gps_number)
    TextView mNumber;
    @BindView(R.id.gps_long)
    TextView mLong;
    @BindView(R.id.gps_latitude)
    TextView mLatitude;
    @BindView(R.id.gps_speed)
    TextView mSpeed;
    @BindView(R.id.sd_line)
    LinearLayout mSD_Line;
    @BindView(R.id.ll_sd_used)
    LinearLayout mLlSdUsed;
    @BindView(R.id.sd_space)
    TextView mSpace;
    @BindView(R.id.sd_used)
    TextView mUsed;
    @BindView(R.id.sd_available)
    TextView mAvailable;
    @BindView(R.id.sg_chart)
    BarChart mBarChart;
    @BindView(R.id.sd_chart)
    PieChart mPieChart;

    /**
     * Hands data from rxBusEvent to the handler: it is always reassigned before message 1 is sent,
     * so handleMessage reads the payload of the latest event.
     */
    private SyncStateMessage syncMessage = new SyncStateMessage();
    private Gson gson = new Gson();

    /**
     * Configures the chart and axes, then fills it with twelve zero bars when either AppState list
     * is null, or else one bar per starIds entry. Each bar's height is parsed from strengths at
     * the same index; for example, starIds ["3","7"] with strengths ["25","40"] gives bars (0,25)
     * and (1,40).
     */
    private void initBarChart() {
        mBarChart.setOnChartValueSelectedListener(this);

        // 是否绘制条形阴影
        mBarChart.setDrawBarShadow(false);
        // 是否显示顶部的栏值
        mBarChart.setDrawValueAboveBar(true);

        // 是否在条形图右下方显示描述
        mBarChart.getDescription().setEnabled(false);

        // if more than 50 entries are displayed in the chart, no values will be
        // drawn
        mBarChart.setMaxVisibleValueCount(50);

        // 如果禁用缩放，您仍然可以沿两个轴进行缩放
        mBarChart.setPinchZoom(false);

        // 设置绘制网格背景
        mBarChart.setDrawGridBackground(false);

        // 设置X轴 自定义标签格式
        ChartLabelFormatter labelFormatter = new ChartLabelFormatter(mBarChart, AppState.starIds);
        // The formatter receives the starIds list so that each x index can be labelled from that
        // list.
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole indices, so every label lines up with exactly one
        // bar.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(15);
        xAxis.setValueFormatter(labelFormatter);

        // Y轴左侧
        YAxis axisLeft = mBarChart.getAxisLeft();
        // Both y axes are fixed to 0..50 so the scale stays the same across refreshes, whatever
        // strengths arrive.
        axisLeft.setLabelCount(8, false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setSpaceTop(30f);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setAxisMaximum(50f);

        // Y轴右侧
        YAxis axisRight = mBarChart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setLabelCount(8, false);
        axisRight.setSpaceTop(30f);
        axisRight.setAxisMinimum(0f);
        axisRight.setAxisMaximum(50f);

        // Legend 是指图的标签，在图的边框
        Legend legend = mBarChart.getLegend();
        // 设置图例的垂直对齐方式
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);

        // 设置图样的水平对齐方式
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);

        // 设置标签的方向
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);

        legend.setDrawInside(false);

        // 图例条目的形状
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);

        // 设置图表的值
        ArrayList<BarEntry> values = new ArrayList<>();

        // If either list is missing the chart still gets data, so the axes and legend render with
        // empty bars.
        if (AppState.starIds == null || AppState.strengths == null) {

            String[] starIds = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
            for (int i = 0; i < 12; i++) {
                values.add(new BarEntry(i, Float.parseFloat(starIds[i])));
            }
            setBarData(values);

        } else {

            // The loop is bounded by starIds, so strengths needs at least as many entries, and
            // each entry must parse as a float or parseFloat throws NumberFormatException.
            for (int i = 0; i < AppState.starIds.size(); i++) {

                values.add(new BarEntry(i, Float.parseFloat(AppState.strengths.get(i))));
            }
            setBarData(values);
        }

    }

    /**
     * Sets up the SD pie chart as a donut with centre text and a Y animation, then loads three
     * slices.
     */
    private void initPieChart() {
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        // 设置中间文字
        mPieChart.setCenterText(buildCenterText());
        // This call replaces the offsets set a few lines above, so the offsets in effect are 20
        // left, 0 top, 20 right, 0 bottom.
        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        // 设置是否绘制甜甜圈中间的洞
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        // 设置透明圆
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // 设置中间圆的半径
        mPieChart.setHoleRadius(58f);
        // The transparent ring is drawn from radius 58 to 61 percent, a 3 percent band around the
        // hole.
        mPieChart.setTransparentCircleRadius(61f);

        // 设置是否显示中间文字
        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // 设置启用旋转手势
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mPieChart.setOnChartValueSelectedListener(this);

        mPieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // With the legend disabled, the placement settings above only take effect if it is enabled
        // again.
        l.setEnabled(false);

        // Three slices, each valued between 20 and 120 (see loadPieData).
        loadPieData(3, 100);
    }

    /**
     * Styles the centre text by character ranges: the first 14 characters are enlarged 1.5 times,
     * the middle range from 14 to length minus 15 is grey at 0.65 size, and the last 14 characters
     * are italic in holo blue.
     */
    private SpannableString buildCenterText() {
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Example");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * 显示GPS图数据
     *
     * @param values
     */
    private void setBarData(ArrayList<BarEntry> values) {
        // When the chart already has a data set, its first set is reused and given the new values;
        // otherwise a new BarData is built around a fresh set.
        BarDataSet set1;

        if (mBarChart.getData() != null &&
                ((BarData) mBarChart.getData()).getDataSetCount() > 0) {

            set1 = (BarDataSet) ((BarData) mBarChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            set1.setColor(getResources().getColor(R.color.colorPrimary));
            ((BarData) mBarChart.getData()).notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, getResources().getString(R.string.settings_gps_data));
            set1.setColor(getResources().getColor(R.color.colorPrimary));

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // A bar width of 0.6 x-units leaves a 0.4 gap between neighbouring bars.
            data.setBarWidth(0.6f);
            mBarChart.setData(data);
        }
    }

    /**
     * 显示饼图数据
     *
     * @param count
     * @param range
     */
    private void loadPieData(int count, float range) {
        // Each slice value is Math.random() * range + range / 5; with range 100 this is at least
        // 20 and below 120. count must not exceed the three labels in parties, or the label lookup
        // throws ArrayIndexOutOfBoundsException.
        ArrayList<PieEntry> entries = new ArrayList<>();

        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        String[] parties = {"Party A", "Party B", "Party C"};

        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry((float) (Math.random() * range) + range / 5, parties[i]));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        // The three templates and holo blue are concatenated into one list; the data set assigns
        // colours to slices from this list in order.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // Together with setUsePercentValues(true), each label shows the slice's share of the total
        // as a percentage rather than the raw random value.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);
        // Clears any highlight left from earlier data before the redraw.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_sg;
    }

    /**
     * Nothing but the back button is set up unless CalveRelApplication.hiCurrentValues is present.
     * Only an exact match with the GPS info string selects the GPS panel; any other title shows
     * the SD panel.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initContent(Bundle savedInstanceState) {

        if (CalveRelApplication.hiCurrentValues != null) {
            Intent intent = getIntent();
            String stringSG = intent.getStringExtra("NEW_HI_SG");
            mHiText.setText(stringSG);
            if (stringSG.equals(getResources().getString(R.string.settings_gps_info))) {

                mGPS_Line.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.GONE);

                // Only entries whose cmd is 1026 fill the GPS fields; if several match, the last
                // one wins.
                for (HiGetSettingBean.CurrentValuesBean bean : CalveRelApplication.hiCurrentValues) {

                    if (bean.getCmd() == 1026) {

                        mNumber.setText(bean.getNumber());
                        mLong.setText(bean.getLongitude());
                        mLatitude.setText(bean.getLatitude());
                        mSpeed.setText(bean.getSpeed());
                    }


                }
                initBarChart();

            } else {

                mGPS_Line.setVisibility(View.GONE);
                mBarChart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.VISIBLE);

                // With a camera address the SD figures are requested from CameraApi; otherwise
                // they come from the cached hiCurrentValues entries.
                if (CamTextUtils.isPresent(AppState.cameraAddress)) {

                    // 获取内存卡信息
                    CameraApi api = new CameraApi();
                    api.getSdCardStatus(new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            // The response is parsed into key/value pairs; both sdtotalspace and
                            // sdfreespace must be present and numeric, because Long.parseLong
                            // throws on null or non-numeric text.
                            final Map<String, String> params = new TreeMap<>();
                            KeyValueParser.parse(result, params);

                            mSpace.setText(CamCommands.formatSize(Long.parseLong(params.get("sdtotalspace"))));
                            mAvailable.setText(CamCommands.formatSize(Long.parseLong(params.get("sdfreespace"))));
                        }

                        // On failure nothing is updated, so the SD fields keep their layout
                        // defaults.
                        @Override
                        protected void onFailure(Throwable t) {
                        }
                    });

                } else {

                    for (HiGetSettingBean.CurrentValuesBean bean : CalveRelApplication.hiCurrentValues) {

                        // Only entries whose cmd is 1028 supply the SD figures; each of the three
                        // values must parse as a long.
                        if (bean.getCmd() == 1028) {

                            LogUtils.info(bean.getTotalSpace());
                            LogUtils.info(bean.getUsed());
                            LogUtils.info(bean.getAvailable());
                            mUsed.setText(CamCommands.formatSize(Long.parseLong(bean.getUsed())));
                            mSpace.setText(CamCommands.formatSize(Long.parseLong(bean.getTotalSpace())));
                            mAvailable.setText(CamCommands.formatSize(Long.parseLong(bean.getAvailable())));
                        }
                    }

                    // The pie chart is set up only in this branch, and its visibility was set to
                    // GONE above, so it is configured while hidden.
                    initPieChart();
                }

            }
        }

        // The back button is wired on every path, including when hiCurrentValues is null.
        mBack.setOnClickListener(view -> onBackClicked(view));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registration from initFields, so the bus no longer delivers events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles bus events with code 9002. Camera type 1 sends a JSON SyncStateMessage and only a
     * GPS_DATA_PACK event refreshes the view. Camera type 2 sends a CamListCmdBean, which is
     * converted into the same payload shape. Other camera types are ignored.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String parmas) {

        if (AppState.cameraType == 1) {
            syncMessage = gson.fromJson(parmas, SyncStateMessage.class);

            if (syncMessage.getEventid().equals("GPS_DATA_PACK")) {

                handler.sendEmptyMessage(1);

            }
        } else if (AppState.cameraType == 2) {

            CamListCmdBean camListCmdBean = (CamListCmdBean) JsonUtil.fromJson(parmas, CamListCmdBean.class);
            // An event without a longitude is dropped before any state changes, so the last
            // displayed values stay.
            if (StringUtils.isEmpty(camListCmdBean.getLongitude())) return;

            SyncStateMessage.PayloadBean payloadBean = new SyncStateMessage.PayloadBean();
            payloadBean.setLongitude(camListCmdBean.getLongitude());
            payloadBean.setLatitude(camListCmdBean.getLatitude());
            payloadBean.setSatelliteNum(camListCmdBean.getSatelliteNum().toString());
            payloadBean.setSpeed(camListCmdBean.getSpeed());
            // Satellite ids and strengths are copied in option order, so index i in both lists
            // refers to the same satellite, which the bar chart relies on.
            List<CamListCmdBeanMenuListOption> optionList = camListCmdBean.getMenuList().getOption();
            List<String> starId = new ArrayList<>(optionList.size());
            List<String> strength = new ArrayList<>(optionList.size());
            for (CamListCmdBeanMenuListOption option : optionList) {
                starId.add(option.getStarId());
                strength.add(option.getStrength());
            }
            payloadBean.setStarId(starId);
            payloadBean.setStrength(strength);

            // syncMessage is assigned before the message is posted, so the handler reads this
            // payload.
            syncMessage = new SyncStateMessage();
            syncMessage.setPayload(payloadBean);
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Created with the no-argument constructor during activity construction, the handler is bound
     * to the main looper, so handleMessage touches views on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                mNumber.setText(syncMessage.getPayload().getSatelliteNum());
                mLong.setText(syncMessage.getPayload().getLongitude());
                mLatitude.setText(syncMessage.getPayload().getLatitude());
                mSpeed.setText(syncMessage.getPayload().getSpeed());

                ArrayList<BarEntry> values = new ArrayList<>();

                // Storing the lists in AppState lets a later initBarChart draw the latest
                // strengths instead of zero bars.
                AppState.starIds = syncMessage.getPayload().getStarId();
                AppState.strengths = syncMessage.getPayload().getStrength();

                for (int i = 0; i < AppState.starIds.size(); i++) {
                    float val = Float.parseFloat(AppState.strengths.get(i));

                    values.add(new BarEntry(i, val));
                }

                // The animation is started before the new data is set, so the refreshed bars grow
                // in over one second.
                mBarChart.animateY(1000, Easing.EaseInSine);

                // 设置X轴 自定义标签格式
                ChartLabelFormatter labelFormatter = new ChartLabelFormatter(mBarChart, AppState.starIds);
                XAxis xAxis = mBarChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1f);
                xAxis.setLabelCount(15);
                xAxis.setValueFormatter(labelFormatter);

                setBarData(values);
                // Forces a redraw, since setBarData only notifies the chart of the changed data.
                mBarChart.invalidate();
            }
        }
    };

    @Override
    protected void initFields() {
        super.initFields();
        // Registration happens here and is paired with the unregister call in onDestroy;
        // rxBusEvent receives nothing before this point.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        immersionBar = ImmersionBar.with(this);
        // Night mode uses light status bar icons; the day theme uses dark ones.
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Selection callbacks are required by the interface; both charts ignore selections.
     */
    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }
}
