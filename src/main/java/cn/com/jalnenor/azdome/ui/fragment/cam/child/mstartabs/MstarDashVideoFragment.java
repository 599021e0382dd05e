/*
 * Shows camera-album video files as a three-column grid grouped under date headers, with
 * pull-to-refresh, load-more paging and a multi-select mode for download and delete. The
 * AlbumListView callbacks showRefreshedFiles and showMoreFiles copy the incoming list into the
 * devices field, insert the headers, and then build or refresh the PhotoGalleryAdapter on that
 * field. Bus event 10007 switches selection mode, and selection changes post the current count as
 * event 10004. The static pageIndex is set to 1 on start, advanced after each load-more and reset
 * to 0 on destroy, so all instances of this class share it.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import app.album.CalveRelAlbumPresenter;
import camera.gallery.PhotoGalleryAdapter;
import state.AppState;
import presenter.AlbumListView;
import presenter.BaseAlbumPresenter;
import app.mvp.BasePresenter2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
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

/**
 * 相机相册普通视频fragment
 */

public class MstarDashVideoFragment extends BaseFragment2<BaseAlbumPresenter> implements AlbumListView, PhotoGalleryAdapter.OnItemActionListener, OnRefreshListener, OnLoadMoreListener {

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
   * Backing list handed to the adapter; it holds file entries plus inserted date-header entries,
   * so adapter positions count the headers too.
   */
  private List<MstarCameraDevice> devices = new ArrayList<>();
  /**
   * Static, so the page number is shared by every instance of this fragment rather than kept per
   * instance.
   */
  private static int pageIndex = 0;

  private boolean allSelected = false;
  private boolean selectMode = false;
  private boolean noMoreData = false;
  private int selectedCount = 0;
  private String fileType = "Movie";
  private PhotoGalleryAdapter adapter;
  private Handler handler = new Handler();

  /**
   * Relies on selectedCount rather than the adapter's flags; with a zero count nothing reaches the
   * presenter. The page is reset to 1 and pull-to-refresh re-enabled before the presenter deletes
   * from the adapter's entries.
   */
  private void deleteSelected() {
    if (selectedCount == 0) {
      return;
    }

    pageIndex = 1;
    mRefreshLayout.setEnableRefresh(true);
    presenter.delete(adapter, getActivity());


  }

