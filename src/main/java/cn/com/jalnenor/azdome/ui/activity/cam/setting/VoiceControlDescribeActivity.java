/*
 * Shows a list of voice-control items, with the title and the highlighted row set by intent extras
 * and a saved preference. initFields reads the item list and the "NovaSetting_cmd" number from the
 * intent and sets the title. It then reads the saved row index stored under that number and builds
 * one row bean for each item before it attaches the adapter. initContent does nothing, so all
 * setup happens in initFields.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callatia.ui.VoiceDescribeAdapter;
import app.common.PrefsWrapper;

import butterknife.BindView;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaItemBean;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class VoiceControlDescribeActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv_recycler;
    private VoiceDescribeAdapter adapter;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    private int cmd;
    private PrefsWrapper prefs;
    private List<NovaCallaTiaItemBean> settingItems;
    private List<NovaCamRecyItemBean> recyItems = new ArrayList<>();

    private void updateTitle() {
        // Only these two cmd values show the string resource. Any other value, including the
        // default 0, shows the number itself as the title.
        if (cmd == -1000 || cmd == 6814) {
            hi_setting_text.setText(R.string.settings_voice_control_describe);
        }else
            hi_setting_text.setText(String.valueOf(cmd));
    }

    @Override
    protected void initFields() {
        super.initFields();
        prefs = new PrefsWrapper(this, true);
        if (getIntent() != null) {
            settingItems = (List<NovaCallaTiaItemBean>) getIntent().getSerializableExtra("NovaSetting");
            cmd = getIntent().getIntExtra("NovaSetting_cmd", 0);
        }
        updateTitle();

        recyItems.clear();
        // The preference key is the field cmd turned into text, and the value defaults to "1".
        // parseInt throws on a stored value that is not a number. The local cmd declared next
        // hides the field for the rest of this method.
        String name = prefs.getString(String.valueOf(cmd), "1");
        int cmd = Integer.parseInt(name);
        for (int i = 0; i < settingItems.size(); i++) {
            int index = settingItems.get(i).getIndex();
            String id = settingItems.get(i).getId();
            // Each row's first value is its position as text. A row is selected when its position
            // equals the saved index: with nothing saved the default "1" selects the second row,
            // and a saved "2" selects the third. An index beyond the list selects no row.
            NovaCamRecyItemBean mode_resBean = new NovaCamRecyItemBean(String.valueOf(i), id, cmd == i);
            recyItems.add(mode_resBean);
        }
        rv_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new VoiceDescribeAdapter(recyItems);
        rv_recycler.setAdapter(adapter);

        ijk_back.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_control_describe_setting;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init(); //状态栏颜色
    }

    private void onBackClicked(View v) {
        finish();
    }
}
