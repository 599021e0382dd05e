/*
 * Pages through the shared CalveRelApplication.previewFiles list in a ViewPager, starting at the
 * entry whose path matches the item picked from localFiles, and keeps the file-name label in step
 * with the shown page. From the current page the user can delete the file after confirming, or
 * open it in EditImageActivity for filtering and sharing. currentPosition is the one index that
 * paging, delete and share all use, so it must stay in range of previewFiles.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.jalnenor.lddialog.DialogHandle;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import bus.EventBus;

import app.common.FileUtils;
import app.common.LogUtils;

import app.callatia.ui.PhotoPagerAdapter;

/**
 * 功能：本地图片浏览
 */
public class LocalImageBrowseActivity extends BaseCompatActivity {

    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.local_file_name)
    TextView mLocalName;

    /**
     * Index into previewFiles for the page on screen. It starts at 0 and is moved by the initial
     * search and by each page selection.
     */
    private int currentPosition;
    /**
     * Index into localFiles, not previewFiles; it is used only to look up the path to search for.
     */
    private int selectedIndex;
    private String currentFilePath;
    private String fileName;

    @OnClick({R.id.local_file_del, R.id.ijk_back, R.id.local_file_share})
    public void onViewClicked(View view) {
        // Share does not share directly: it passes the current path under
        // "arg_key_image_browse_url", the key EditImageActivity reads its image from.
        if (view.getId()==R.id.local_file_del){
            LDDialog.Builder confirmDialog = new LDDialog.Builder(this);
            confirmDialog.setMessage(getResources().getString(R.string.album_del_confirm))
                    .setPositiveButton(getResources().getString(R.string.dialog_activity_confirm),
                            (dialog) -> deleteCurrentFile(dialog))
                    .setNegativeButton(getResources().getString(R.string.album_cancel),
                            DialogHandle::dismiss)
                    .show();
        } else if (view.getId()==R.id.ijk_back) {
            finish();
        } else if (view.getId()==R.id.local_file_share){
            Bundle bundle = new Bundle();
            bundle.putString("arg_key_image_browse_url", CalveRelApplication.previewFiles.get(currentPosition).getFilePath());
            openActivityWithBundle(EditImageActivity.class, bundle);
        }
    }

    private void deleteCurrentFile(DialogHandle dialog) {
        // The path is remapped before deletion and an event is posted on the bus before the
        // activity closes. overridePendingTransition comes directly after finish() so the exit
        // animation applies to this close.
        FileUtils.deleteFile(this, FileUtils.remapPath(CalveRelApplication.previewFiles.get(currentPosition).getFilePath()));
        EventBus.getDefault().post(10008, 6666);
        finish();
        overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
        dialog.dismiss();
    }

    private void setupViewPager() {
        // setCurrentItem with smoothScroll false jumps straight to the starting page. The label
        // first gets the name from the intent. The page listener is added after that jump, so only
        // later page changes update the label.
        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(this, CalveRelApplication.previewFiles);
        mViewPager.setAdapter(photoPagerAdapter);
        mViewPager.setCurrentItem(currentPosition, false);
        if (fileName!=null){
            mLocalName.setText(fileName);
        }

        mViewPager.setNoScroll(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    currentPosition = position;
                    currentFilePath = CalveRelApplication.previewFiles.get(position).getFilePath();
                    mLocalName.setText(CalveRelApplication.previewFiles.get(position).getFileName());
                }catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Missing extras leave selectedIndex at 0 and the strings null; a null name leaves the
        // label with its layout text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedIndex = bundle.getInt("arg_key_file_browse_sele");
            currentFilePath = bundle.getString("arg_key_file_browse_local");
            fileName = bundle.getString("arg_key_file_browse_name");
        }
        LogUtils.info(currentFilePath);
        // A linear scan finds the entry whose path equals that of localFiles[selectedIndex]. With
        // duplicate paths the last match wins. When selectedIndex is out of range or nothing
        // matches, currentPosition stays 0. For example, previewFiles paths [a, b, c] with
        // localFiles[selectedIndex] at b give currentPosition 1.
        for (int i = 0; i < CalveRelApplication.previewFiles.size(); i++) {
            if (selectedIndex<CalveRelApplication.localFiles.size()){
                if (CalveRelApplication.previewFiles.get(i).getFilePath().equals(CalveRelApplication.localFiles.get(selectedIndex).getFilePath())) {
                    currentPosition = i;
                }
            }
        }
        setupViewPager();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagebrowse;
    }
}
