/*
 * Shows the camera's photo files as a paged three-column grid, with a date title row before each
 * day's files, and lets the user select, download or delete them. The presenter from
 * createPresenter is asked to reload in onActivityCreated and answers through showList for the
 * first page, updateList for later pages and stopLoadMore when no pages remain. onLoadMore asks
 * for the page at pageIndex and advances the counter two seconds later. Select mode and select-all
 * arrive as bus events with code 10007, and each change to the selected count goes out with code
 * 10004. Tapping a file outside select mode opens an image viewer, and its return with request 23
 * and result -8 reloads from page 1.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import app.album.PhotoAlbumPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import bus.EventBus;
import rxbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import state.AppState;

import contract.AlbumView;
import contract.BasePresenter;

import app.mvp.BasePresenter2;

public class MstarDashCameraFragment extends BaseFragment2<BasePresenter> implements AlbumView, PhotoGalleryAdapter.OnItemActionListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;

    /**
     * Holds the files of the last page passed in, plus the inserted date title items. It is handed
     * to each new PhotoGalleryAdapter, and the span lookup in showDevices reads it by grid
     * position.
     */
    private List<MstarCameraDevice> deviceList = new ArrayList<>();
    private PhotoGalleryAdapter adapter;
    /**
     * Static, so all instances of this class share one page counter. onStart sets it to 1 when it
     * is 0, and onDestroy sets it to 0.
     */
    private static int pageIndex;
    /**
     * Chooses what the next select-all event does: select every file when false, clear everything
     * when true.
     */
    private boolean allSelected=false;
    /**
     * When true, a tap toggles the item's selection instead of opening the viewer.
     */
    private boolean selectMode=false;
    /**
     * Set by stopLoadMore and never cleared here, so leaving select mode does not turn
     * pull-to-refresh back on once the last page has been reached.
     */
    private boolean noMoreData=false;
    /**
     * Posted with code 10004 after each change, so listeners always receive the current total.
     */
    private  int selectedCount=0;
    private Handler handler=new Handler();

    /**
     * Passes the whole adapter rather than a list of chosen items. It is reached only from
     * onViewClicked, after hasSelection found a selected item.
     */
    private void downloadSelected() {
                presenter.downloadSelected(getFragmentManager(),adapter);
    }

    /**
     * Sets pageIndex back to 1 and turns pull-to-refresh back on before the presenter confirms the
     * delete. stopLoadMore or select mode may have disabled refresh, and the reset makes the next
     * page request start from page 1.
     */
    private void deleteSelected() {
        if (selectedCount==0) return;
        pageIndex=1;
        mRefreshLayout.setEnableRefresh(true);
        presenter.confirmDelete(adapter,getActivity());

    }
    /**
     * Replaces deviceList with the given page and installs a new grid layout manager over it.
     * Callers then create the adapter or notify it.
     */
    private void showDevices(List<MstarCameraDevice> devices) {
        deviceList.clear();
        deviceList.addAll(devices);
        // insert a date title item before the first file of each day
        String day="1970-01-01";
        // The first 10 characters of getStrFileTime are a file's day key. A title is inserted at i
        // whenever the key changes, and the next pass reaches the same file at i+1, where the key
        // now matches. For example, files A and B of one day and C of another become title, A, B,
        // title, C.
        for (int i =0;i<deviceList.size();i++){
            if(!day.equals(deviceList.get(i).getStrFileTime().substring(0,10))){
                day = deviceList.get(i).getStrFileTime().substring(0,10);
                MstarCameraDevice CameraDevice = new MstarCameraDevice(day, true);
                deviceList.add(i, CameraDevice);
            }
        }
        // Three columns per row; plain files fill one cell each.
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
        // Shown half a second after stopLoadMore, through the refresh layout's message queue.
        new NoteToast.SnackBarBuilder(activity)
                .setText(R.string.note_no_more_data)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }
    /**
     * Runs two seconds after onLoadMore requested page pageIndex, so the counter moves on only
     * after the request has gone out. With pageIndex at 1, page 1 is requested and the counter
     * then becomes 2. The null check covers mRefreshLayout having been cleared by the view
     * binding's unbind during the delay.
     */
    private void loadNextPage() {
        pageIndex++;
        if (mRefreshLayout==null) return;
        mRefreshLayout.finishLoadMore();
    }
    /**
     * Stops the refresh spinner and shows the empty view when no items are held. It also disables
     * load-more until showList enables it again.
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

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }


    public static  MstarDashCameraFragment  newInstance() {
        Bundle args = new Bundle();
        MstarDashCameraFragment fragment = new MstarDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public BasePresenter2 createPresenter() {
        FragmentActivity fragmentActivity = getActivity();
        // Throws NullPointerException at once when the fragment has no activity, so no presenter
        // is built without one.
        Objects.requireNonNull(fragmentActivity);
        return PhotoAlbumPresenter.create(fragmentActivity);
    }
    /**
     * Does nothing before showFirstPage has built an adapter. Selecting all sets selectedCount to
     * the number of file items in adapter.getDevices(), leaving date title rows out.
     */
    private void toggleSelectAll() {
        if (adapter==null) return;
        if (this.allSelected==false){
            selectedCount=0;
            // Title rows are skipped here, so they never count as selected.
            for (int i=0;i<adapter.getDevices().size();i++){
                MstarCameraDevice device = (MstarCameraDevice) adapter.getDevices().get(i);
                if (device.isTimeTitle()) continue;
                device.setSelect(true);
                selectedCount++;
            }
            this.allSelected=true;
            EventBus.getDefault().post(10004,selectedCount);
        }else{
            // Clearing goes over every row, titles included, so no selected flag is left behind.
            for (int i=0;i<adapter.getDevices().size();i++){
                ((MstarCameraDevice) adapter.getDevices().get(i)).setSelect(false);
            }
            selectedCount=0;
            this.allSelected=false;
            EventBus.getDefault().post(10004,selectedCount);
        }

        adapter.notifyDataSetChanged();
    }
    /**
     * There is no adapter check here, so callers must have one. rxBusEvent calls this only when
     * adapter is not null.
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
    public void stopLoadMore() {
        // rxBusEvent case 0 reads this flag, so refresh stays off after select mode ends.
        noMoreData=true;
        // Turns off both load-more and pull-to-refresh, because no further pages exist.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.getLayout().postDelayed(() -> showNoMoreDataToast(),500);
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
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
    }
    @Override
    public void onStart() {
        super.onStart();
        // The counter is shared by every instance. Zero means none has started since the last
        // onDestroy, so paging begins at 1.
        if (pageIndex==0) {
            pageIndex=1;
        }
        // Subscribes rxBusEvent to the bus; onDestroy removes the subscription.
        EventBus.getDefault().register(this);
    }
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // These are static fields of ClassicsHeader, set before the header below is built so that
        // it uses these texts.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.dash_refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.dash_refresh_header_update);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }
    @Override
    public void onItemAction(int pos, List<?> data, ImageView iv_photo,ImageView select_id) {
        if (selectMode) {
            try {
                 MstarCameraDevice device= (MstarCameraDevice) data.get(pos);
               // An unselected item is selected and the count goes up; a selected one is cleared
               // and the count goes down. The new count goes to setFileSelectSize along with the
               // new state.
               if (device.getSelect() ==false){
                   selectedCount++;
                   device.setFileSelectSize(true,selectedCount);
                   // allSelected becomes true only when the count reaches every entry in data.
                   if (selectedCount==data.size()){
                       allSelected=true;
                   }

               }else{
                   selectedCount--;
                   device.setFileSelectSize(false,selectedCount);
                   // Any deselection leaves the next select-all in its select direction.
                   allSelected=false;
               }
                EventBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        } else {
                // Opens the viewer with this file's path, name and position. The request code 23
                // is matched in onActivityResult.
                MstarCameraDevice devices= (MstarCameraDevice) data.get(pos);
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_file_pos", pos);
                intent.putExtra("arg_key_file_browse_file_url", devices.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_file_name", devices.getStrFileName());
                intent.putExtra("StrNamePath", devices.getStrNamePath());
                startActivityForResult(intent,23);
                activity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_from_left);
        }
    }
    /**
     * An empty first page shows the empty view and leaves adapter as it was, which is null on the
     * first call. updateList then creates it, and onViewClicked and rxBusEvent check for it.
     */
    @Override
    public void showList(List<MstarCameraDevice> devices) {
        // A non-empty page rebuilds the list and attaches a new adapter. An empty one shows only
        // the empty view.
        if (devices.size() != 0) {
            showDevices(devices);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new PhotoGalleryAdapter(getActivity(), deviceList,"type_picture");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Undoes the load-more disabling done by onRefreshFinished and clears the layout's
        // no-more-data state, so paging can resume.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.resetNoMoreData();
    }
    /**
     * Reuses the current adapter, or creates one if the first page returned no files.
     */
    @Override
    public void updateList(List<MstarCameraDevice> devices) {
        showDevices(devices);
        if (adapter==null) {
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new PhotoGalleryAdapter(getActivity(), deviceList,"type_picture");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Loops over list's length but reads entries from adapter.getDevices(); onViewClicked passes
     * adapter.getDevices() as list. It returns at the first selected entry, and false for an empty
     * list.
     */
    public boolean hasSelection(List<MstarCameraDevice> list) {
        for (int i =0;i<list.size();i++){
            if (adapter.getDevices().get(i).getSelect()) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current page now; loadNextPage advances the counter afterwards.
        presenter.loadPage(pageIndex);
        mRefreshLayout.getLayout().postDelayed(() -> loadNextPage(),2000);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load once the activity exists, after createPresenter has supplied the
        // presenter.
        presenter.reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        // Only the viewer's request 23 coming back with result code -8 triggers a reload from page
        // 1. Every other result is passed straight to super.
        if (requestCode==23&&resultCode==-8) {
            pageIndex=1;
            mRefreshLayout.setEnableRefresh(true);
            presenter.reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared counter, so the next instance's onStart begins again at page 1.
        pageIndex = 0;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // onRefreshFinished and the reload from page 1 run 500 ms after this callback.
        mRefreshLayout.getLayout().postDelayed(() -> {
            onRefreshFinished();
            // pageIndex is set after onRefreshFinished and before the reload, so paging restarts
            // at page 1.
            pageIndex=1;
            presenter.reload();
        },500);
    }
    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        // Before any files are shown there is nothing to act on, so both buttons do nothing.
        if (adapter==null) return;
        List<MstarCameraDevice> devices = adapter.getDevices();
        switch (view.getId()){
            case R.id.lien_down:
                if (hasSelection(devices)){
                    downloadSelected();
                }else{
                    // When nothing is selected, posts the value 20001 on code 10004 in place of a
                    // count.
                    EventBus.getDefault().post(10004,20001);
                }
                break;
            case R.id.lien_del:
                if (hasSelection(devices)){
                    deleteSelected();
                }else{
                    EventBus.getDefault().post(10004,20001);
                 }
                break;
            default:
        }

    }

    /**
     * Type 0 leaves select mode, 1 enters it and 2 toggles select-all; any other value is ignored.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer type) {
        switch (type) {
            case 0:
                if (adapter!=null) {
                    // Selections are cleared before the adapter leaves select mode, so no item
                    // stays marked.
                    clearSelection();
                    adapter.setSelectMode(false);
                }
                if (!noMoreData){
                    mRefreshLayout.setEnableRefresh(true);
                }
                selectMode=false;
                break;
            case 1:
                if (adapter!=null) adapter.setSelectMode(true);
                // Pull-to-refresh is blocked while selecting. Case 0 turns it back on only if the
                // last page has not been reached.
                mRefreshLayout.setEnableRefresh(false);
                selectMode=true;
                break;
            case 2:
                toggleSelectAll();
                break;
            default:
        }
    }
}
