/*
 * Shows the options of one camera menu as a list and lets the user pick one. initContent reads the
 * menu from the starting intent and records the item already flagged as selected. A pick goes
 * through ItemClickListener, which saves it through the shared CameraApi; OkRunnable then updates
 * selectedItem on this activity. Leaving by the back row or the back key hands selectedItem back
 * to the caller as the result.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.ToastUtils;

import adapter.QueryParser;

import menu.MenuTitleProvider;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.Iterator;
import java.util.List;

public class MstarSettingItemActivity extends BaseCompatActivity {
    /**
     * Shared with ItemClickListener, which sends saves through it, and used here for the network
     * reset.
     */
    CameraApi api = new CameraApi();
    @BindView(R.id.rv)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.ijk_back)
    protected RelativeLayout mBackRelativeLayout;
    @BindView(R.id.hi_setting_text)
    protected TextView mSettingTextView;
    /**
     * Set in initContent from the intent; ItemClickListener and OkRunnable read its id and item
     * list.
     */
    MstarMenu menu;
    /**
     * Starts as the first item flagged selected in the intent and stays null if none is flagged.
     * OkRunnable replaces it after a reply that contains OK.
     */
    MstarMenuItem selectedItem;
    private QueryParser adapter;
    private QueryParser.ItemSelectListener itemSelectListener = new ItemClickListener(this);
    /**
     * Created with the activity on its thread; SettingCallback posts its delayed runnables here,
     * so they run on that thread.
     */
    Handler handler = new Handler();

    private void onBackClick(View view) {
        returnSelectedItem();
    }

    private void returnSelectedItem() {
        Intent detail = new Intent();
        // The caller gets the item under arg_key_mstar_menu_item, or null if no item was ever
        // selected.
        detail.putExtra("arg_key_mstar_menu_item", selectedItem);
        // The result code is always RESULT_CANCELED; the chosen item travels only in the extra.
        setResult(Activity.RESULT_CANCELED, detail);
        finish();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The menu must be present, because its item list and id are read right after.
        menu = (MstarMenu) intent.getSerializableExtra("arg_key_mstar_menu");
        List<MstarMenuItem> items = menu.getItemList();
        if (items != null && items.size() > 0) {
            // Stops at the first flagged item, so if several are flagged, the earliest one wins.
            for (MstarMenuItem item : items) {
                if (item.isSelected()) {
                    selectedItem = item;
                    break;
                }
            }
        }

        String menuTitle = MenuTitleProvider.getInstance().getTitle(menu.getId(), menu.getTitle());
        mSettingTextView.setText(menuTitle);
        mBackRelativeLayout.setOnClickListener(v -> onBackClick(v));
        adapter = new QueryParser(this, menu);
        adapter.setItemSelectListener(itemSelectListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    // Switches the camera network back to AP mode and returns to the main screen
    final void resetNetwork() {
        SYSDiaLogUtils.showProgressDialog(this, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.main_loading));

        // Both outcomes do the same thing: close the progress dialog, open the main screen, finish
        // this activity and show a toast. A failed reset therefore still leaves the settings
        // screen.
        api.getPropertyExtended("set", "Net.Dev.1.Type", "AP", "Net",
                "reset", new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable error) {
                        SYSDiaLogUtils.dismissProgress();
                        MstarSettingItemActivity.this.openActivity(DomesticMainActivity.class);
                        MstarSettingItemActivity.this.finish();
                        ToastUtils.showShort(MstarSettingItemActivity.this.getResources().getString(R.string.dash_setting_toast));
                    }

                    @Override
                    protected void onSuccess(String result) {
                        SYSDiaLogUtils.dismissProgress();
                        MstarSettingItemActivity.this.openActivity(DomesticMainActivity.class);
                        MstarSettingItemActivity.this.finish();
                        ToastUtils.showShort(MstarSettingItemActivity.this.getResources().getString(R.string.dash_setting_toast));
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through returnSelectedItem instead of the default key handling, so the
        // caller always gets the current selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnSelectedItem();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    final void showMessage(int stringId) {
        // Called by OkRunnable and ErrorRunnable to report the save outcome as a bottom snackbar.
        new NoteToast.SnackBarBuilder(this).setText(stringId).setDuration(1000L).setGravity(Gravity.BOTTOM).show();
    }
}
