/*
 * Shows the camera's video files in a three-column grid grouped under full-width date headers,
 * with a selection mode for downloading or deleting several files and a tap-to-play path. The
 * presenter sends lists to showFiles or showMoreFiles, which sort them, insert headers through
 * setupGrid and put a new DeviceAdapter over the shared deviceList. Edit mode is switched from
 * outside through event-bus code 10007, and selection counts go out on code 10004, so the fragment
 * has to stay registered between onFragmentStart and onDestroy. When the player returns result -8,
 * the played item is removed and the presenter is asked to reload.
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

import app.common.ToastUtils;
import app.mvp.BasePresenter2;
import app.photo.album.HiFilesPresenter;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import bus.EventBus;
import rxbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import state.AppState;

import adapter.DeviceAdapter;

import contract.HiFilesBasePresenter;
import contract.HiFilesView;

import log.ErrorLog;

public class HiDashEmerFragment extends BaseFragment2<HiFilesBasePresenter> implements HiFilesView, DeviceAdapter.ItemClickListener, OnRefreshListener {
    /**
     * Date key of the group that setupGrid is currently in while it walks the list; showFiles and
     * showMoreFiles reset it before each rebuild.
     */
    private String lastDateKey;
    private DeviceAdapter adapter;
    /**
     * Files plus inserted header rows, in display order; this is the list passed to each new
     * DeviceAdapter, and removeDevice edits it by adapter position.
     */
    private List<HiCameraDevice> deviceList = new ArrayList<>();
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
     * Selection state for edit mode: selectMode decides how onItemClick handles a tap,
     * selectedCount is the number posted on code 10004, and allSelected decides whether
     * toggleSelectAll selects or clears.
     */
    private boolean allSelected = false;
    private boolean selectMode = false;
    private int selectedCount = 0;
    /**
     * Tied to the looper of the thread that constructs the fragment; reloads are posted here so
     * they run after the current callback returns.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.hi_fragment_ijk_emer;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Sorts by file name in descending order by negating the natural string comparison; when the
     * comparator returns 0 for every pair, the presenter's order survives because Collections.sort
     * is stable.
     */
    private static int compareByFileName(HiCameraDevice o1, HiCameraDevice o2) {
        int result = o1.getStrFileName().compareTo(o2.getStrFileName());
        // this model keeps the camera's original order
        return "GS63Pro".equals(AppState.model) ? 0 : -result;
    }

    // Inserts a date header item before each new date group and lets headers span the full row
    private void setupGrid() {
        // A header is inserted at i when the item's date string is not contained in lastDateKey;
        // the item moves to i+1 and is checked next, now matching, so each run of one date gets a
        // single header. Files a1, a2, b1 become [A], a1, a2, [B], b1.
        for (int i = 0; i < deviceList.size(); i++) {
            if (!lastDateKey.contains(deviceList.get(i).getStrNameTime())) {
                lastDateKey = deviceList.get(i).getStrNameTime();
                // The header label is the date key with underscores replaced by hyphens.
                HiCameraDevice event = new HiCameraDevice(lastDateKey.replaceAll("_", "-"), true);
                deviceList.add(i, event);
            }
        }
        // With three columns, the lookup gives header rows all three spans so each fills a row,
        // and gives files one span each; it reads deviceList live, so that list must stay aligned
        // with adapter positions.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return deviceList.get(position).isTime() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
    }

    public static HiDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        HiDashEmerFragment fragment = new HiDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void reloadAfterDelete() {
        presenter.setBackCamera(true);
    }

    @Override
    public void hideLoading() {
        // When the presenter reports that loading is done, a setBackCamera(true) reload is posted
        // to the handler and runs after this call has returned.
        handler.post(HiDashEmerFragment.this::reloadAfterEvent);
    }

    private void reloadAfterEvent() {
        presenter.setBackCamera(true);
    }

    /**
     * Download and delete are handed to the presenter together with the adapter, whose items carry
     * the selection flags.
     */
    private void downloadSelected() {
        presenter.saveSelected(getFragmentManager(), adapter);
    }

    private void deleteSelected() {
        presenter.deleteSelected(adapter, getActivity());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Day mode gets dark status-bar icons and night mode gets light ones.
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        // Pairs with the unregister in onDestroy; the @Subscribe handler for code 10007 receives
        // events only between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first file request starts from the lazy-init callback; results come back through
        // showFiles, showMoreFiles or showEmpty.
        presenter.loadFiles();
    }

    private void refreshDelayed() {
        presenter.setBackCamera(true);
    }

    /**
     * Runs from the delete dialog's OK button and starts the presenter's delete of the selected
     * rows.
     */
    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        deleteSelected();
        return false;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return HiFilesPresenter.newInstance();
    }

    @Override
    public void showEmpty() {
        // Ends any refresh animation and shows only the error panel, hiding the grid, preview and
        // empty panels.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableLoadMore(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showFiles(List<HiCameraDevice> files) {
        // placeholder date so the first item always gets a date header
        lastDateKey = "1980/09/21";
        // Rebuilds from scratch: the list is emptied, refilled in sorted order and given headers,
        // and then a fresh adapter replaces the old one.
        deviceList.clear();
        loadDevices(files);
        // Emptiness is judged on the incoming list; an empty list shows the empty panel and leaves
        // the old adapter on the hidden grid.
        if (files.size() != 0) {
            setupGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new DeviceAdapter(getActivity(), deviceList, AppState.ListType.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // These are static fields, so the texts apply to every ClassicsHeader created afterwards,
        // not just this one.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.dash_refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.dash_refresh_header_update);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Load-more and pull-to-refresh both start disabled, and every edit-mode event keeps
        // load-more off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        lien_del.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 500 ms on the refresh layout's view before asking the presenter to reload;
        // showMoreFiles and showEmpty end the refresh animation.
        mRefreshLayout.getLayout().postDelayed(HiDashEmerFragment.this::refreshDelayed, 500);
    }

    @Override
    public void showMoreFiles(List<HiCameraDevice> files) {
        // Same rebuild as showFiles, except that it also ends the refresh animation and checks
        // emptiness on deviceList after loading.
        mRefreshLayout.setEnableLoadMore(false);
        lastDateKey = "1980/09/21";
        deviceList.clear();
        loadDevices(files);
        mRefreshLayout.finishRefresh();
        if (deviceList.size() != 0) {
            setupGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new DeviceAdapter(getActivity(), deviceList, AppState.ListType.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    private void loadDevices(List<HiCameraDevice> files) {
        // Sorts the caller's list in place and then copies it into deviceList.
        Collections.sort(files, (o1, o2) -> compareByFileName(o1, o2));
        deviceList.addAll(files);
    }

    @Override
    public void onItemClick(int position, List<?> mDatas, ImageView selected, ImageView play) {
        // In select mode a tap only toggles the item's selection, and the new count is posted on
        // code 10004. For example, with two items chosen, tapping a third stores 3 on that item
        // and posts 3.
        if (selectMode) {
            try {
                HiCameraDevice event = (HiCameraDevice) mDatas.get(position);
                if (!event.getSelect()) {
                    event.setFileSelectSize(true, ++selectedCount);
                    // allSelected turns on when the count reaches the size of the full list, and
                    // any deselection turns it off.
                    if (selectedCount == mDatas.size()) {
                        allSelected = true;
                    }
                } else {
                    event.setFileSelectSize(false, --selectedCount);
                    allSelected = false;
                }
                EventBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return;
        }
        HiCameraDevice device = (HiCameraDevice) mDatas.get(position);
        // Rows with no URL path ignore the tap. Other rows open the player with request code 23,
        // which onActivityResult checks, and pass their position so that a deletion in the player
        // can be matched to this row.
        if (device.getStrUrlPath() != null) {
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

    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            // Select-all counts from zero and marks only file rows, so selectedCount ends as the
            // number of files, not the number of rows.
            selectedCount = 0;
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Header rows are neither selected nor counted.
                if (adapter.getData().get(i).isTime())
                    continue;
                adapter.getData().get(i).setSelect(true);
                selectedCount++;
            }
            allSelected = true;
            EventBus.getDefault().post(10004, selectedCount);
        } else {
            // Clearing unmarks every row, headers included, and resets the count to 0.
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            EventBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // Requires a non-null adapter, which rxBusEvent checks first; the adapter is not notified
        // here.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus.getDefault().post(10004, selectedCount);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        // With no adapter yet, or with nothing selected, code 10004 is posted with 20001 and
        // nothing is done.
        if (adapter == null) {
            EventBus.getDefault().post(10004, 20001);
            return;
        }
        List<HiCameraDevice> mData = adapter.getData();
        switch (view.getId()) {
            case R.id.lien_down:
                if (hasSelectedItems(mData)) {
                    downloadSelected();
                } else {
                    EventBus.getDefault().post(10004, 20001);
                }
                break;
            case R.id.lien_del:
                if (hasSelectedItems(mData)) {
                    // Deleting needs both a selected flag on some row and a positive
                    // selectedCount; if the count is not positive, a short toast appears.
                    if (selectedCount <= 0) {
                        ToastUtils.showShortRes(R.string.album_del_null);
                    } else {
                        // The delete waits for confirmation in a message dialog, and only its OK
                        // button leads on to onDeleteConfirmed.
                        com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) activity,
                                getResources().getString(R.string.album_note),
                                getResources().getString(R.string.album_del_undone),
                                getResources().getString(R.string.album_del),
                                getResources().getString(R.string.album_cancel))
                                .setOnOkButtonClickListener((dialog, v) -> onDeleteConfirmed(dialog, v));
                    }
                } else {
                    EventBus.getDefault().post(10004, 20001);
                }
                break;
        }
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer event) {
        // Code 10007 drives edit mode: 0 leaves it and clears the selection, 1 enters it, 2
        // toggles select-all, and other values are ignored. selectMode changes even when no
        // adapter exists yet.
        switch (event) {
            case 0:
                if (adapter != null) {
                    clearSelection();
                    adapter.setEditMode(false);
                }
                mRefreshLayout.setEnableLoadMore(false);
                selectMode = false;
                break;
            case 1:
                if (adapter != null) {
                    adapter.setEditMode(true);
                }
                mRefreshLayout.setEnableLoadMore(false);
                selectMode = true;
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    /**
     * Returns at the first selected row; the loop bound comes from mData while the rows are read
     * from adapter.getData(), and onViewClicked passes that same list.
     */
    public boolean hasSelectedItems(List<HiCameraDevice> mData) {
        for (int i = 0; i < mData.size(); i++) {
            if (adapter.getData().get(i).getSelect()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 23:
                // With result -8 the presenter removes the returned local path and the row at the
                // returned index is dropped; a missing index defaults to -1, which removeDevice
                // ignores.
                if (resultCode == -8) {
                    int index = data.getIntExtra("index", -1);
                    String path = data.getStringExtra("mLocal");
                    presenter.removeLocalFile(path);
                    removeDevice(index);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeDevice(int index) {
        if (index != -1) {
            ErrorLog.d(String.valueOf(deviceList.size()));
            // Removed straight from the adapter's backing list, and the adapter is told. The reload
            // is posted so it runs after onActivityResult has finished.
            deviceList.remove(index);
            adapter.notifyItemRemoved(index);
            handler.post(HiDashEmerFragment.this::reloadAfterDelete);
        }
    }
}
