/*
 * Shows the camera's video files in a three-column grid grouped under date headers, and drives
 * multi-select, playback, download and delete. showFrontList and showRearList sort the files,
 * insert header entries and build a fresh adapter, while hideLoading shows the error view instead.
 * Tapping an entry either toggles its selection or opens the player, depending on selectMode,
 * which bus code 10007 switches. Selection state lives both on each entry and in selectedCount and
 * allSelected, and each change to it posts the count on bus code 10004.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import bus.EventBus;
import rxbus.Subscribe;

import app.common.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import state.AppState;

import contract.MovieBasePresenter;
import contract.MovieListView;

import adapter.DeviceAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.photo.album.MovieListPresenter;

import app.mvp.BasePresenter2;

/**
 * Acts as the presenter's list view, the adapter's click listener and the refresh listener; the
 * bus subscription is registered in onFragmentStart and removed in onDestroy.
 */
public class HiDashVideoFragment extends BaseFragment2<MovieBasePresenter> implements MovieListView, DeviceAdapter.ItemClickListener, OnRefreshListener {
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * The list the adapter displays; it holds file entries and the header entries setupGridLayout
     * inserts, so adapter positions index this list directly.
     */
    private List<HiCameraDevice> devices = new ArrayList<>();
    private DeviceAdapter adapter;
    /**
     * Name time of the current group while headers are inserted; it is reset to a fixed
     * placeholder before each rebuild so the first entry starts a group.
     */
    private String lastNameTime;
    private boolean allSelected = false;
    private boolean selectMode = false;
    /**
     * Number of selected file entries, kept in step with each entry's own flag by onItemClick,
     * toggleSelectAll and clearSelection.
     */
    private int selectedCount = 0;

    /**
     * Handler on the looper of the thread that creates the fragment, used to run presenter calls
     * after the current callback has returned.
     */
    private Handler handler = new Handler();