  private void showDevices(List<MstarCameraDevice> devices) {
    this.devices.clear();
    this.devices.addAll(devices);

    // 插入时间标题头
    String prevDate = "1970-01-01";
    // Whenever the first ten characters of a file's time differ from the last date seen, a header
    // goes in at that index; the loop then meets the same file at i+1, which now matches prevDate,
    // and moves on. Files on days A, A, B become header A, A, A, header B, B, so three entries
    // grow to five. A time shorter than ten characters makes substring throw.
    for (int i = 0; i < this.devices.size(); i++) {
      String curDate = this.devices.get(i).getStrFileTime().substring(0, 10);
      if (!prevDate.equals(curDate)) {
        prevDate = curDate;
        MstarCameraDevice fileStatus = new MstarCameraDevice(prevDate, true);
        this.devices.add(i, fileStatus);
      }
    }

    // 设置显示模式
    GridLayoutManager lm = new GridLayoutManager(getActivity(), 3);
    // Headers fill the whole row of three columns; file entries take one cell each.
    lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        MstarCameraDevice fileStatus = MstarDashVideoFragment.this.devices.get(position);
        if (fileStatus.isTimeTitle()) {
          return 3;
        } else {
          return 1;
        }
      }
    });
    rv_ijk_camera.setLayoutManager(lm);
  }

  private void showNoMoreDataToast() {
    new NoteToast.SnackBarBuilder(activity)
            .setText(R.string.note_no_more_data)
            .setDuration(1000L)
            .setGravity(Gravity.BOTTOM).show();
  }

  /**
   * pageIndex advances before the null check, so it moves on even when the view is gone.
   */
  private void loadNextPage() {
    pageIndex++;
    if (mRefreshLayout == null) return;
    mRefreshLayout.finishLoadMore();
  }

  /**
   * Load-more stays disabled from here until showRefreshedFiles turns it back on.
   */
  private void finishRefreshing() {
    mRefreshLayout.finishRefresh();
    if (devices.size() == 0) {
      rv_ijk_preview.setVisibility(View.GONE);
      rv_ijk_camera.setVisibility(View.GONE);
      rv_ijk_null.setVisibility(View.VISIBLE);
    }
    mRefreshLayout.setEnableLoadMore(false);
  }

  /**
   * The arguments bundle is empty; nothing is passed in.
   */
  public static MstarDashVideoFragment newInstance() {
    Bundle args = new Bundle();
    MstarDashVideoFragment fragment = new MstarDashVideoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Toggles on each call: the first selects and counts every non-header entry, the next clears
   * every entry, headers included. For example, 12 files under 2 headers post a count of 12 and
   * then 0.
   */
  private void selectAllFiles() {
    if (adapter == null) {
      return;
    }

    if (!allSelected) {
      selectedCount = 0;
      for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
        // Date header entries are neither selected nor counted.
        if (adapter.getDevices().get(i).isTimeTitle()) continue;
        adapter.getDevices().get(i).setSelect(true);
        selectedCount++;
      }
      allSelected = true;
      EventBus.getDefault().post(10004, selectedCount);
    } else {

      for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
        adapter.getDevices().get(i).setSelect(false);
      }
      selectedCount = 0;
      allSelected = false;
      EventBus.getDefault().post(10004, selectedCount);
    }

    adapter.notifyDataSetChanged();
  }


  /**
   * Has no adapter null check; rxBusEvent checks for an adapter before calling it.
   */
  private void clearSelection() {
    for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
      adapter.getDevices().get(i).setSelect(false);
    }
    selectedCount = 0;
    allSelected = false;
    EventBus.getDefault().post(10004, selectedCount);
  }

  @Override
  public void finishLoading() {
    // This is remembered so that leaving select mode (event 10007, value 0) skips
    // mRefreshLayout.setEnableRefresh(true).
    noMoreData = true;
    mRefreshLayout.setEnableLoadMore(false);
    mRefreshLayout.setEnableRefresh(false);

    mRefreshLayout.getLayout().postDelayed(this::showNoMoreDataToast, 500);
  }

  @Override
  public void onFragmentStart() {
    super.onFragmentStart();
    pageIndex = 1;
    EventBus.getDefault().register(this);
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    ImmersionBar.with(this).statusBarDarkFont(!AppState.nightMode)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.ic_toolbar_)
            .init();
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    // These header strings are static, so they apply to every ClassicsHeader created afterwards,
    // not only to this one.
    ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.dash_refresh_header_refreshing);
    ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.dash_refresh_header_update);

    mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
            .setSpinnerStyle(SpinnerStyle.FixedBehind)
            .setPrimaryColorId(android.R.color.white)
            .setAccentColorId(android.R.color.black)
    );
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setOnLoadMoreListener(this);

  }

  @Override
  public void onItemAction(int position, List<?> devices, ImageView ivCover, ImageView ivSelectPic) {
    // In select mode a tap toggles the entry and passes the pre-incremented or pre-decremented
    // selectedCount, so the first pick passes 1 to setFileSelectSize. An out-of-range index is
    // logged and ignored.
    if (selectMode) {
      try {
        MstarCameraDevice status = (MstarCameraDevice) devices.get(position);
        if (!status.getSelect()) {
          status.setFileSelectSize(true, ++selectedCount);
          if (selectedCount == devices.size()) {
            allSelected = true;
          }
        } else {
          status.setFileSelectSize(false, --selectedCount);
          allSelected = false;
        }
        EventBus.getDefault().post(10004, selectedCount);
        adapter.notifyDataSetChanged();
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      }
    } else {
      // Outside select mode the tapped entry opens in NewIjkPlayerActivity with its URL, name and
      // local path under request code 0x17, the code onActivityResult checks.
      MstarCameraDevice source = (MstarCameraDevice) devices.get(position);
      android.content.Intent intent = new android.content.Intent(getActivity(), NewIjkPlayerActivity.class);
      intent.putExtra("arg_key_device", 0);
      intent.putExtra("arg_key_file_browse_url", source.getStrUrlPath());
      intent.putExtra("arg_key_file_browse_name", source.getStrFileName());
      intent.putExtra("arg_key_file_browse_name_", source.getStrFileName());
      intent.putExtra("arg_key_file_browse_local_file", source.getStrNamePath());
      intent.putExtra("arg_key_file_browse_file", fileType);
      intent.putExtra("arg_key_file_browse_file_pos", position);
      startActivityForResult(intent, 0x17);
      activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }
  }

  @Override
  public void showRefreshedFiles(List<MstarCameraDevice> devices) {
    // The adapter is created here for a non-empty list, or by showMoreFiles if none exists yet.
    // Selection, clicks and onDevicesUpdated all use it afterwards. Each call replaces it with a new adapter built on
    // this.devices.
    if (devices.size() != 0) {
      showDevices(devices);
      rv_ijk_preview.setVisibility(View.GONE);
      rv_ijk_null.setVisibility(View.GONE);
      rv_ijk_camera.setVisibility(View.VISIBLE);
      adapter = new PhotoGalleryAdapter(getActivity(), this.devices,"type_video");
      rv_ijk_camera.setAdapter(adapter);
      adapter.setListener(this);
    } else {
      rv_ijk_preview.setVisibility(View.GONE);
      rv_ijk_camera.setVisibility(View.GONE);
      rv_ijk_null.setVisibility(View.VISIBLE);
    }

    // Runs even for an empty list, undoing finishRefreshing, and any no-more-data state on the
    // layout is reset.
    mRefreshLayout.setEnableLoadMore(true);
    mRefreshLayout.resetNoMoreData();
  }

  @Override
  public void showMoreFiles(List<MstarCameraDevice> devices) {
    // Reuses the current adapter, or creates one if the first refresh returned no files.
    showDevices(devices);
    if (adapter == null) {
      rv_ijk_null.setVisibility(View.GONE);
      rv_ijk_camera.setVisibility(View.VISIBLE);
      adapter = new PhotoGalleryAdapter(getActivity(), this.devices,"type_video");
      rv_ijk_camera.setAdapter(adapter);
      adapter.setListener(this);
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Walks indexes up to the passed list's size but reads entries from the adapter's list;
   * onViewClicked passes that same list, so the two match there. It returns at the first selected
   * entry.
   */
  public boolean hasSelectedDevice(List<MstarCameraDevice> devices) {
    for (int i = 0; i < devices.size(); i++) {
      MstarCameraDevice status = adapter.getDevices().get(i);
      if (status.getSelect()) {
        return true;
      }
    }
    return false;
  }


  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // Requests the current page now; pageIndex advances only when loadNextPage runs two seconds
    // later, so a second load-more in between asks for the same page.
    presenter.loadPage(pageIndex);

    refreshLayout.getLayout().postDelayed(this::loadNextPage, 2000);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    // Only this request code together with result code -0x8 reloads from page 1 and re-enables
    // pull-to-refresh; every result still goes on to super.
    if (requestCode == 0x17) {
      if (resultCode == -0x8) {
        pageIndex = 1;
        mRefreshLayout.setEnableRefresh(true);
        presenter.refresh();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Resetting the static page and unregistering pair with onFragmentStart, which sets the page
    // to 1 and registers.
    pageIndex = 0;
    EventBus.getDefault().unregister(this);
  }

  @OnClick({R.id.lien_down, R.id.lien_del})
  public void onViewClicked(View view) {
    // With no adapter yet, both buttons do nothing. When nothing is selected, event 10004 carries
    // 20001 instead of a count.
    if (adapter == null) {
      return;
    }
    List<MstarCameraDevice> devices = adapter.getDevices();
    switch (view.getId()) {
      case R.id.lien_down:
        if (hasSelectedDevice(devices)) {
          downloadSelected();
        } else {
          EventBus.getDefault().post(10004,20001);
        }
        break;
      case R.id.lien_del:
        if (hasSelectedDevice(devices)) {
          deleteSelected();
        } else {
          EventBus.getDefault().post(10004,20001);
        }
        break;
    }
  }

  // 0: 退出选择模式 1: 进入选择模式 2: 全选/取消全选
  @Subscribe(code = 10007)
  public void rxBusEvent(Integer obj) {
    switch (obj) {
      case 0:
        if (adapter != null) {
          clearSelection();
          adapter.setSelectMode(false);
        }
        if (!noMoreData)
          mRefreshLayout.setEnableRefresh(true);
        selectMode = false;
        break;
      case 1:
        // Pull-to-refresh is switched off while selecting, even when no adapter exists yet.
        if (adapter != null)
          adapter.setSelectMode(true);
        mRefreshLayout.setEnableRefresh(false);
        selectMode = true;
        break;
      case 2:
        selectAllFiles();
        break;
    }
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
  public void onActivityCreated(Bundle savedInstanceState) {
    // The first refresh starts here, after the activity exists, and uses the presenter.
    super.onActivityCreated(savedInstanceState);
    // 在这边加载数据
    presenter.refresh();
  }

  @Override
  public BasePresenter2 createPresenter() {
    // requireNonNull throws if the fragment is not attached to an activity.
    return CalveRelAlbumPresenter.create((Context) Objects.requireNonNull(getActivity()));
  }

  private void downloadSelected() {
    presenter.download(getFragmentManager(), adapter);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // finishRefreshing and the reload from page 1 run 500 ms later.
    mRefreshLayout.getLayout().postDelayed(() -> {
      finishRefreshing();
      pageIndex = 1;
      presenter.refresh();
    }, 500);
  }

}
