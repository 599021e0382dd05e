/*
 * Shows the camera's video files as a three-column grid with date header rows, using
 * pull-to-refresh and load-more paging. The presenter hands data back through showRefreshResult,
 * updateDevices and onLoadMoreEnd. populateGrid rebuilds the devices list, which is the same list
 * object the adapter holds, and then the adapter is told to redraw. Bus code 10007 drives edit
 * mode, and every selection change posts the selected count on code 10004. pageIndex is static, so
 * all instances share it: it is set to 1 on start, on refresh and after a -8 player result,
 * advanced after each load-more, and reset to 0 in onDestroy.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AnimationHelper;
import app.common.ToastUtils;
import app.gallery.GsCameraPhotoAdapter;
import app.mvp.BasePresenter2;

import base.BaseFragment2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import dialog.AlertDialogHelper;
import loading.LoadingDialog;

import bus.EventBus;
import rxbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import video.GsDashVideoPresenter;
import video.GsDashVideoView;

import factory.PresenterFactory;

public class GsDashVideoFragment extends BaseFragment2<GsDashVideoPresenter> implements GsDashVideoView, GsCameraPhotoAdapter.ItemClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * 第几页
     */
    private static int pageIndex = 0;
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
    /**
     * Shared with the adapter in initView, so it is mutated in place rather than replaced. It
     * holds header rows as well as file rows.
     */
    private List<GsCameraDevice> devices = new ArrayList<>();

    private GsCameraPhotoAdapter adapter;
    /**
     * noMoreData is set only by onLoadMoreEnd and nothing here clears it, so once set, leaving
     * edit mode no longer re-enables refresh.
     */
    private boolean allSelected = false, selectMode = false, noMoreData = false;
    /**
     * onItemClicked adjusts this count by one per tap, while toggleSelectAll recounts it with
     * header rows excluded.
     */
    private int selectedCount = 0;
    private String mediaType = "Movie";

    private Handler handler = new Handler();

    public static GsDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        GsDashVideoFragment fragment = new GsDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        // Registration here is matched by the unregister call in onDestroy.
        pageIndex = 1;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(GsDashVideoFragment.this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // The adapter gets the devices list itself, so later changes made by populateGrid show up
        // after notifyDataSetChanged.
        adapter = new GsCameraPhotoAdapter(getActivity(), devices, "type_video");
        rv_ijk_camera.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    public BasePresenter2 createPresenter() {
        return PresenterFactory.create(Objects.requireNonNull(getActivity()));
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
    }

    /**
     * recyclerView 条目 点击事件
     */
    @Override
    public void onItemClicked(int position, List<?> data, ImageView img1, ImageView img2) {
        // In edit mode a tap toggles the row's selection; otherwise the tap opens the player for
        // that file.
        if (selectMode) {
            try {
                GsCameraDevice device = (GsCameraDevice) data.get(position);
                if (!device.getSelect()) {
                    //选择
                    selectedCount += 1;
                    device.setFileSelectSize(true, selectedCount);

                    // data.size() counts every row in the list the adapter passes, so if that list
                    // holds header rows, selecting every file by tapping can leave allSelected
                    // false.
                    if (selectedCount == data.size())
                        allSelected = true;
                } else {
                    //取消
                    selectedCount -= 1;
                    device.setFileSelectSize(false, selectedCount);

                    // Any deselection means the list is no longer fully selected.
                    allSelected = false;
                }

                // The new count goes out on bus code 10004 before the grid redraws.
                EventBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            GsCameraDevice device = (GsCameraDevice) data.get(position);
            Intent mIntent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            mIntent.putExtra("arg_key_device", 0);
            mIntent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
            mIntent.putExtra("arg_key_file_browse_name", device.getStrFileName());
            mIntent.putExtra("arg_key_file_browse_name_", device.getStrFileName());
            mIntent.putExtra("arg_key_file_browse_local_file", device.getStrNamePath());
            mIntent.putExtra("arg_key_file_browse_file", mediaType);
            mIntent.putExtra("arg_key_file_browse_file_pos", position);
            // Request code 23 is what onActivityResult checks for to trigger a reload.
            startActivityForResult(mIntent, 23);

            // 动画效果：右边进入, 左边退出
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    /**
     * 显示刷新数据
     */
    @Override
    public void showRefreshResult(List<GsCameraDevice> deviceList) {
        // On an empty result the devices list is left as it was, and only the empty-state view is
        // shown.
        if (deviceList.size() != 0) {
            populateGrid(deviceList);

            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Each refresh result turns load-more back on and clears the footer's no-more-data state,
        // even after onLoadMoreEnd has turned them off.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.resetNoMoreData();
    }

    /**
     * 更新数据
     */
    @Override
    public void updateDevices(List<GsCameraDevice> deviceList) {
        populateGrid(deviceList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is requested with the current index, and loadNextPage advances it 2 s later.
        // With the index at 1, the first load-more asks for page 1 and leaves the index at 2.
        presenter.loadPage(pageIndex);
        refreshLayout.getLayout().postDelayed(this::loadNextPage, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the player's result code -8 for request 23 causes a reload from page 1.
        if (requestCode == 23 && resultCode == -8) {
            pageIndex = 1;
            mRefreshLayout.setEnableRefresh(true);
            presenter.refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because pageIndex is static, this reset also affects any other live instance.
        pageIndex = 0;
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:

                showDownloadDialog();
                break;
            case R.id.lien_del:
                // Delete needs at least one selected row; otherwise a toast is shown and no dialog
                // opens.
                if (selectedCount <= 0) {
                    ToastUtils.showShortRes(R.string.album_del_null);
                    return;
                }
                // On confirmation, onDeleteConfirmed runs and reloads the first page through the
                // presenter.
                AlertDialogHelper.show(
                        (AppCompatActivity) activity,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener(this::onDeleteConfirmed);
                break;
        }
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer event) {
        switch (event) {
            case 0: //取消编辑
                // Selections are cleared and the count is posted before the adapter leaves select
                // mode.
                clearSelection();
                adapter.setSelectMode(Boolean.FALSE);
                // Refresh comes back only if the last page has not been reached.
                if (!noMoreData)
                    mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                AnimationHelper.getInstance().slideOutToBottom(line_heading, 300);
                break;
            case 1: //开启编辑
                adapter.setSelectMode(Boolean.TRUE);
                // Refresh stays disabled for as long as edit mode is on.
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                AnimationHelper.getInstance().slideInFromBottom(line_heading, 300);
                break;
            case 2: //全选or取消全选
                toggleSelectAll();
                break;
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A loading dialog is shown before the first refresh, which happens when the fragment is
        // first lazily initialized.
        LoadingDialog.show((AppCompatActivity) getActivity(), null);
        presenter.refresh();
    }

    private void reloadFirstPage() {
        // Does nothing when nothing is selected. Otherwise it resets to page 1 and lets the
        // presenter reload the first page using the adapter.
        if (selectedCount == 0) return;

        pageIndex = 1;
        mRefreshLayout.setEnableRefresh(true);
        presenter.loadFirstPage(adapter, getActivity());
    }

    private void showDownloadDialog() {
        presenter.showDialog(getFragmentManager(), adapter);
    }

    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        reloadFirstPage();
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is finished off 3 s later by finishRefreshing, not when the result arrives.
        pageIndex = 1;
        presenter.refresh();
        //延迟3秒
        mRefreshLayout.getLayout().postDelayed(this::finishRefreshing, 3000);
    }

    private void finishRefreshing() {
        // The delayed call can run after unbind has nulled the view fields, so it stops here in
        // that case.
        if (mRefreshLayout == null) return;

        //完成刷新
        mRefreshLayout.finishRefresh();
        //更新列表的数据
        if (devices.size() == 0) {
            // With no items, only the empty-state view stays visible; otherwise the grid just
            // redraws.
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }

        TipDialog.dismiss();

        mRefreshLayout.setEnableLoadMore(true);
    }

    private void loadNextPage() {
        // The index advances before the null check, so it moves on even if the views are already
        // gone.
        pageIndex++;
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 填入数据，显示指定数据
     */
    private void populateGrid(List<GsCameraDevice> deviceList) {
        // The presenter's list is copied, so the header rows inserted below never reach the
        // caller's list.
        devices.clear();
        devices.addAll(deviceList);

        String lastDate = "1970-01-01";
        for (int i = 0; i < devices.size(); i++) {
            // Compares the first 10 characters of each file time, which requires every time string
            // to be at least 10 characters long. Inserting a header at i pushes the file to i+1,
            // where the next pass finds its date equal and moves on. For example, files dated A,
            // A, B become header A, A, A, header B, B.
            if (!lastDate.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                lastDate = devices.get(i).getStrFileTime().substring(0, 10);
                GsCameraDevice device = new GsCameraDevice(lastDate, true);
                devices.add(i, device);
            }
        }

        // A new three-column manager is built on each fill. Header rows span all 3 columns, and
        // file rows take 1.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads devices at layout time, so it always follows the list's current contents.
                if (devices.get(position).isTimeTitle()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        rv_ijk_camera.setLayoutManager(manager);
    }

    private void clearSelection() {
        // Clears the selection flag on every row, headers included, and posts a count of 0.
        int total = adapter.getDevices().size();
        for (int i = 0; i < total; i++) {
            adapter.getDevices().get(i).setSelect(false);
        }

        selectedCount = 0;
        allSelected = false;
        EventBus.getDefault().post(10004, selectedCount);
    }

    private void toggleSelectAll() {
        // The adapter is null until initView runs, and a toggle arriving before then does nothing.
        if (adapter == null) return;

        if (!allSelected) {
            int total = adapter.getDevices().size();
            selectedCount = 0;
            for (int i = 0; i < total; i++) {
                adapter.getDevices().get(i).setSelect(true);
                // Header rows are marked as selected but not counted. Two headers and 5 files give
                // a count of 5, not 7.
                if (!adapter.getDevices().get(i).isTimeTitle()) selectedCount++;
            }

            // The count becomes the number of file rows in adapter.getDevices(), headers excluded.
            allSelected = true;
            EventBus.getDefault().post(10004, selectedCount);

        } else {
            // The second toggle clears every row and resets the count and flag.
            int total = adapter.getDevices().size();
            for (int i = 0; i < total; i++) {
                adapter.getDevices().get(i).setSelect(false);
            }

            selectedCount = 0;
            allSelected = false;
            EventBus.getDefault().post(10004, selectedCount);
        }

        adapter.notifyDataSetChanged();
    }

    private void showNoMoreDataToast() {
        new NoteToast.SnackBarBuilder(activity)
                .setText(R.string.note_no_more_data)
                .setDuration(1000)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    @Override
    public void onLoadMoreEnd() {
        noMoreData = true;
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // The toast appears 500 ms after both refresh and load-more are disabled.
        mRefreshLayout.getLayout().postDelayed(this::showNoMoreDataToast, 500);
    }

}
