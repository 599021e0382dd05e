/*
 * Shows the recordings the presenter lists as a three-column grid grouped by day, with
 * pull-to-refresh, pull-up paging, multi-select and download; the delete button is hidden. The
 * presenter answers loadFiles and loadMoreFiles through onFilesLoaded, onMoreFilesLoaded and
 * onNoMoreData. fillDevices inserts a full-width header before each new day, and then the adapter
 * redraws. Bus code 10007 drives selection mode (0 leaves it, 1 enters it, 2 toggles select-all),
 * and the selected count is posted on 10004. A tap outside selection mode opens the video player,
 * and its result is not acted on.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.gallery.GsCameraPhotoAdapter;

import loading.LoadingDialog;

import bus.EventBus;
import rxbus.Subscribe;

import app.common.AnimationHelper;
import app.common.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import listener.LoadMoreListener;
import refresh.RefreshListener;

import contract.GsEmerPresenter;
import contract.GsEmerView;

import presenter.GsEmerPresenterImpl;

import app.mvp.BasePresenter2;

public class GsDashEmerFragment extends BaseFragment2<GsEmerPresenter> implements GsEmerView, GsCameraPhotoAdapter.ItemClickListener, RefreshListener, LoadMoreListener {
    /**
     * Next page for pull-up loading. It is static, so every instance of this class shares one
     * value. initData and onRefresh set it to 1, loadMore advances it, and onDestroy sets it to 0.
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
    RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    /**
     * Bound only so that initView can hide it; this screen offers no delete.
     */
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Recordings and inserted day headers in display order. The span lookup and the selection
     * loops index this list by position.
     */
    private List<GsCameraDevice> devices = new ArrayList<>();
    private GsCameraPhotoAdapter adapter;
    /**
     * When false, the next select-all toggle selects every recording; when true, it clears all.
     */
    private boolean allSelected = false;
    /**
     * Switches taps between toggling selection and opening the player.
     */
    private boolean selectMode = false;
    // 标记是否已经加载过更多数据
    private boolean hasLoadedMore = false;
    // 当前选中的文件数量
    private int selectedCount = 0;

    /**
     * Rebuilds the shown list from lists. A header item is inserted wherever the first ten
     * characters of the time differ from the previous entry's, so the input must already be in
     * time order and each time string at least ten characters long. Example: recordings on days A,
     * B, B give header A, A, header B, B, B.
     */
    private void fillDevices(List<GsCameraDevice> lists) {
        devices.clear();
        devices.addAll(lists);
        String date = "1970-01-01";
        // 以日期对视频进行分组排列
        for (int i = 0; i < devices.size(); i++) {
            if (!date.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                date = devices.get(i).getStrFileTime().substring(0, 10);
                GsCameraDevice device = new GsCameraDevice(date, true);
                // The insert moves the current recording to i+1, where the next pass finds its day
                // already matching.
                devices.add(i, device);
            }
        }
        // 一行显示三个视频
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Headers span all three columns and recordings one; a new layout manager is set on each
        // call.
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
        // Shown half a second after onNoMoreData, for one second.
        NoteToast.SnackBarBuilder builder =
                new NoteToast.SnackBarBuilder(activity);
        builder.setText(R.string.note_no_more_data)
                .setDuration(1000L)
                .setGravity(80)
                .show();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Runs 2 s after onLoadMore. It advances the page for the next request and stops the
        // load-more animation, unless unbind has already set the refresh layout to null.
        page++;
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 展示数据加载的结果并关闭Dialog
     */
    private void showLoadResult() {
        // Runs 3 s after a refresh. An empty list swaps in the empty-state view; otherwise the
        // grid is redrawn.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the first page and ends the refresh animation after 3 s.
        page = 1;
        presenter.loadFiles();
        mRefreshLayout.getLayout().postDelayed(() -> showLoadResult(), 3000);
    }

    /**
     * 用于与外界界交互，如创建Fragment并传递参数
     *
     * @return Fragment
     */
    public static GsDashEmerFragment newInstance() {
        // The arguments bundle stays empty, and this class reads nothing from it.
        Bundle args = new Bundle();
        GsDashEmerFragment fragment = new GsDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 全选
     */
    private void toggleSelectAll() {
        // Toggled by bus value 2. Selecting skips day headers, so the count is the number of
        // recordings; clearing unmarks every entry. Both branches log the entry count with headers
        // included.
        if (adapter == null) return;
        if (!allSelected) {
            selectedCount = 0;
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                if (!adapter.getDevices().get(i).isTimeTitle()) {
                    adapter.getDevices().get(i).setSelect(true);
                    selectedCount++;
                }
            }
            LogUtils.debug(String.valueOf(adapter.getDevices().size()));
            // The count is the number of file entries (day headers excluded) and is posted on
            // 10004.
            allSelected = true;
            // 更新选择数量显示
            EventBus.getDefault().post(10004, selectedCount);
        } else {
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            LogUtils.debug(String.valueOf(adapter.getDevices().size()));
            selectedCount = 0;
            allSelected = false;
            // 更新选择数量显示
            EventBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 取消选择所有文件
     */
    private void clearSelection() {
        // 清除所有选择标记
        for (int i = 0; i < adapter.getDevices().size(); i++) {
            // Called when selection mode ends. It resets the state and posts a zero count but does
            // not redraw the grid itself.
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
        // 标记已加载过更多数据
        hasLoadedMore = true;

        // 禁用刷新功能，显示没有更多数据
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh also goes off. Because hasLoadedMore is now set, leaving selection mode
        // will not turn it back on. The note appears 500 ms later.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.getLayout().postDelayed(() -> showNoMoreData(), 500);
    }

    @Override
    public void initData() {
        super.initData();
        // Paging starts at 1; the bus registration made here is undone in onDestroy.
        page = 1;
        // RxBus注册广播
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }

    @Override
    protected void initView(View token) {

    }

    @Override
    protected void onFragmentStart() {

    }

    @Override
    public void initView(View layout, Bundle view) {
        // 设置下拉刷新头部
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // The delete action is hidden, and onViewClicked handles only download.
        lien_del.setVisibility(View.GONE);

        // 设置列表适配器
        adapter = new GsCameraPhotoAdapter(getActivity(), devices, "type_emergency");
        // Adapter in emergency mode; taps return through onItemClicked.
        rv_ijk_camera.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    public void onFilesLoaded(List<GsCameraDevice> video) {
        // First-page result. A non-empty list is grouped and shown; an empty one shows the
        // empty-state view. In both cases load-more is re-enabled and its no-more-data state is
        // reset, so paging can restart.
        if (video.size() != 0) {
            // 分类排列视频并刷新适配器
            fillDevices(video);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            // 视频为空
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.resetNoMoreData();
    }

    @Override
    public BasePresenter2 createPresenter() {
        FragmentActivity activity = getActivity();
        // Throws NullPointerException at once if the fragment is not attached to an activity.
        Objects.requireNonNull(activity);
        return GsEmerPresenterImpl.newInstance(activity);
    }

    @Override
    public void onMoreFilesLoaded(List<GsCameraDevice> lists) {
        // fillDevices clears the list before filling it, so this list replaces the shown entries
        // rather than adding to them. Unlike onFilesLoaded in the picture screen, the grid is not
        // scrolled.
        fillDevices(lists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The current page is requested now and advanced 2 s later, in loadMore. Example: after a
        // refresh the first pull-up asks for page 1, and then page becomes 2.
        presenter.loadMoreFiles(page);
        refreshLayout.getLayout().postDelayed(() -> {
            loadMore();
        }, 2000);
    }

    @Override
    public void onItemClicked(int position, List<?> Items, ImageView img, ImageView open_video) {
        // In selection mode a tap flips the recording's flag through setFileSelectSize with the
        // new count, and that count is posted on 10004. An out-of-range position is only logged.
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
            // Outside selection mode the recording opens in the video player. The extras are its
            // URL, its name under two keys, its local path, its position and a fixed string extra,
            // sent with request code 23.
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", device.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", "Ro");
            intent.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent, 23);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    /**
     * 在当前Activity或Fragment中调用startActivityForResult启动子Activity/Fragment
     * 当子Activity/Fragment结束，返回数据时，这个Activity/Fragment的这个方法将被回调。
     * 可以在Fragment中直接使用startActivityForResult返回结果至父Activity/Fragment。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the player, request 23 included, go straight to the superclass without a
        // reload.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.lien_down})
    public void onViewClicked(View view) {
        // Only the download button is wired to this handler.
        switch (view.getId()) {
            case R.id.lien_down:
                showOperations();
                break;
        }
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer receiverType) {
        // Selection control from the bus. Value 0 clears the selection, leaves selection mode and
        // slides line_heading out, and it re-enables refresh unless paging has ended. Value 1
        // enters selection mode with refresh off and slides line_heading in. Value 2 toggles
        // select-all.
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
        // Passes the fragment manager and the adapter to the presenter for the download.
        presenter.downloadSelectedFiles(getFragmentManager(), adapter);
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
