/*
 * Shows the files the presenter lists as a three-column grid split into day sections, with
 * pull-to-refresh, pull-up paging, multi-select, download and delete. The presenter answers
 * loadFiles and loadMoreFiles through onFilesLoaded, onMoreFilesLoaded or onNoMoreData.
 * fillDevices inserts a full-width header before each new day, and then the adapter is redrawn.
 * Bus code 10007 drives selection mode (0 leaves it, 1 enters it, 2 toggles select-all), and each
 * change to the selected count is posted back on code 10004. A tap outside selection mode opens
 * the image viewer, and a return with result code -8 reloads the first page.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.gallery.GsCameraPhotoAdapter;

import dialog.AlertDialogHelper;
import loading.LoadingDialog;

import bus.EventBus;
import rxbus.Subscribe;

import app.common.AnimationHelper;
import app.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import listener.LoadMoreListener;
import refresh.RefreshListener;

import contract.GsCameraPresenter;
import contract.GsCameraView;

import presenter.GsCameraPresenterImpl;

import app.mvp.BasePresenter2;

public class GsDashCameraFragment extends BaseFragment2<GsCameraPresenter> implements GsCameraView, GsCameraPhotoAdapter.ItemClickListener, RefreshListener, LoadMoreListener {
    /**
     * Page number for the next pull-up request. It is static, so every instance of this class
     * shares one value. initData, onRefresh, reloadData and the viewer result handler set it to 1,
     * loadMore advances it, and onDestroy sets it to 0.
     */
    private static int page;

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_swipere)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;

    /**
     * Shown entries in display order: file items mixed with the day-header items that fillDevices
     * inserts. The span lookup and the selection loops index this list by position.
     */
    private List<GsCameraDevice> devices = new ArrayList<>();
    private GsCameraPhotoAdapter adapter;
    /**
     * Decides what the next select-all toggle does: when false it selects every file, when true it
     * clears all.
     */
    private boolean allSelected = false;
    /**
     * When true, a tap toggles selection instead of opening the viewer; bus code 10007 sets it.
     */
    private boolean selectMode = false;
    // 标记是否已经加载过更多数据
    private boolean hasLoadedMore = false;

    // 当前选中的文件数量
    private int selectedCount = 0;

    /**
     * 当前页面刷新重新加载页面
     */
    private void reloadData() {
        // Runs only when at least one file is selected. It resets paging to page 1, turns
        // pull-to-refresh back on and asks the presenter to delete the adapter's selected files.
        // The OK button of the delete confirmation reaches it through confirmDelete.
        if (selectedCount == 0) {
            return;
        }
        page = 1;
        mRefreshLayout.setEnableRefresh(true);
        presenter.deleteSelectedFiles(adapter, getActivity());
    }

    /**
     * Replaces the shown entries with lists and groups them by day. Whenever the first ten
     * characters of an entry's time differ from the last day seen, a header item for that day is
     * inserted before the entry. The input must already be in time order, and each time string
     * needs at least ten characters or substring throws. Example: files on days A, A, B become
     * header A, A, A, header B, B. A new layout manager is set on each call.
     */
    private void fillDevices(List<GsCameraDevice> lists) {
        devices.clear();
        devices.addAll(lists);
        String date = "1970-01-01";

        // 以日期对文件进行分组排列
        for (int i = 0; i < devices.size(); i++) {
            if (!date.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                date = devices.get(i).getStrFileTime().substring(0, 10);
                GsCameraDevice device = new GsCameraDevice(date, true);
                // The insert moves the current file to i+1. The next pass finds that file's day
                // already matching and moves on without adding a second header.
                devices.add(i, device);
            }
        }

        // 一行显示三个文件
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Headers take all three columns, so each day starts on its own row, and files take one
        // column each. The lookup reads devices by position, so it must stay in step with what the
        // adapter shows.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (devices.get(position).isTimeTitle()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    /**
     * 显示没有更多数据,因为文件显示是上拉加载，所以没有更多数据需要提示
     */
    private void showNoMoreData() {
        // Runs 500 ms after onNoMoreData and shows the note for one second.
        NoteToast.SnackBarBuilder builder =
                new NoteToast.SnackBarBuilder(activity);
        // 展示提示条
        builder.setText(R.string.note_no_more_data)
                .setDuration(1000L)
                .setGravity(80)
                .show();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Runs 2 s after onLoadMore has requested the current page. It advances the page for the
        // next request and ends the load-more animation. The null check covers the delay outliving
        // the view binding, whose unbind sets mRefreshLayout to null.
        page++;
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 展示数据加载的结果并关闭Dialog
     */
    private void showLoadResult() {
        // onRefresh reloads the first page and calls this after 3 s to end the animation and
        // redraw the list.
        mRefreshLayout.finishRefresh();
        // An empty list switches to the empty-state view; otherwise the grid is redrawn with
        // whatever the load filled in.
        if (devices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else adapter.notifyDataSetChanged();
        TipDialog.dismiss();
        // Load-more stays on, so further pages can still be fetched after a refresh.
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Restarts paging at 1 and reloads. The refresh animation ends on a fixed 3 s timer,
        // whenever onFilesLoaded actually arrives.
        page = 1;
        presenter.loadFiles();
        mRefreshLayout.getLayout().postDelayed(() -> showLoadResult(), 3000);
    }

    /**
     * 用于与外界界交互，如创建Fragment并传递参数
     *
     * @return Fragment
     */
    public static GsDashCameraFragment newInstance() {
        // The arguments bundle stays empty, and nothing in this class reads from it.
        Bundle args = new Bundle();
        GsDashCameraFragment fragment = new GsDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 全选
     */
    private void toggleSelectAll() {
        // Select-all toggle, triggered by bus value 2. Selecting marks only file entries and skips
        // day headers; clearing unmarks every entry. Example: two headers and five files give a
        // count of 5.
        if (adapter == null) return;
        if (!allSelected) {
            selectedCount = 0;
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                if (!adapter.getDevices().get(i).isTimeTitle()) {
                    adapter.getDevices().get(i).setSelect(true);
                    selectedCount++;
                }
            }
            // The count is the number of file entries (day headers excluded) and is posted on
            // 10004 so the selection counter matches it.
            allSelected = true;
        } else {
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        EventBus.getDefault().post(10004, selectedCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * 取消选择所有文件
     */
    private void clearSelection() {
        // 清除所有选择标记
        for (int i = 0; i < adapter.getDevices().size(); i++) {
            // Called when selection mode ends. It resets the selection state and posts a zero
            // count but does not call notifyDataSetChanged itself.
            adapter.getDevices().get(i).setSelect(false);
        }

        // 重置选择状态
        selectedCount = 0;
        allSelected = false;

        // 通知更新UI
        EventBus.getDefault().post(10004, selectedCount);
    }

    @Override
    public void onNoMoreData() {
        
        // The presenter calls this when paging is exhausted. Because the flag is now set, leaving
        // selection mode will not turn refresh back on.
        hasLoadedMore = true;
        // 禁用刷新功能，显示没有更多数据
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.getLayout().postDelayed(() -> showNoMoreData(), 500);
    }

    @Override
    public void initData() {
        super.initData();
        // Paging starts at 1 and the bus subscription is made here. onDestroy unregisters it, so
        // the two must stay paired.
        page = 1;
        // RxBus注册广播
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View token) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on the toolbar colour, with the content fitted clear of the system
        // bars.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    public void initView(View layout, Bundle view) {
        // 设置下拉刷新头部
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        // The fragment itself handles both gestures, in onRefresh and onLoadMore.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // 设置列表适配器
        adapter = new GsCameraPhotoAdapter(getActivity(), devices, "type_picture");
        // Adapter in picture mode over devices; taps come back through onItemClicked.
        rv_ijk_camera.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    protected void onFragmentStart() {

    }

    @Override
    public void onFilesLoaded(List<GsCameraDevice> video) {
        // First-page result. A non-empty list is grouped by day and the grid scrolls to its last
        // entry; an empty list shows the empty-state view. In both cases load-more is re-enabled
        // and its no-more-data state is cleared, so paging can resume.
        if (video.size() != 0) {
            // 分类排列文件并刷新适配器
            fillDevices(video);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            rv_ijk_camera.scrollToPosition(devices.size() - 1);
        } else {
            // 图片为空
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.resetNoMoreData();
    }

    @Override
    public BasePresenter2 createPresenter() {
        // The presenter is built with the host activity, which getActivity returns as null when
        // the fragment is not attached.
        return GsCameraPresenterImpl.newInstance(getActivity());
    }

    @Override
    public void onMoreFilesLoaded(List<GsCameraDevice> lists) {
        // fillDevices clears the list first, so the list given here becomes the whole shown
        // content rather than being added to it. The grid then scrolls to the last entry.
        fillDevices(lists);
        adapter.notifyDataSetChanged();
        rv_ijk_camera.scrollToPosition(devices.size() - 1);
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // 上拉加载
        presenter.loadMoreFiles(page);

        // The current page is requested now and advanced only 2 s later, in loadMore. Example:
        // after a refresh page is 1, so the first pull-up requests page 1 and leaves page at 2.
        mRefreshLayout.getLayout().postDelayed(() -> {
            loadMore();
        }, 2000);
    }

    @Override
    public void onItemClicked(int position, List<?> Items, ImageView img, ImageView open_video) {
        // In selection mode a tap flips the item's flag through setFileSelectSize and passes the
        // updated count, and the new count is posted on 10004. An out-of-range position is caught
        // and only logged.
        if (selectMode) {
            try {
                GsCameraDevice device = (GsCameraDevice) Items.get(position);
                if (!device.getSelect()) {
                    selectedCount++;
                    device.setFileSelectSize(true, selectedCount);

                    if (selectedCount == Items.size()) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    device.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                // 更新选择数量显示
                EventBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException ignored) {
                ignored.printStackTrace();
            }
        } else {
            GsCameraDevice device = (GsCameraDevice) Items.get(position);
            // Outside selection mode, the tapped entry opens in the image viewer with its
            // position, URL, name and path as extras. Request code 23 links the result to
            // onActivityResult.
            Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            intent.putExtra("arg_key_file_browse_file_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_file_name", device.getStrFileName());
            intent.putExtra("StrNamePath", device.getStrNamePath());
            startActivityForResult(intent, 23);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    /**
     * 在当前Activity或Fragment中调用startActivityForResult启动子Activity/Fragment
     * 当子Activity/Fragment结束，返回数据时，这个Activity/Fragment的这个方法将被回调。
     * 可以在Fragment中直接使用startActivityForResult返回结果至父Activity/Fragment。
     *
     * @param requestCode request code
     * @param resultCode  The result of the Activity
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from the viewer with result code -8 reloads the first page and turns
        // pull-to-refresh back on. Any other result goes straight to the superclass.
        if (requestCode == 23 && resultCode == -8) {
            page = 1;
            mRefreshLayout.setEnableRefresh(true);
            // 调用MVP模式中间层重新加载数据
            presenter.loadFiles();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        // Download acts on what the adapter has selected. Delete needs at least one selected file
        // and then a confirmation whose OK button runs confirmDelete.
        switch (view.getId()) {
            case R.id.lien_down:
                showOperations();
                break;
            case R.id.lien_del:
                if (selectedCount <= 0) {
                    ToastUtils.showShortRes(R.string.album_del_null);
                    return;
                }
                // 显示确认对话框
                AlertDialogHelper.show((AppCompatActivity) activity,
                                getResources().getString(R.string.album_note),
                                getResources().getString(R.string.album_del_undone),
                                getResources().getString(R.string.album_del),
                                getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((dialog, buttonView) -> confirmDelete(dialog, buttonView));
                break;
        }
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer receiverType) {
        // Selection control from the bus. Value 0 clears the selection, leaves selection mode and
        // slides line_heading out, and it re-enables refresh unless paging has ended. Value 1
        // enters selection mode with refresh off and slides line_heading in. Value 2 toggles
        // select-all. Other values are ignored.
        switch (receiverType) {
            case 0:
                clearSelection();
                adapter.setSelectMode(false);
                // 只有没有加载更多数据时才启用刷新
                if (!hasLoadedMore) {
                    mRefreshLayout.setEnableRefresh(true);
                }
                selectMode = false;
                AnimationHelper.getInstance().slideOutToBottom(line_heading, 300);
                break;
            case 1:
                adapter.setSelectMode(true);
                // 在选择模式下禁用下拉刷新
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                AnimationHelper.getInstance().slideInFromBottom(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // First load: shows a loading dialog, then asks the presenter for the files.
        super.onLazyInitView(savedInstanceState);
        // 显示加载对话框，调用MVP模式中间层值
        LoadingDialog.show((AppCompatActivity) getActivity(), null);
        presenter.loadFiles();
    }

    /**
     * 点击下载按钮时调用
     */
    private void showOperations() {
        presenter.downloadSelectedFiles(getFragmentManager(), adapter);
    }

    /**
     * 确认删除
     */
    private boolean confirmDelete(BaseDialog dialog, View which) {
        // Delete path from the confirmation dialog; reloadData sends the actual delete request.
        reloadData();
        return false;
    }

    /**
     * 销毁的时候移除RxBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the shared static page to 0 and removes the bus subscription made in initData.
        page = 0;
        EventBus.getDefault().unregister(this);
    }
}
