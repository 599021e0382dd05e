/*
 * Lists the files EventFilePresenter returns as a paged three-column grid, with a date title row
 * before each day's files, and lets the user select and export them. The delete button is hidden
 * in initView and only lien_down has a click handler. onActivityCreated calls presenter.startLoad,
 * and the presenter answers through onFirstPageLoaded, onMoreLoaded and finishLoadMore. onLoadMore
 * requests the page at pageIndex and advances the counter two seconds later. Bus events with code
 * 10007 switch select mode and select-all, counts go out with code 10004, and tapping a file
 * outside select mode opens NewIjkPlayerActivity.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import app.album.EventFilePresenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment2;

import butterknife.BindView;
import butterknife.OnClick;

import camera.gallery.PhotoGalleryAdapter;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import bus.EventBus;
import rxbus.Subscribe;

import app.common.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import state.AppState;

import contract.EventPresenter;
import contract.EventView;

import app.mvp.BasePresenter2;

public class MstarDashEmerFragment extends BaseFragment2<EventPresenter>  implements EventView, PhotoGalleryAdapter.OnItemActionListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    private PhotoGalleryAdapter adapter;
    /**
     * Holds the files of the last page passed in, plus inserted date title items. Each new adapter
     * receives it, and the span lookup reads it by grid position.
     */
    private List<MstarCameraDevice> deviceList = new ArrayList<>();
    /**
     * Static and belongs to this class alone, separate from MstarDashCameraFragment's counter.
     * onStart sets it to 1 when it is 0, and onDestroy sets it to 0.
     */
    private static int pageIndex;
    /**
     * False means the next select-all event selects every file; true means it clears them.
     */
    private boolean allSelected=false;
    private boolean selectMode=false;
    /**
     * Set by finishLoadMore. Once true, leaving select mode keeps pull-to-refresh disabled.
     */
    private boolean noMoreData=false;
    /**
     * Posted with code 10004 after every change to the selection.
     */
    private  int selectedCount=0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }

    public static MstarDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashEmerFragment fragment = new MstarDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public BasePresenter2 createPresenter() {
        FragmentActivity fragmentActivity = getActivity();
        // Throws NullPointerException at once if the fragment is not attached to an activity.
        Objects.requireNonNull(fragmentActivity);
        return EventFilePresenter.create(fragmentActivity);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(){}

    /**
     * Replaces deviceList with the given page and installs a new grid layout manager; callers then
     * create or notify the adapter.
     */
    private void showDevices(List<MstarCameraDevice> devices) {
        deviceList.clear();
        deviceList.addAll(devices);
        // insert a date title item before the first file of each day
        String day="1970-01-01";
        // A title goes in at i whenever the first 10 characters of getStrFileTime differ from the
        // previous day key. The loop then meets the same file at i+1 with a matching key. Files A
        // and B of one day and C of another become title, A, B, title, C.
        for (int i =0;i<deviceList.size();i++){
            if(!day.equals(deviceList.get(i).getStrFileTime().substring(0,10))){
                day =deviceList.get(i).getStrFileTime().substring(0,10);
                MstarCameraDevice CameraDevice = new MstarCameraDevice(day, true);
                deviceList.add(i, CameraDevice);
            }

        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // date titles take the whole row
                if (deviceList.get(position).isTimeTitle()){
                    return 3;
                }
                return 1 ;
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
    }
    private void showNoMoreDataToast() {
        new NoteToast.SnackBarBuilder(activity)
                .setText(R.string.note_no_more_data)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }
    /**
     * Runs two seconds after onLoadMore sent the request for pageIndex. A request for page 1
     * leaves the counter at 2. The null check covers mRefreshLayout being cleared during the
     * delay.
     */
    private void loadNextPage() {
        pageIndex++;
        if (mRefreshLayout==null) return;
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Stops the spinner, shows the empty view when nothing is held, and keeps load-more off until
     * onFirstPageLoaded turns it back on.
     */
    private void onRefreshFinished() {
        mRefreshLayout.finishRefresh();
        if (deviceList.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Does nothing without an adapter. selectedCount becomes the number of file items in
     * adapter.getDevices(), leaving date title rows out.
     */
    private void toggleSelectAll() {
        if (adapter==null) return;
        if (this.allSelected==false){
            selectedCount=0;
            // Date title rows are skipped and are never counted or marked.
            for (int i=0;i<adapter.getDevices().size();i++){
                MstarCameraDevice device = adapter.getDevices().get(i);
                if (device.isTimeTitle()) continue;
                device.setSelect(true);
                selectedCount++;
            }
            LogUtils.debug(adapter.getDevices().size()+"");
            this.allSelected=true;
            EventBus.getDefault().post(10004,selectedCount);
        }else{
            // Clears every row, titles included.
            for (int i=0;i<adapter.getDevices().size();i++){
                ((MstarCameraDevice) adapter.getDevices().get(i)).setSelect(false);
            }
            LogUtils.debug(adapter.getDevices().size()+"");
            selectedCount=0;
            this.allSelected=false;
            EventBus.getDefault().post(10004,selectedCount);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Needs a non-null adapter. rxBusEvent returns early without one, so this is never reached in
     * that case.
     */
    private void clearSelection() {
        for (int i=0;i<adapter.getDevices().size();i++){
            ((MstarCameraDevice) adapter.getDevices().get(i)).setSelect(false);
        }
        selectedCount=0;
        allSelected=false;
        EventBus.getDefault().post(10004, selectedCount);
    }
    @Override
    public void finishLoadMore() {
        // Disables both load-more and refresh. rxBusEvent case 0 checks noMoreData before turning
        // refresh back on.
        noMoreData=true;
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // The no-more-data toast appears half a second later through the layout's message queue.
        mRefreshLayout.getLayout().postDelayed(() -> showNoMoreDataToast(),500);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The counter is static for this class. Zero means no instance has started since the last
        // onDestroy.
        if (pageIndex == 0) {
            pageIndex=1;
        }
        // Subscribes rxBusEvent; onDestroy removes the subscription.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(!AppState.nightMode)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.dash_refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.dash_refresh_header_update);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Only export is offered here, so the delete button is hidden.
        lien_del.setVisibility(View.GONE);
    }
    @Override
    public void onItemAction(int pos, List<?> data, ImageView iv_photo,ImageView select_id) {
        if (selectMode) {
            try {
                MstarCameraDevice hd = (MstarCameraDevice) data.get(pos);
                // Toggles one item and moves the count up or down to match, passing the new count
                // to setFileSelectSize.
                if (hd.getSelect() ==false){
                    selectedCount++;
                    hd.setFileSelectSize(true,selectedCount);
                    // allSelected turns true only when the count equals data.size().
                    if (selectedCount==data.size()){
                        allSelected=true;
                    }

                }else{
                    selectedCount--;
                    hd.setFileSelectSize(false,selectedCount);
                    allSelected=false;
                }
                EventBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
       } else {
           // Opens the player with this file's URL, name and local path.
           MstarCameraDevice devices= (MstarCameraDevice) data.get(pos);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", devices.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", devices.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", devices.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", devices.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", "Ro");
            intent.putExtra("arg_key_file_browse_file_pos", pos);
            // Request code 23 has no handling in onActivityResult here.
            startActivityForResult(intent,23);
            activity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_from_left);
        }
    }
    /**
     * An empty first page leaves adapter unset, which is null on the first call. onMoreLoaded then
     * creates it, and the click and bus handlers check for it.
     */
    @Override
    public void onFirstPageLoaded(List<MstarCameraDevice> list) {
        // A non-empty first page builds the list and an adapter of type type_emergency. An empty
        // one shows only the empty view.
        if (list.size() != 0) {
            showDevices(list);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new PhotoGalleryAdapter(getActivity(), deviceList, "type_emergency");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Re-enables load-more, which onRefreshFinished disabled, and resets the layout's
        // no-more-data state.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.resetNoMoreData();
    }
     /**
      * Reuses the current adapter, or creates one if the first page returned no files.
      */
     @Override
    public void onMoreLoaded(List<MstarCameraDevice> devices) {
        showDevices(devices);
        if (adapter==null) {
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new PhotoGalleryAdapter(getActivity(), deviceList, "type_emergency");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Iterates up to list's length while reading adapter.getDevices(); onViewClicked passes that
     * same call's result. It returns false for an empty list.
     */
    public boolean hasSelection(List<MstarCameraDevice> list) {
        for (int i =0;i<list.size();i++){
            if (((MstarCameraDevice) adapter.getDevices().get(i)).getSelect()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests page pageIndex now; loadNextPage advances the counter two seconds later.
        presenter.loadPage(pageIndex);
        refreshLayout.getLayout().postDelayed(() -> loadNextPage(),2000);
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // onRefreshFinished and the reload from page 1 run 500 ms after this callback.
        mRefreshLayout.getLayout().postDelayed(() -> {
            onRefreshFinished();
            // Paging restarts at page 1 before startLoad runs.
            pageIndex=1;
            presenter.startLoad();
        },500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Passes results through without reloading, unlike the photo tab.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets this class's counter so the next instance starts at page 1.
        pageIndex = 0;
        EventBus.getDefault().unregister(this);
    }
    @OnClick({R.id.lien_down})
    public void onViewClicked(View view) {
        if (adapter==null) return;
        List<MstarCameraDevice> devices = adapter.getDevices();
        switch (view.getId()){
            case R.id.lien_down:
                if (hasSelection(devices)){
                    downloadSelected();
                }else{
                    // When nothing is selected, posts the value 20001 on code 10004 instead of a
                    // count.
                    EventBus.getDefault().post(10004,20001);
                }
                break;
            default:
        }
    }
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer type) {
        // Without an adapter every event is dropped, including the select mode switch, so
        // selectMode stays false until files are shown.
        if (adapter == null) return;
        switch (type) {
            case 0:
                clearSelection();
                adapter.setSelectMode(false);
                if (!noMoreData){
                    mRefreshLayout.setEnableRefresh(true);
                }
                selectMode=false;
                break;
            case 1:
                adapter.setSelectMode(true);
                // Refresh stays off while selecting, and case 0 restores it only if the last page
                // has not been reached.
                mRefreshLayout.setEnableRefresh(false);
                selectMode=true;
                break;
            case 2:
                toggleSelectAll();
                break;
            default:
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.startLoad();
    }

    /**
     * Passes the whole adapter to the presenter's export; onViewClicked calls this only after
     * hasSelection found a selected item.
     */
    private void downloadSelected() {
        presenter.exportSelected(getFragmentManager(),adapter);
    }
}
