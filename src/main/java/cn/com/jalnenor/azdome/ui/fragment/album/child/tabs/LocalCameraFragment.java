/*
 * Shows locally stored pictures in a three-column grid, newest time first, with a full-width date
 * header item inserted before each run of files that share a date. The presenter hands over lists
 * through onLocalFilesLoaded and onLocalFilesRefreshed. Each of these sorts the list, groups it
 * and attaches a new adapter. Taps and long presses toggle selection in edit mode, or otherwise
 * open the image browser. Integer commands on bus code 10008 drive edit mode, select-all, sharing
 * and deletion, and each selection change is posted on code 10009. Bus events reach the fragment
 * only between onFragmentStart and onDestroyView.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.tabs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment2;

import butterknife.BindView;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import presenter.CameraPresenterFactory;
import album.LocalCameraPresenter;
import album.LocalCameraView;
import app.callatia.ui.LocalFileAdapter;
import app.common.FileUtils;
import app.common.ToastUtils;
import rxbus.Subscribe;
import bus.EventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.mvp.BasePresenter2;
import refresh.RefreshListener;
import share.ShareHelper;
import tools.UriHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalCameraFragment extends BaseFragment2<LocalCameraPresenter> implements LocalCameraView, LocalFileAdapter.LocalItemActionListener, RefreshListener {
    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    private LocalFileAdapter adapter;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    /**
     * Current grid contents, header items included. sortFiles replaces this with the presenter's
     * own list object, and setupGridLayout then inserts headers into that object.
     */
    private List<CalveRelFileLocal> files=new ArrayList<>();
    /**
     * Date of the last header that setupGridLayout inserted. It must be reset before every
     * grouping pass.
     */
    private String lastDate;
    private int totalCount;
    /**
     * Number of checked items. Clicks, select-all, clearSelection and deletion keep it updated,
     * and it is posted on code 10009 after each change.
     */
    private int selectedCount = 0;
    /**
     * True after select-all, or once clicks have checked as many items as the data source holds.
     * Any uncheck sets it back to false.
     */
    private boolean allSelected = false;
    /**
     * Decides what a tap does: it toggles selection when true and opens the browser when false.
     * Only commands 1 and 0 set it.
     */
    private boolean editMode = false;
    /**
     * Handler on the looper of the thread that creates the fragment. It is used to post the
     * delete-done toast as a separate message.
     */
    private Handler handler = new Handler();

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        // Paired with unregister in onDestroyView. rxBusEvent receives commands only while the
        // fragment is registered.
        EventBus.getDefault().register(this);
        // In this class the dialog is dismissed by command 6, a pull-to-refresh reload or a
        // finished delete. Loading files does not dismiss it.
        loading.show();
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).
                fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout = view.findViewById(R.id.rv_srl);
        // White header with a black accent, fixed behind the list while the list is pulled.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        // Pulls are routed to onRefresh below.
        mRefreshLayout.setOnRefreshListener(this);

        // With no item animator, the frequent notifyDataSetChanged calls redraw the check marks
        // without change animations.
        rv_local.setItemAnimator(null);
    }

    @Override
    public void onLocalFilesLoaded(List<CalveRelFileLocal> localb) {
        ((CalveRelApplication) activity.getApplicationContext()).setLocalFiles(localb);
        // Reset so that grouping starts from a fixed value rather than the previous pass's last
        // date. The list is sorted before setupGridLayout groups it.
        lastDate = "1980/09/21";
        sortFiles(localb);
        mRefreshLayout.setEnableLoadMore(false);
        // Read from the application's static list before setupGridLayout adds any header items.
        totalCount = CalveRelApplication.localFiles.size();
        // An empty list shows the placeholder and hides the grid. Otherwise the span lookup is set
        // up first, and then a new adapter is attached.
        if (files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            // The adapter receives files after the headers were inserted, so its positions match
            // those read by the span lookup.
            adapter = new LocalFileAdapter(getActivity(), files, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setOnItemActionListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocalFilesRefreshed(List<CalveRelFileLocal> localList) {

        ((CalveRelApplication) activity.getApplicationContext()).setLocalFiles(localList);

        lastDate = "1980/09/21";
        totalCount = CalveRelApplication.localFiles.size();
        // Empties the previous list object before files is pointed at the new list.
        files.clear();
        sortFiles(localList);
        // Ends the pull animation that onRefresh started; load-more stays off.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableLoadMore(false);
        if (files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), files, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setOnItemActionListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRetryClick(View view) {
    }

    @Override
    protected void onReload() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_camera;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return CameraPresenterFactory.newInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Inserts a date header item before each new date and lets headers span the whole row.
    private void setupGridLayout() {
        // The list is sorted newest first, so each date forms one run. For example, times B,B,A
        // become hB,B,B,hA,A. After an insert at i, the loop moves to i+1, which holds the file
        // just pushed down; that file now matches lastDate, so it gets no second header. The loop
        // reads size() on every pass, so it covers the growing list.
        for (int i = 0; i < files.size(); i++) {
            if (!lastDate.contains(files.get(i).getFileTime())) {
                lastDate = files.get(i).getFileTime();
                CalveRelFileLocal calveRelFile = new CalveRelFileLocal(lastDate, true);
                files.add(i, calveRelFile);
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items whose isSelectable() is true take all 3 spans, and the rest take one cell
                // each. The lookup indexes files, so files must stay in step with the adapter's
                // list.
                return files.get(position).isSelectable() ? 3 : 1;
            }
        });
        rv_local.setLayoutManager(layoutManager);
    }


    public static LocalCameraFragment newInstance() {

        Bundle args = new Bundle();

        LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFileClick(int position, List<CalveRelFileLocal> dataSource) {
        // In edit mode a tap toggles the item. Checking increments selectedCount and passes the
        // new count to setSelectState, while unchecking decrements it. For example, with 2 items
        // checked, a tap on an unchecked file makes the count 3 and posts 3 on code 10009.
        if (editMode) {
            try {
                totalCount = position;
                CalveRelFileLocal file = dataSource.get(position);
                if (!file.isChecked()) {
                    file.setSelectState(true, ++selectedCount);
                    if (selectedCount == dataSource.size()) {
                        allSelected = true;
                    }
                } else {
                    file.setSelectState(false, --selectedCount);
                    allSelected = false;
                }
                EventBus.getDefault().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Outside edit mode, an item with no file path does nothing. Otherwise the browser
            // receives the position, path and name.
            if (dataSource.get(position).getFilePath() == null) return;
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_file_browse_sele", position);
            bundle.putString("arg_key_file_browse_local", dataSource.get(position).getFilePath());
            bundle.putString("arg_key_file_browse_name", dataSource.get(position).getName());
            openActivity(LocalImageBrowseActivity.class, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFileLongClick(int position, List<CalveRelFileLocal> dataSource) {
        if (dataSource == null) return;
        // Posts 8888 on code 10009 first. The toggle below then runs whether or not editMode is
        // set.
        EventBus.getDefault().post(10009, 8888);

        try {
            totalCount = position;
            CalveRelFileLocal file = dataSource.get(position);
            if (!file.isChecked()) {
                file.setSelectState(true, ++selectedCount);
                if (selectedCount == dataSource.size()) {
                    allSelected = true;
                }
            } else {
                file.setSelectState(false, --selectedCount);
                allSelected = false;
            }
            EventBus.getDefault().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 10008 commands: 0 clears checks and leaves edit mode, 1 enters edit mode, 2 toggles
     * select-all, 4 deletes checked files, 5 runs deleteAllFiles, 6 dismisses loading after 300
     * ms, 7 scrolls the list to the top. Other values are ignored.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer i) {
        switch (i) {
            case 0:
                // Checks are cleared before the adapter leaves edit mode, so the redraw shows no
                // stale marks.
                clearSelection();
                if (adapter != null) adapter.setEditMode(false);
                // Load-more is switched on when leaving edit mode and off again when entering it.
                mRefreshLayout.setEnableLoadMore(true);
                editMode = false;
                break;
            case 1:
                if (adapter != null) adapter.setEditMode(true);
                mRefreshLayout.setEnableLoadMore(false);
                editMode = true;
                break;
            case 2:
                toggleSelectAll();
                break;
            case 3: // the heading bar's Share
                shareCheckedFiles(activity, files, "image/*");
                break;
            case 4:
                deleteSelectedFiles();
                break;
            case 5:
                deleteAllFiles();
                break;
            case 6:
                // Posted on the refresh layout's view, so refreshAfterDelay runs on the main
                // thread 300 ms later.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshAfterDelay();
                    }
                }, 300);
                break;
            case 7:
                rv_local.scrollToPosition(0);
                break;
        }
    }

    private void deleteSelectedFiles() {
        boolean deselected = false;
        // Walks from the end of files. If the adapter's list is this same list, removing an item
        // then leaves the indices still to be visited unchanged.
        for (int i = files.size(); i > 0; --i) {
            CalveRelFileLocal file = files.get(i - 1);
            if (file.isChecked()) {
                // Deletes the file at its remapped path before dropping its item from the
                // adapter's list.
                FileUtils.deleteFile(getActivity(),FileUtils.remapPath(file.getFilePath()));
                adapter.getFileList().remove(file);
                adapter.notifyDataSetChanged();
                // Reset to 0 on each deletion, since the loop removes every checked item.
                selectedCount=0;
                deselected = true;

            }
        }

        // 9999 is posted on code 10009 after every call, whether or not anything was deleted.
        EventBus.getDefault().post(10009, 9999);
        // The toast and the loading dismissal run as a later message on handler, and only if at
        // least one item was deleted.
        if (deselected) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showDeleteDone();
                }
            });
        }
    }

    /**
     * Hands each checked file to the system share sheet, as the player shares its video. The video
     * and emergency pages share theirs through this too.
     */
    static void shareCheckedFiles(Activity activity, List<CalveRelFileLocal> files, String contentType) {
        // Walks the whole list handed in, headers included, and shares only checked items. Each
        // one gets its own ShareHelper with the given contentType and a URI built by UriHelper
        // from the remapped path, so N checked files start N separate shares.
        for (CalveRelFileLocal file : files) {
            if (file.isChecked()) {
                new ShareHelper.Builder(activity).setContentType(contentType).setShareFileUri(UriHelper.getUriForFile(activity, new File(FileUtils.remapPath(file.getFilePath())))).setTitle(
                        activity.getString(R.string.album_share)).setForceChooser(true).build().share();
            }
        }
    }

    private void deleteAllFiles() {
        for (int i = adapter.getFileList().size(); i > 0; --i) {
            //返回资源路径
            String filePath = adapter.getFileList().get(i - 1).getFilePath();


        }
    }

    /**
     * Runs only after deleteSelectedFiles removed at least one item.
     */
    private void showDeleteDone() {
        ToastUtils.showShortRes(R.string.album_del_done);
        loading.dismiss();

    }

    private void toggleSelectAll() {
        // Before any files have loaded there is no adapter, so nothing is toggled or posted.
        if (adapter == null) {
            return;
        }
        // Selecting all checks only items whose isSelectable() is false and counts them from 0.
        // The next call unchecks every item, headers included.
        if (!allSelected) {
            selectedCount = 0;
            for (int i = 0; i < adapter.getFileList().size(); ++i) {
                CalveRelFileLocal item = adapter.getFiles().get(i);
                if (!item.isSelectable()) {
                    item.setChecked(true);
                    ++selectedCount;
                }
            }
            // selectedCount becomes the number of file items, date headers excluded.
            allSelected = true;
        } else {
            for (int i = 0; i < adapter.getFileList().size(); ++i) {
                adapter.getFiles().get(i).setChecked(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        EventBus.getDefault().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // With no adapter yet, the loop is skipped, but the counters are still reset and 0 is
        // posted.
        int count = adapter == null ? 0 : adapter.getFiles().size();
        for (int i = 0; i < count; i++) {
            adapter.getFiles().get(i).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus.getDefault().post(10009, selectedCount);

    }

    /**
     * Sorts the presenter's list in place, newest time first, and adopts it as files. Later header
     * inserts therefore go into that same list.
     */
    private void sortFiles(List<CalveRelFileLocal> localList) {
        Collections.sort(localList, (l, r) -> compareByNameDesc(l, r));
        files = localList;
    }

    private void refreshAfterLoad() {
        loading.dismiss();
        // The loading dialog is dismissed before the presenter is asked to reload the files.
        presenter.refreshFiles();
    }

    private void refreshAfterDelay() {
        loading.dismiss();
    }

    private static int compareByNameDesc(CalveRelFileLocal l, CalveRelFileLocal r) {
        // Orders by getFileTime using a negated string comparison. For example, "2021/05/01"
        // against "2021/04/30" compares '5' with '4', giving 1, negated to -1, so the later string
        // comes first.
        return -l.getFileTime().compareTo(r.getFileTime());
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh dismisses the loading dialog and reloads the files after one second.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshAfterLoad();
            }
        }, 1000);
    }


}
