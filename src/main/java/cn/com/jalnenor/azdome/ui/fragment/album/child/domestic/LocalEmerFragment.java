/*
 * Shows emergency-type local recordings in a three-column grid, newest first, with a full-row
 * header entry before each run of equal file times, and supports playback on tap and a
 * multi-select delete mode. The presenter delivers lists through onLocalFilesLoaded and
 * onLocalFilesRefreshed; both sort the list in place, insert headers into it and build a new
 * LocalFileAdapter over it. Edit mode, select-all and delete confirmation arrive as integer codes
 * on bus code 10008, and selection counts and status codes go back out on 10009. The click
 * handlers, the bus handler and the delete path share selectedCount, allSelected and editMode,
 * which must stay in step with the items' checked flags.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment2;

import butterknife.BindView;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import bus.EventBus;
import rxbus.Subscribe;

import app.common.AnimationHelper;
import app.common.FileUtils;
import app.common.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.callatia.ui.LocalFileAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.mvp.BasePresenter2;

import state.AppState;

import album.LocalEmerPresenter;
import album.LocalEmerView;

import presenter.EmerPresenterFactory;

import com.kongzue.dialog.v3.MessageDialog;

public class LocalEmerFragment extends BaseFragment2<LocalEmerPresenter> implements LocalEmerView, LocalFileAdapter.LocalItemActionListener, OnRefreshListener {
  // ===========================内部参数=============================
  private int itemCount;
  /**
   * Replaced by the very list object the presenter delivers, since sortAndSetFiles assigns it
   * directly; initGridLayout inserts header entries into it and the adapter is constructed with
   * it, so positions in it include headers.
   */
  private List<CalveRelFileLocal> fileList = new ArrayList<>();
  private LocalFileAdapter adapter;
  /**
   * Number of checked items: moved by one per click, recomputed by toggleSelectAll, and reset to
   * zero by clearSelection and by deletion.
   */
  private int selectedCount = 0;
  /**
   * Set by select-all, or when a click brings selectedCount up to the size of the clicked list;
   * any uncheck clears it, and toggleSelectAll reads it to choose between checking and unchecking.
   */
  private boolean allSelected = false;
  /**
   * Chooses between toggling selection and opening the player on a tap; only bus codes 1 and 0
   * change it.
   */
  private boolean editMode = false;
  /**
   * Time of the group currently being headed while initGridLayout runs; both load callbacks set it
   * to a fixed sentinel first, so the newest file is never compared against a value left over from
   * an earlier pass.
   */
  private String lastDate;

  // =================View from XMl ====================
  @BindView(R.id.rv_local)
  RecyclerView rv_local;
  @BindView(R.id.rv_ijk_preview)
  LinearLayout rv_ijk_preview;
  @BindView(R.id.rv_srl)
  RefreshLayout mRefreshLayout;
  @BindView(R.id.main_heading)
  LinearLayout line_heading;
  @BindView(R.id.rv_ijk_loading)
  LinearLayout rv_ijk_loading;
  @BindView(R.id.lien_del)
  LinearLayout lien_del;
  /**
   * Created with the looper of the thread that constructs the fragment; used to run the done toast
   * and reload as a later message.
   */
  private Handler handler = new Handler();

  // ==========================对外公开方法区============================

  @Override
  public void onRefresh(RefreshLayout layout) {
    // Waits one second, then asks the presenter for a new list; the spinner only stops when
    // onLocalFilesRefreshed calls finishRefresh.
    mRefreshLayout.getLayout().postDelayed(this::finishRefresh, 1000L);
  }

  /**
   * Headers and the grid layout manager are set up before the adapter is created, so the adapter
   * starts with header entries already in the list. An empty result shows the preview placeholder
   * and hides the list and the loading view.
   */
  @Override
  public void onLocalFilesLoaded(List<CalveRelFileLocal> remoteFileFullList) {
    // Must come before initGridLayout: if a stale value contained the newest file's time string,
    // that first group would get no header.
    lastDate = "1980/09/21";
    sortAndSetFiles(remoteFileFullList);
    itemCount = fileList.size();
    mRefreshLayout.setEnableLoadMore(false);
    if (fileList.size() != 0) {
      initGridLayout();
      rv_local.setVisibility(View.VISIBLE);
      rv_ijk_preview.setVisibility(View.GONE);
      rv_ijk_loading.setVisibility(View.GONE);
      adapter = new LocalFileAdapter(getActivity(), fileList, "type_emergency");
      rv_local.setAdapter(adapter);
      adapter.setOnItemActionListener(LocalEmerFragment.this);
    } else {
      rv_ijk_preview.setVisibility(View.VISIBLE);
      rv_ijk_loading.setVisibility(View.GONE);
      rv_local.setVisibility(View.GONE);
    }
  }

  /**
   * Same flow as the first load, plus clearing the previous list and stopping the refresh spinner;
   * the loading view is not touched on this path.
   */
  @Override
  public void onLocalFilesRefreshed(List<CalveRelFileLocal> list) {
    lastDate = "1980/09/21";
    // Empties the list the current adapter was built with before fileList is pointed at the new
    // one.
    fileList.clear();
    sortAndSetFiles(list);
    itemCount = fileList.size();
    mRefreshLayout.finishRefresh();
    mRefreshLayout.setEnableLoadMore(false);
    if (fileList.size() != 0) {
      initGridLayout();
      rv_local.setVisibility(View.VISIBLE);
      rv_ijk_preview.setVisibility(View.GONE);
      adapter = new LocalFileAdapter(getActivity(), fileList, "type_emergency");
      rv_local.setAdapter(adapter);
      adapter.setOnItemActionListener(LocalEmerFragment.this);
    } else {
      rv_ijk_preview.setVisibility(View.VISIBLE);
      rv_local.setVisibility(View.GONE);
    }
  }

  /**
   * In edit mode a tap flips the item and moves selectedCount by one, passing the new count to
   * setSelectState; e.g. with 2 checked, tapping an unchecked item gives 3. Outside edit mode it
   * opens the player with the file's path and duration.
   */
  @Override
  public void onFileClick(int pos, List<CalveRelFileLocal> cams) {
    if (editMode) {
      // cams.get runs before any counter changes, so a null list throws there and the caught
      // NullPointerException leaves the selection state as it was.
      try {
        itemCount = pos;
        CalveRelFileLocal cam = cams.get(pos);
        if (!cam.isChecked()) {
          selectedCount++;
          cam.setSelectState(true, selectedCount);
          // cams.size() counts every entry in the list passed in, header entries included.
          if (selectedCount == cams.size()) allSelected = true;
        } else {
          selectedCount--;
          cam.setSelectState(false, selectedCount);
          allSelected = false;
        }
        // 10009: selection count channel
        EventBus.getDefault().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
      } catch (ArrayIndexOutOfBoundsException e) {
        e.printStackTrace();
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    } else {
      // A null list outside edit mode is ignored rather than opening the player.
      if (cams == null) return;
      Bundle args = new Bundle();
      args.putInt("arg_key_device", 1);//判断跳转播放文件哪个类型
      args.putString("arg_key_file_browse_local", cams.get(pos).getFilePath());
      args.putInt("arg_key_file_browse_videotime", cams.get(pos).getDuration());
      args.putString("arg_key_file_browse_file", "Ro");
      openActivity(NewIjkPlayerActivity.class, args);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with register in initData, so bus codes stop reaching this fragment once its view is
    // destroyed.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Posts 8888 on 10009 first, then toggles the pressed item exactly as an edit-mode tap does;
   * editMode itself changes only in rxBusEvent. Only ArrayIndexOutOfBoundsException is caught
   * here, not NullPointerException.
   */
  @Override
  public void onFileLongClick(int pos, List<CalveRelFileLocal> cams) {
    if (cams == null) return;
    // 这里进行UI显示 或者 调接口发送进入删除模式
    EventBus.getDefault().post(10009, 8888);
    try {
      itemCount = pos;
      CalveRelFileLocal cam = cams.get(pos);
      if (!cam.isChecked()) {
        selectedCount++;
        cam.setSelectState(true, selectedCount);
        if (selectedCount == cams.size()) allSelected = true;
      } else {
        selectedCount--;
        cam.setSelectState(false, selectedCount);
        allSelected = false;
      }
      EventBus.getDefault().post(10009, selectedCount);
      adapter.notifyDataSetChanged();
    } catch (ArrayIndexOutOfBoundsException e) {
      e.printStackTrace();
    }
  }

  /**
   * Codes on 10008: 0 unchecks everything and leaves edit mode, 1 enters edit mode, 2 toggles
   * select-all, and 6668 posts 9999 on 10009 and queues the done toast plus a reload. Any other
   * value does nothing.
   */
  @Subscribe(code = 10008)
  public void rxBusEvent(Integer type) {
    switch (type) {
      case 0: // leave edit mode
        if (adapter != null) {
          // clearSelection reads adapter, hence the null guard; it runs before the redraw so every
          // box is drawn unchecked.
          clearSelection();
          adapter.notifyDataSetChanged();
          adapter.setEditMode(false);
        }
        mRefreshLayout.setEnableLoadMore(true);
        editMode = false;
        AnimationHelper.getInstance().slideOutToBottom(line_heading, 300L);
        break;
      case 1: // enter edit mode
        if (adapter != null) {
          adapter.notifyDataSetChanged();
          adapter.setEditMode(true);
        }
        mRefreshLayout.setEnableLoadMore(false);
        editMode = true;
        AnimationHelper.getInstance().slideInFromBottom(line_heading, 300L);
        break;
      case 2: // select all or deselect all
        toggleSelectAll();
        break;
      case 6668: // deletion confirmed
        EventBus.getDefault().post(10009, 9999);
        // Posted rather than called, so the toast and refresh run after this bus callback returns.
        handler.post(this::finishDeleteDone);
        break;
    }
  }

  // ============================私有方法区===========================

  private void onDeleteClick(View ignoredView) {
    // With nothing selected only a toast is shown; otherwise deletion runs from the callback
    // passed to setOnOkButtonClickListener.
    if (selectedCount > 0) {
      MessageDialog
        .show((AppCompatActivity) activity, activity.getResources().getString(R.string.album_note), activity.getResources().getString(R.string.album_del_confirm), activity.getResources().getString(R.string.album_del), activity.getResources().getString(R.string.album_cancel))
        .setOnOkButtonClickListener((dialog, which) -> {
          deleteSelectedFiles();
          return false;
        });
    } else {
      ToastUtils.showShortRes(R.string.album_del_null);
    }
  }

  /**
   * Deletes each checked file from storage through its remapped path, removes it from the
   * adapter's list, then posts 9999 on 10009; a reload is queued only if at least one item was
   * checked. Walking from the last index down means that, if removal shrinks the list being
   * walked, unvisited items keep their positions. With 5 entries and indexes 1 and 3 checked, i
   * runs 5 to 1, removing index 3 first and then index 1.
   */
  private void deleteSelectedFiles() {
    boolean isDeleteFinish = false;
    for (int i = fileList.size(); i > 0; i--) {
      CalveRelFileLocal cam = fileList.get(i - 1);
      if (cam.isChecked()) {
        isDeleteFinish = true;
        FileUtils.deleteFile(getActivity(), FileUtils.remapPath(cam.getFilePath()));
        adapter.getFileList().remove(cam);
        adapter.notifyDataSetChanged();
        selectedCount = 0;
      }
    }
    EventBus.getDefault().post(10009, 9999);
    // onDeleteFinished shows the done toast and asks the presenter for a new list.
    if (isDeleteFinish) handler.post(this::onDeleteFinished);
  }

  /**
   * Inserts a header entry in front of each run of files whose time differs from the previous run,
   * then installs a three-column GridLayoutManager. With no scheduler set, the Observable runs
   * synchronously, so each insert happens inside the loop. For times X, X, Y the list becomes
   * H(X), X, X, H(Y), Y: after an insert at i, the next index i+1 is the file that was just
   * shifted, and its time now matches lastDate.
   */
  private void initGridLayout() {
    // insert a full-width date header before each group of files with the same date
    Observable.create((ObservableOnSubscribe<Integer>)e -> {
      for (int i = 0; i < fileList.size(); i++) {
        // The match is by substring: a file stays in the current group whenever its time string
        // appears within lastDate.
        if (!lastDate.contains(fileList.get(i).getFileTime())) e.onNext(i);
      }
      e.onComplete();
    }).subscribe(new Observer<Integer>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(Integer integer) {
        // Advanced before the insert, so the rest of this group matches and emits no further
        // headers.
        lastDate = fileList.get(integer).getFileTime();
        CalveRelFileLocal add = new CalveRelFileLocal(lastDate, true);
        fileList.add(integer,add);
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onComplete() {
        // Entries whose isSelectable() is true take the whole three-column row; all others take
        // one cell. The lookup reads the fileList field at layout time, not a snapshot.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
          @Override
          public int getSpanSize(int position) {
            return fileList.get(position).isSelectable() ? 3 : 1;
          }
        });
        rv_local.setLayoutManager(manager);
      }
    });
  }

  /**
   * Sorts the caller's list in place, newest time string first, and adopts it as fileList without
   * copying.
   */
  private void sortAndSetFiles(List<CalveRelFileLocal> list) {
    Collections.sort(list, (f1, f2) -> compareByNameDesc(f1, f2));
    fileList = list;
  }

  /**
   * If everything is selected, unchecks every entry and zeroes the count. Otherwise the count
   * restarts at zero and only entries whose isSelectable() is false are checked and counted: 2
   * full-row entries plus 5 files ends at 5. The count is posted and the grid redrawn either way.
   */
  private void toggleSelectAll() {
    if (adapter == null) return;
    if (allSelected) {
      for (int i = 0, size = adapter.getFileList().size(); i < size; i++) {
        adapter.getFiles().get(i).setChecked(false);
      }
      selectedCount = 0;
      allSelected = false;
    } else {
      selectedCount = 0;
      for (int i = 0, size = adapter.getFileList().size(); i < size; i++) {
        if (adapter.getFiles().get(i).isSelectable()) continue;
        adapter.getFiles().get(i).setChecked(true);
        selectedCount++;
      }
      allSelected = true;
    }
    EventBus.getDefault().post(10009, selectedCount);
    adapter.notifyDataSetChanged();
  }

  private void onDeleteFinished() {
    ToastUtils.showShortRes(R.string.album_del_done);
    presenter.refreshFiles();
  }

  /**
   * Unchecks all entries, resets both selection fields and posts the zero count; the caller must
   * make sure adapter is set.
   */
  private void clearSelection() {
    for (int i = 0, size = adapter.getFiles().size(); i < size; i++) {
      adapter.getFiles().get(i).setChecked(false);
    }
    selectedCount = 0;
    allSelected = false;
    EventBus.getDefault().post(10009, selectedCount);
  }

  /**
   * Negating compareTo on getFileTime() gives reverse lexicographic order, so "2" sorts before
   * "1"; only the time string is compared.
   */
  private static int compareByNameDesc(CalveRelFileLocal f1, CalveRelFileLocal f2) {
    return -f1.getFileTime().compareTo(f2.getFileTime());
  }

  /**
   * Reached through the handler after bus code 6668.
   */
  private void finishDeleteDone() {
    ToastUtils.showShortRes(R.string.album_del_done);
    presenter.refreshFiles();
  }

  /**
   * Runs one second after a pull-to-refresh gesture.
   */
  private void finishRefresh() {
    presenter.refreshFiles();
  }

  // ===========================重写父类方法区==========================

  @Override
  public void initData() {
    super.initData();
    // Registration lets rxBusEvent receive code 10008; it is undone in onDestroyView.
    EventBus.getDefault().register(this);
    presenter.loadFiles();
    mRefreshLayout.setEnableLoadMore(false); //禁用刷新
  }

  /**
   * Status-bar text is dark only in day mode; both modes fit system windows and use the same
   * toolbar colour.
   */
  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    immersionBar = ImmersionBar.with(this);
    if (AppState.nightMode) {
      immersionBar.statusBarDarkFont(false);
    } else {
      immersionBar.statusBarDarkFont(true);
    }
    immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
  }

  @Override
  public int getLayoutId() {
    return R.layout.album_fragment_emer_d;
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    mRefreshLayout = (RefreshLayout)view.findViewById(R.id.rv_srl);
    // These header strings are static on ClassicsHeader, so setting them changes the text for
    // every ClassicsHeader instance.
    ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.dash_refresh_header_refreshing);
    ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.dash_refresh_header_update);
    mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind)
      .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
    mRefreshLayout.setOnRefreshListener(this);
    // With no item animator, the frequent notifyDataSetChanged calls during selection redraw cells
    // without animating them.
    rv_local.setItemAnimator(null);
    lien_del.setOnClickListener(this::onDeleteClick);
  }

  @Override
  protected void onRetryClick(View view) {
  }

  @Override
  protected void onReload() {

  }

  @Override
  public BasePresenter2 createPresenter() {
    return EmerPresenterFactory.newInstance();
  }

  /**
   * The argument bundle is empty, and this class reads nothing from it.
   */
  public static LocalEmerFragment newInstance() {
    Bundle args = new Bundle();
    LocalEmerFragment fragment = new LocalEmerFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
