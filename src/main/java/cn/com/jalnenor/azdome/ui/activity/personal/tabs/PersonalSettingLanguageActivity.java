/*
 * Lists three languages and marks the saved choice. A tap on a row switches the app's locale,
 * stores the choice under the "Language" preference and relaunches the app. The saved value is a
 * list index, so the order of languages must stay in step with the switch in
 * onLanguageItemClicked.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import adapter.LanguageAdapter;
import app.common.PrefsWrapper;

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import java.util.List;
import java.util.Locale;

public class PersonalSettingLanguageActivity extends BaseCompatActivity {

    @BindView(R.id.language_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    private PrefsWrapper preferences;
    /**
     * Index 0 is English, 1 is Simplified Chinese and 2 is Traditional Chinese; List.of gives an
     * immutable list, so rows cannot be added at run time.
     */
    private List<String> languages = List.of("English", "简体中文", "繁體中文");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting_language;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        preferences = new PrefsWrapper(this, true);
        Resources resources = getResources();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        LanguageAdapter adapter = new LanguageAdapter(languages);

        // With nothing saved, the default of 1 selects Simplified Chinese, so the second row is
        // the one marked.
        int position = preferences.getInt("Language", 1);
        adapter.setSelectedPosition(position);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        //列表点击事件，选择语言，修改Locale
        adapter.setOnItemClickListener((view, position1) -> onLanguageItemClicked(adapter, view, position1));
    }

    private void onLanguageItemClicked(LanguageAdapter adapter, View view, int position) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // A position outside 0..2 leaves the locale unchanged, yet that position is still saved
        // and the app still relaunches.
        switch (position) {
            case 0: //EN
                config.locale = Locale.ENGLISH;
                break;
            case 1: //简
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2: //繁
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;
        }
        adapter.setSelectedPosition(position);
        // Saved before the relaunch, so the stored index already holds the new choice when the
        // screens are rebuilt.
        saveLanguage(position);
        // updateConfiguration applies the changed locale to this Resources object, so strings
        // loaded after this point use the new language.
        resources.updateConfiguration(config, dm);

        // 重新启动应用以应用新语言
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
        }
    }

    private void saveLanguage(int position) {
        preferences.putInt("Language", position);
    }

}