    public static HiDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        HiDashVideoFragment fragment = new HiDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return MovieListPresenter.newInstance();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initView(View rootView, Bundle savedState) {
        // These are static fields of ClassicsHeader, so the new texts apply to every header
        // created afterwards, not only this one.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.dash_refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.dash_refresh_header_update);
        //设置刷新头部和样式
        ClassicsHeader mClassicsHeader = new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black);
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh and load-more both start disabled; in this file only hideLoading turns
        // load-more back on.
        mRefreshLayout.setEnableRefresh(false);
    }

    /**
     * Walks the list once, inserting a header before each entry whose name time is not contained
     * in lastNameTime, with underscores shown as dashes. Example with name times a_1, a_1, b_2:
     * header a-1 goes in at 0, the loop then reaches the first file again at 1 and skips it and
     * the next, and at 3 b_2 gets its own header, giving header, file, file, header, file. Because
     * contains is used, a time that is a substring of the previous one does not start a group.
     */
    private void setupGridLayout() {
        // insert a date header item before each new date group
        for (int i = 0; i < devices.size(); i++) {
            if (!lastNameTime.contains(devices.get(i).getStrNameTime())) {
                lastNameTime = devices.get(i).getStrNameTime();
                HiCameraDevice mHiCameraDeviceHead = new HiCameraDevice(lastNameTime.replaceAll("_", "-"), true);
                devices.add(i, mHiCameraDeviceHead);
            }
        }
        // Header entries span all three columns so each group starts on its own row, while each
        // file takes one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return devices.get(position).isTime() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
    }

    @Override
    public void onItemClick(int position, List<?> view, ImageView check, ImageView delete) {
        // In select mode a tap flips the entry's selection and updates the count; otherwise it
        // opens the entry in the player.
        if (selectMode) {
            // 多选模式
            try {
                HiCameraDevice device = (HiCameraDevice) view.get(position);
                if (!device.getSelect()) {
                    // Selecting raises the count and passes the new value to the entry;
                    // allSelected turns true only when the count reaches the size of the whole
                    // list, header entries included.
                    selectedCount++;
                    device.setFileSelectSize(true, selectedCount);
                    if (selectedCount == view.size())
                        allSelected = true;
                } else {
                    selectedCount--;
                    device.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                // Posts the new count on code 10004 and redraws the grid so the check marks follow
                // the flags.
                EventBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // 普通播放模式
            HiCameraDevice item = (HiCameraDevice) view.get(position);
            // Entries without a URL path open nothing.
            if (item.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", item.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name", item.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", item.getStrFileName());
                intent.putExtra("arg_key_file_browse_local_file", item.getStrNamePath());
                intent.putExtra("arg_key_file_browse_file", "Movie");
                // onActivityResult later reads an "index" extra from the player's result and
                // removes that position from this list.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                // Request code 23 is the one onActivityResult checks for.
                startActivityForResult(intent, 23);
                //切换的动画
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void showFrontList(List<HiCameraDevice> list) {
        // Reset before grouping so the first entry starts a new header; clearing the list also
        // drops the old headers.
        lastNameTime = "1980/09/21";
        devices.clear();
        addDevices(list);
        // With files, the loading, error and empty views are hidden and a new adapter is bound
        // over devices; with none, only the empty view is shown and the error view keeps its
        // current visibility.
        if (devices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new DeviceAdapter(getActivity(), devices, AppState.ListType.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Orders by file name descending, so names that sort later come first; for one specific model
     * value every pair compares equal and, as Collections.sort is stable, the incoming order is
     * kept.
     */
    private static int compareByFileName(HiCameraDevice item1, HiCameraDevice item2) {
        int result = item1.getStrFileName().compareTo(item2.getStrFileName());
        if ("GS63Pro".equals(AppState.model))
            return 0;
        else
            return -result;
    }

    private void addDevices(List<HiCameraDevice> list) {
        // Sorts the caller's list in place before copying it in.
        Collections.sort(list, (item1, item2) -> compareByFileName(item1, item2));
        devices.addAll(list);
    }

    /**
     * Same as showFrontList, but also stops a running refresh and keeps load-more disabled.
     */
    @Override
    public void showRearList(List<HiCameraDevice> list) {
        mRefreshLayout.setEnableLoadMore(false);
        lastNameTime = "1980/09/21";
        devices.clear();
        addDevices(list);
        mRefreshLayout.finishRefresh();
        if (devices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new DeviceAdapter(getActivity(), devices, AppState.ListType.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Stops the refresh, shows only the error view and enables load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableLoadMore(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        presenter.refreshList();
    }

    /**
     * Returns true at the first selected entry; it reads the adapter's data but is bounded by the
     * size of the list passed in, so both must be the same list, as onViewClicked passes.
     */
    public boolean hasSelection(List<HiCameraDevice> devices) {
        for (int i = 0; i < devices.size(); i++) {
            HiCameraDevice item = adapter.getData().get(i);
            if (item.getSelect())
                return true;
        }
        return false;
    }

    /**
     * When not everything is selected, flags every file entry and sets the count to the number of
     * files, skipping headers; two headers and five files give a count of 5. Otherwise clears
     * every flag, headers included, and resets the count to zero. Does nothing before a list has
     * loaded.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;
        if (!allSelected) {
            // select all
            int n = adapter.getData().size();
            int files = 0;
            for (int i = 0; i < n; i++) {
                HiCameraDevice device = adapter.getData().get(i);
                if (device.isTime())
                    continue;
                device.setSelect(true);
                files++;
            }
            // The count covers the file entries only, not the date headers.
            selectedCount = files;
            allSelected = true;
            EventBus.getDefault().post(10004, selectedCount);
        } else {
            // deselect all
            int n = adapter.getData().size();
            for (int i = 0; i < n; i++) {
                HiCameraDevice device = adapter.getData().get(i);
                device.setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            EventBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every flag and the count and posts the zero count, but does not redraw the grid
     * itself.
     */
    private void clearSelection() {
        int n = adapter.getData().size();
        for (int i = 0; i < n; i++) {
            HiCameraDevice device = adapter.getData().get(i);
            device.setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus.getDefault().post(10004, selectedCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code -8 for request 23 is handled: the "mLocal" extra goes to the
        // presenter's sendCommand and the entry at "index" leaves the grid.
        if (requestCode == 23 && resultCode == -8) {
            int pos = data.getIntExtra("index", -1);
            String mLocal = data.getStringExtra("mLocal");
            presenter.sendCommand(mLocal);
            removeDevice(pos);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * -1 means no position. Only the list and its adapter change here, and the presenter call is
     * posted to the handler to run afterwards.
     */
    private void removeDevice(int index) {
        if (index != -1) {
            devices.remove(index);
            // Only the removed row is animated out instead of the whole grid being rebound.
            adapter.notifyItemRemoved(index);
            handler.post(this::resetAfterRemove);
        }
    }

    @Override
    public void dismissProgress() {
        // Deferred through the handler so the presenter call runs after the current callback
        // returns.
        handler.post(this::resetAfterReload);
    }

    private void shareSelected() {
        // Runs the presenter's deleteSelected on the adapter; reached only from the confirm button
        // of the delete dialog.
        presenter.deleteSelected(adapter, getActivity());
    }

    private void downloadSelected() {
        // Hands the fragment manager and the adapter, which holds the selection flags, to the
        // presenter's download.
        presenter.downloadFiles(getFragmentManager(), adapter);
    }

    private void dismissProgressDelayed() {
        presenter.setRearMode(true);
    }

    /**
     * Confirm-button callback of the delete dialog opened in onViewClicked.
     */
    private boolean onDeleteConfirmed(BaseDialog baseDialog, View v) {
        shareSelected();
        return false;
    }


    private void resetAfterRemove() {
        presenter.setRearMode(true);
    }

    private void resetAfterReload() {
        presenter.setRearMode(true);
    }


    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        // Both buttons first look for a selected entry and post 20001 on code 10004 when none is
        // found, or when no list has loaded yet.
        if (adapter == null) {
            EventBus.getDefault().post(10004, 20001);
            return;
        }
        List<HiCameraDevice> devices = adapter.getData();
        switch (view.getId()) {
            case R.id.lien_down: {
                if (hasSelection(devices)) {
                    downloadSelected();
                } else {
                    EventBus.getDefault().post(10004, 20001);
                }
            }
            break;
            case R.id.lien_del: {
                if (hasSelection(devices)) {
                    // The entry flags and the count must both show a selection before the confirm
                    // dialog opens; flags without a count give a toast instead.
                    if (selectedCount > 0) {
                        com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) activity,
                                getResources().getString(R.string.album_note),
                                getResources().getString(R.string.album_del_undone),
                                getResources().getString(R.string.album_del),
                                getResources().getString(R.string.album_cancel))
                                .setOnOkButtonClickListener(this::onDeleteConfirmed);
                    } else {
                        ToastUtils.showShortRes(R.string.album_del_null);
                    }
                } else {
                    EventBus.getDefault().post(10004, 20001);
                }
            }
            break;
        }
    }

    /**
     * Code 10007 handles the modes: 0 clears the selection and leaves select mode, 1 enters it, 2
     * toggles select-all, and other values are ignored.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer mode) {
        // Modes 0 and 1 both keep load-more disabled; mode 0 touches the adapter only once a list
        // has loaded.
        switch (mode) {
            case 0: {    // select mode off
                if (adapter != null) {
                    clearSelection();
                    adapter.setEditMode(false);
                }
                mRefreshLayout.setEnableLoadMore(false);
                selectMode = false;
            }
            break;
            case 1: {    // select mode on
                if (adapter != null)
                    adapter.setEditMode(true);
                mRefreshLayout.setEnableLoadMore(false);
                selectMode = true;
            }
            break;
            case 2: {    // select all
                toggleSelectAll();
            }
            break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onFragmentStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The spinner is not stopped here; in this file only showRearList and hideLoading call
        // finishRefresh.
        mRefreshLayout.getLayout().postDelayed(() -> dismissProgressDelayed(), 500);
    }
}
