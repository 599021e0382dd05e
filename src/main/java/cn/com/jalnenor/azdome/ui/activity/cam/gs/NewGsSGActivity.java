/*
 * Shows either live GPS satellite data as a bar chart or SD card capacity, chosen by the title
 * passed in the "NEW_GS_SG" intent extra. initFields sends GPSDisplay ON and registers on the
 * event bus. rxBusEvent turns each bus message into a SyncStateMessage and posts message 1 to the
 * handler, which refreshes the GPS text fields and the bar chart on the thread that created the
 * activity. The SD view reads sizes from the camera through CameraApi when a camera address is
 * present, and otherwise from the cached gsCurrentValues list. Leaving sends GPSDisplay OFF once,
 * from either the back button or onDestroy, with gpsOffSent making sure only one of them does it.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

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
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBeanMenuListOption;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.hi.SyncStateMessage;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import command.CamCommands;
import util.CamTextUtils;
import util.KeyValueParser;

import app.dialog.ChartLabelFormatter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import app.common.LogUtils;
import app.common.StringUtils;

import json.JsonUtil;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

import bus.EventBus;
import rxbus.Subscribe;

import state.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewGsSGActivity extends BaseCompatActivity implements OnChartValueSelectedListener {
    //gps设置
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
     * Parallel lists: strengths.get(i) is the bar height and starIds.get(i) the x-axis label at
     * index i. The handler replaces both with the lists from each new payload, and an OFF reply
     * clears them.
     */
    public List<String> starIds = new ArrayList<>();
    public List<String> strengths = new ArrayList<>();

    /**
     * Latest parsed bus message. rxBusEvent writes it and the handler reads it when message 1
     * arrives, so the screen shows whatever was stored last.
     */
    private SyncStateMessage syncState = new SyncStateMessage();
    /**
     * Shared by sendGpsSwitch and onDestroy. OFF teardown calls clearDisposables on this instance.
     */
    private CameraApi requestClient = new CameraApi();
    private Gson gson = new Gson();
    /**
     * Set once the OFF request has been started, so onDestroy does not send it or unregister again.
     */
    private boolean gpsOffSent = false;

    /**
     * Only message 1 is handled. Each strength string becomes a bar at its list index, so
     * strengths "28" and "41" give bars of height 28 at x=0 and 41 at x=1. strengths must be at
     * least as long as starIds, because the loop runs over starIds.size().
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mNumber.setText(syncState.getPayload().getSatelliteNum());
                mLong.setText(syncState.getPayload().getLongitude());
                mLatitude.setText(syncState.getPayload().getLatitude());
                mSpeed.setText(syncState.getPayload().getSpeed());
                ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
                starIds = syncState.getPayload().getStarId();
                strengths = syncState.getPayload().getStrength();
                for (int i = 0; i < starIds.size(); i++) {
                    float val = Float.parseFloat(strengths.get(i));
                    yVals1.add(new BarEntry(i, val));
                }
                mBarChart.animateY(1000, Easing.EaseInSine);
                // A new formatter is built on each update because starIds now refers to a new
                // list, and the formatter set in initBarChart was given the old one.
                ChartLabelFormatter chartLabelFormatter = new ChartLabelFormatter(mBarChart, starIds);

                XAxis xAxis = mBarChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                // Granularity 1 keeps labels on whole indices, so each bar gets at most one star
                // label. Up to 15 labels are drawn.
                xAxis.setGranularity(1f);
                xAxis.setLabelCount(15);
                xAxis.setValueFormatter(chartLabelFormatter);

                // setBarData only swaps or creates the data set, so invalidate is needed
                // afterwards to redraw.
                setBarData(yVals1);
                mBarChart.invalidate();

            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_sg;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // When gsCurrentValues is null, neither section is set up, but the back listener below is
        // still attached.
        if (CalveRelApplication.gsCurrentValues != null) {
            Intent intent = getIntent();
            String Title = intent.getStringExtra("NEW_GS_SG");
            mHiText.setText(Title);
            // Only an exact match with the GPS info string shows the GPS section. Any other title
            // shows the SD section.
            if (Title.equals(getResources().getString(R.string.settings_gps_info))) {
                mGPS_Line.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.GONE);
                // Every entry whose cmd parses to 1026 writes the fields, so if several match, the
                // last one wins.
                for (GsGetSettingBean.CurrentValuesBean currentValuesBean : CalveRelApplication.gsCurrentValues) {
                    if (Integer.parseInt(currentValuesBean.getCmd()) == 1026) {

                        mNumber.setText(currentValuesBean.getNumber());
                        mLong.setText(currentValuesBean.getLongitude());
                        mLatitude.setText(currentValuesBean.getLatitude());
                        mSpeed.setText(currentValuesBean.getSpeed());
                    }
                }
                // starIds and strengths start as empty lists, not null, so this first chart has no
                // bars until a GPS message arrives.
                initBarChart();
            } else {
                mGPS_Line.setVisibility(View.GONE);
                mBarChart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.VISIBLE);
                // With a camera address, the sizes come from the camera reply. The pie chart is
                // not set up on this path, and mUsed stays visible.
                if (CamTextUtils.isPresent(AppState.cameraAddress)) {
                    // This local client shadows the field, so clearDisposables in the OFF teardown
                    // does not reach this request.
                    CameraApi requestClient = new CameraApi();
                    requestClient.getSdCardStatus(new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String o) {
                            // The reply is parsed into key/value pairs. Both sdtotalspace and
                            // sdfreespace must be present and numeric for Long.parseLong to
                            // succeed.
                            Map<String, String> sdMap = new TreeMap<>();
                            KeyValueParser.parse(o, sdMap);

                            mSpace.setText(CamCommands.formatSize(Long.parseLong(sdMap.get("sdtotalspace"))));
                            mAvailable.setText(CamCommands.formatSize(Long.parseLong(sdMap.get("sdfreespace"))));
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {

                        }
                    });

                } else {
                    // Without a camera address, the entry with cmd 1028 supplies total and
                    // available sizes, and the used field is hidden.
                    for (GsGetSettingBean.CurrentValuesBean currentValuesBean : CalveRelApplication.gsCurrentValues) {
                        if (Integer.parseInt(currentValuesBean.getCmd()) == 1028) {

                            LogUtils.info(currentValuesBean.getTotalSpace());
                            LogUtils.info(currentValuesBean.getUsed());
                            LogUtils.info(currentValuesBean.getAvailable());
                            mUsed.setVisibility(View.GONE);
                            mSpace.setText(CamCommands.formatSize(Long.parseLong(currentValuesBean.getTotalSpace())));
                            mAvailable.setText(CamCommands.formatSize(Long.parseLong(currentValuesBean.getAvailable())));
                        }
                    }
                    initPieChart();
                }
            }
        }
        // gpsOffSent is set before sending, so onDestroy neither repeats OFF nor unregisters
        // again. The activity finishes only when the OFF reply or failure arrives in
        // sendGpsSwitch.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gpsOffSent = true;
                sendGpsSwitch("OFF");
            }
        });
    }

    /**
     * Receives raw strings posted on bus code 9003. How each string is parsed depends on
     * AppState.cameraType.
     */
    @Subscribe(code = 9003)
    public void rxBusEvent(String str) {
        // For type 5, the heartbeat string with its trailing NUL is dropped before JSON parsing.
        // Any other message replaces syncState, but only eventid GPS_DATA_PACK triggers a redraw.
        if (5 == AppState.cameraType) {
            if ("Sigmastar Heart Beat Packet\0".equals(str)) {
                return;
            }
            syncState = gson.fromJson(str, SyncStateMessage.class);
            if (syncState.getEventid().equals("GPS_DATA_PACK")) {
                handler.sendEmptyMessage(1);
            }
        } else if (2 == AppState.cameraType) {
            CamListCmdBean camListCmdBean = JsonUtil.fromJson(str, CamListCmdBean.class);
            if (StringUtils.isEmpty(camListCmdBean.getLongitude())) {
                return;
            }
            SyncStateMessage.PayloadBean payloadBean = new SyncStateMessage.PayloadBean();
            payloadBean.setLongitude(camListCmdBean.getLongitude());
            payloadBean.setLatitude(camListCmdBean.getLatitude());
            payloadBean.setSatelliteNum(camListCmdBean.getSatelliteNum());
            payloadBean.setSpeed(camListCmdBean.getSpeed());
            List<CamListCmdBeanMenuListOption> option = camListCmdBean.getMenuList().getOption();
            List<String> starId = new ArrayList<>(option.size());
            List<String> strength = new ArrayList<>(option.size());
            for (CamListCmdBeanMenuListOption o : option) {
                starId.add(o.getStarId());
                strength.add(o.getStrength());
            }
            payloadBean.setStarId(starId);
            payloadBean.setStrength(strength);
            // The payload is wrapped in a fresh SyncStateMessage so the handler reads the same
            // shape for both camera types.
            syncState = new SyncStateMessage();
            syncState.setPayload(payloadBean);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void initFields() {
        super.initFields();
        // GPS display is switched on here; the back button or onDestroy sends OFF.
        sendGpsSwitch("ON");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * With usePercentValues, slices show shares of the total. The second setExtraOffsets call
     * replaces the first, leaving offsets of 20 on the left and right. The hole radius is 58 and
     * the translucent ring 61, so a 3-point ring shows around the hole. The legend is configured
     * and then disabled.
     */
    private void initPieChart() {
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setCenterText(buildCenterText());
        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setOnChartValueSelectedListener(this);
        mPieChart.animateY(1400, Easing.EaseInOutQuad);
        Legend legend = mPieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);
        setPieData(3, 100);

    }

    /**
     * Both y-axes are fixed from 0 to 50, so bar heights use the same scale whatever values
     * arrive. The twelve-zero fallback runs only when the lists are null. Empty lists give an
     * empty data set instead.
     */
    private void initBarChart() {
        mBarChart.setOnChartValueSelectedListener(this);

        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);

        mBarChart.getDescription().setEnabled(false);

        mBarChart.setMaxVisibleValueCount(50);

        mBarChart.setPinchZoom(false);

        mBarChart.setDrawGridBackground(false);

        ChartLabelFormatter chartLabelFormatter = new ChartLabelFormatter(mBarChart, starIds);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(15);
        xAxis.setValueFormatter(chartLabelFormatter);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(30f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(50f);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(30f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(50f);

        Legend l = mBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        if (starIds == null || strengths == null) {
            String s[] = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
            for (int i = 0; i < 12; i++) {
                yVals1.add(new BarEntry(i, Float.parseFloat(s[i])));
            }
            setBarData(yVals1);
        } else {
            for (int i = 0; i < starIds.size(); i++) {
                yVals1.add(new BarEntry(i, Float.parseFloat(strengths.get(i))));
            }
            setBarData(yVals1);
        }


    }

    /**
     * If the chart already holds a data set, its values are replaced, and both the data and the
     * chart are notified so the axis ranges are recomputed. Otherwise a data set labelled
     * settings_gps_data is created. A bar width of 0.6 leaves a 0.4 gap between bars spaced one x
     * unit apart.
     */
    private void setBarData(ArrayList<BarEntry> yVals1) {
        if (mBarChart.getData() != null &&
                ((BarData) mBarChart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) mBarChart.getData()).getDataSetByIndex(0);
            set1.setValues(yVals1);
            set1.setColor(getResources().getColor(R.color.colorPrimary));
            ((BarData) mBarChart.getData()).notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            set1 = new BarDataSet(yVals1, getResources().getString(R.string.settings_gps_data));
            set1.setColor(getResources().getColor(R.color.colorPrimary));
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.6f);
            mBarChart.setData(data);
        }
    }

    /**
     * Styling is applied by character offsets. The first 14 characters are drawn at 1.5 times
     * size. The span from 14 to length-15 is gray at 0.65 times size. The last 14 characters are
     * italic and holo blue. Changing the text means recounting these offsets.
     */
    private SpannableString buildCenterText() {
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Hallett");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * count must not exceed 3, the number of labels in parties. Each value is random*range +
     * range/5, so range 100 gives values from 20 up to just under 120. The percent formatter then
     * shows each slice's share.
     */
    private void setPieData(int count, float range) {

        float mult = range;

        ArrayList<PieEntry> entries = new ArrayList<>();

        String[] parties = {"Party A", "Party B", "Party C"};

        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry((float) (Math.random() * mult) + mult / 5f,
                    parties[i]));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        // The palettes are concatenated, and the data set cycles through them by slice index.
        for (int c : ColorTemplate.VORDIPLOM_COLORS) colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS) colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS) colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80f);

        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Covers leaving without the back button. OFF is sent with empty callbacks, and finish is not
     * called because the activity is already being destroyed.
     */
    @Override
    protected void onDestroy() {
        if (!gpsOffSent) {
            gpsOffSent = true;
            EventBus.getDefault().unregister(this);
            requestClient.postCgiParams("set", "GPSDisplay", "OFF", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String o) {
                }

                @Override
                protected void onFailure(Throwable throwable) {
                }
            });
        }
        super.onDestroy();
    }


    /**
     * GPS开关
     */
    private void sendGpsSwitch(final String state) {
        requestClient.postCgiParams("set", "GPSDisplay", state, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String o) {
                if ("OFF".equals(state)) {
                    if (starIds != null) {
                        starIds.clear();
                    }
                    if (strengths != null) {
                        strengths.clear();
                    }
                    EventBus.getDefault().unregister(NewGsSGActivity.this);
                    if (requestClient != null) {
                        requestClient.clearDisposables();
                    }
                    finish();
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                if ("OFF".equals(state)) {
                    if (starIds != null) {
                        starIds.clear();
                    }
                    if (strengths != null) {
                        strengths.clear();
                    }
                    EventBus.getDefault().unregister(NewGsSGActivity.this);
                    if (requestClient != null) {
                        requestClient.clearDisposables();
                    }
                    finish();
                }
            }
        });
    }
}
