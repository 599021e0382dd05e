/*
 * Shows locally stored pictures in a three-column grid grouped by file time, and lets the user
 * open, multi-select and delete them. The presenter delivers lists through onLocalFilesLoaded and
 * onLocalFilesRefreshed. Each list is sorted in descending file-time order, gets a full-width
 * group entry before every run of items sharing a time, and goes to a new adapter. Edit mode is
 * driven over the event bus: code 10008 from the album screen turns it on or off or toggles
 * select-all. This page posts selected counts, 8888 and 9999 back on 10009. Deleting and
 * pull-to-refresh both end by calling presenter.refreshFiles.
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
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import app.common.AnimationHelper;
import app.common.FileUtils;
import app.common.ToastUtils;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import bus.EventBus;
import rxbus.Subscribe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.callatia.ui.LocalFileAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import state.AppState;

import album.LocalCameraPresenter;
import album.LocalCameraView;

import presenter.CameraPresenterFactory;

import app.mvp.BasePresenter2;

public class LocalCameraFragment extends BaseFragment2<LocalCameraPresenter> implements LocalCameraView, LocalFileAdapter.LocalItemActionListener, OnRefreshListener {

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
     * Adapter over files, replaced by a new instance on every load and every refresh.
     */
    private LocalFileAdapter adapter;
    /**
     * The sorted list shown in the grid, including the inserted group entries. setFiles replaces
     * this reference with the presenter's list rather than copying into it.
     */
    private List<CalveRelFileLocal> files = new ArrayList<>();

    /**
     * Number of checked items. Each item receives it as its order number, and it is posted on
     * 10009 so the album screen can display it.
     */
    private int selectedCount = 0;
    private boolean allSelected = false;
    /**
     * True between 10008 events 1 and 0. It decides whether a tap toggles selection or opens the
     * image.
     */
    private boolean editMode = false;

    /**
     * Runs onDeleteDone after deleteSelectedFiles has returned.
     */
    private Handler handler = new Handler();

    /**
     * Time key of the group that loadFileItems is currently building. It is reset to a fixed
     * starting value before each load.
     */
    private String currentFileKey;
    private int selectedIndex;

    public static LocalCameraFragment newInstance() {
        Bundle bundle = new Bundle();
        LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_camera_d;
    }


    @Override
    protected void initView(View view) {

    }

    @Override
    protected void onFragmentStart() {

    }

    /**
     * Registers for bus commands, shows the loading indicator and keeps load-more off.
     */
    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        loading.show();
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Status bar text is light in night mode and dark otherwise, drawn over the toolbar color.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //Set the color of the status bar
        immersionBar = ImmersionBar.with(this);
        if (AppState.nightMode ){
            immersionBar.statusBarDarkFont(false);
        }else{
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * Sets the static ClassicsHeader texts before creating the header, so every ClassicsHeader
     * made afterwards uses these strings. The refresh layout is looked up again here from the
     * given view.
     */
    @Override
    public void initView(View fragmentView, Bundle bundle) {
        mRefreshLayout = fragmentView.findViewById(R.id.rv_srl);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.dash_refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.dash_refresh_header_update);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        rv_local.setItemAnimator(null);
        lien_del.setOnClickListener(this::showDeleteConfirm);
    }

    /**
     * Inserts a group entry before each entry whose file time the current key does not contain.
     * Observable.create is subscribed with no scheduler, so the loop and onNext run synchronously
     * on the caller's thread, and the list grows while it is walked. Example with times A, A, B:
     * i=0 inserts gA, giving gA A A B. Then i=1 and i=2 match A and are skipped, i=3 inserts gB,
     * and i=4 is B. The result is gA A A gB B. Because the test uses contains, a time that is a
     * substring of the key also counts as a match.
     */
    private void loadFileItems() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                for (int i = 0; i < files.size(); i++) {
                    if (!currentFileKey.contains(files.get(i).getFileTime())) {
                        e.onNext(i);
                    }
                }
                e.onComplete();
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer index) {
                currentFileKey = files.get(index).getFileTime();
                CalveRelFileLocal camFileItems = new CalveRelFileLocal(currentFileKey, true);
                files.add(index, camFileItems);
            }

            @Override
            public void onError(Throwable e) {
            }

            // Entries whose isSelectable() is true span all 3 columns, so each fills a row alone.
            // Every other entry takes one column.
            @Override
            public void onComplete() {
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return files.get(position).isSelectable() ? 3 : 1;
                    }
                });
                rv_local.setLayoutManager(manager);
            }
        });
    }

    /**
     * Stores the list in the application, resets the group key, then sorts the list and adopts it.
     * Group entries are inserted before the adapter is built, which relies on loadFileItems
     * finishing synchronously. An empty list shows the placeholder view instead of the grid.
     */
    @Override
    public void onLocalFilesLoaded(List<CalveRelFileLocal> fileItems) {
        ((CalveRelApplication) activity.getApplicationContext()).setLocalFiles(fileItems);
        currentFileKey = "1980/09/21";
        setFiles(fileItems);
        selectedIndex = CalveRelApplication.localFiles.size();
        mRefreshLayout.setEnableLoadMore(false);
        if (files.size() != 0) {
            loadFileItems();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), files, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setOnItemActionListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same path as onLocalFilesLoaded, but first empties the old list and stops the
     * pull-to-refresh spinner. The spinner stops even when the new list is empty.
     */
    @Override
    public void onLocalFilesRefreshed(List<CalveRelFileLocal> fileItems) {
        ((CalveRelApplication) activity.getApplicationContext()).setLocalFiles(fileItems);
        currentFileKey = "1980/09/21";
        selectedIndex = CalveRelApplication.localFiles.size();
        files.clear();
        setFiles(fileItems);
        mRefreshLayout.finishRefresh();
        if (files.size() != 0) {
            loadFileItems();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), files, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setOnItemActionListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }


    /**
     * Sorts the given list in place by file time, highest string first ("b" before "a"), and makes
     * that same list the displayed one.
     */
    private void setFiles(List<CalveRelFileLocal> fileItems) {
        Collections.sort(fileItems, (o1, o2) -> -o1.getFileTime().compareTo(o2.getFileTime()));
        files = fileItems;
    }

    /**
     * In edit mode a tap flips the item's check and passes the updated count as its number. With
     * two items checked, checking a third passes 3. allSelected is set only when the count reaches
     * dataList.size(), and any uncheck clears it. Outside edit mode, the position, path and name
     * go to the image browser.
     */
    @Override
    public void onFileClick(int position, List<CalveRelFileLocal> dataList) {
        if ( editMode ) {
            try {
                selectedIndex = position;
                CalveRelFileLocal items = dataList.get(position);
                if (!items.isChecked()) {
                    items.setSelectState(true, ++selectedCount);
                    if (selectedCount == dataList.size())
                        allSelected = true;
                } else {
                    items.setSelectState(false, --selectedCount);
                    allSelected = false;
                }
                EventBus.getDefault().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_key_file_browse_sele", position);
                bundle.putString("arg_key_file_browse_local", dataList.get(position).getFilePath());
                bundle.putString("arg_key_file_browse_name", dataList.get(position).getName());
                openActivity(LocalImageBrowseActivity.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns early on a null list. Otherwise it first posts 8888 so the album screen enters
     * selection mode if that mode is off. It then flips the pressed item exactly as a tap in edit
     * mode does.
     */
    @Override
    public void onFileLongClick(int position, List<CalveRelFileLocal> dataList) {
        if (dataList == null) return;
        EventBus.getDefault().post(10009, 8888);
        try {
            selectedIndex = position;
            CalveRelFileLocal items = dataList.get(position);
            if (!items.isChecked()) {
                items.setSelectState(true, ++selectedCount);
                if (selectedCount == dataList.size())
                    allSelected = true;
            } else {
                items.setSelectState(false, --selectedCount);
                allSelected = false;
            }
            EventBus.getDefault().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Command 0 clears the checks, leaves edit mode, re-enables load-more and slides the bottom
     * bar out over 300 ms. Command 1 enters edit mode, disables load-more and slides the bar in.
     * Command 2 toggles select-all. Command 6666 ends selection through 9999 and refreshes after
     * 300 ms. Other values, including 7, do nothing here.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer index) {
        switch (index) {
            case 0:
                if (adapter != null) {
                    clearSelection();
                    adapter.notifyDataSetChanged();
                    adapter.setEditMode(false);
                }
                mRefreshLayout.setEnableLoadMore(true);
                editMode = false;
                AnimationHelper.getInstance().slideOutToBottom(line_heading, 300);
                break;
            case 1:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setEditMode(true);
                }
                mRefreshLayout.setEnableLoadMore(false);
                editMode = true;
                AnimationHelper.getInstance().slideInFromBottom(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
            case 6666:
                EventBus.getDefault().post(10009, 9999);
                mRefreshLayout.getLayout().postDelayed(this::finishRefreshAfterDelay, 300);
            default:
        }
    }

    /**
     * Deletion needs at least one checked item, otherwise only a toast is shown. The dialog's OK
     * button runs onDeleteConfirmed.
     */
    private void showDeleteConfirm(View view) {
        if (selectedCount > 0) {
            com.kongzue.dialog.v3.MessageDialog
                    .show((AppCompatActivity) activity,
                            activity.getResources().getString(R.string.album_note),
                            activity.getResources().getString(R.string.album_del_confirm),
                            activity.getResources().getString(R.string.album_del),
                            activity.getResources().getString(R.string.album_cancel))
                    .setOnOkButtonClickListener(this::onDeleteConfirmed);
        } else {
            ToastUtils.showShortRes(R.string.album_del_null);
        }
    }

    private boolean onDeleteConfirmed(BaseDialog baseDialog, View v) {
        deleteSelectedFiles();
        return false;
    }

    /**
     * Walks the indexes from size-1 down to 0. For each checked entry, it deletes the file at its
     * remapped path and removes the entry from the adapter's list. Afterwards 9999 takes the album
     * screen out of selection mode. onDeleteDone is posted to the handler only if something was
     * removed.
     */
    private void deleteSelectedFiles() {
        boolean hasDel = false;
        int totalNum = files.size();
        for (int i = totalNum; i > 0; i--) {
            if (files.get(i - 1).isChecked()) {
                CalveRelFileLocal file = files.get(i - 1);
                FileUtils.deleteFile(getActivity(), FileUtils.remapPath(file.getFilePath()));
                adapter.getFileList().remove(file);
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                hasDel = true;
            }
        }
        EventBus.getDefault().post(10009, 9999);
        if (hasDel) handler.post(this::onDeleteDone);
    }

    /**
     * Shows the completion toast, hides the loading indicator and asks the presenter to refresh
     * the files.
     */
    private void onDeleteDone() {
        ToastUtils.showShortRes(R.string.album_del_done);
        loading.dismiss();
        presenter.refreshFiles();
    }

    /**
     * Select-all checks and counts only entries whose isSelectable() is false. With 2 group
     * entries and 5 files, the count becomes 5. Deselect unchecks every entry and zeroes the
     * count. Either way, the new count goes out on 10009 for the album screen's counter.
     */
    private void toggleSelectAll() {
        if (null == adapter) return;
        if ( !allSelected ) {
            int n = adapter.getFileList().size();
            selectedCount = 0;
            for (int i = 0; i < n; i++) {
                if (adapter.getFiles().get(i).isSelectable()) continue;
                adapter.getFiles().get(i).setChecked(true);
                selectedCount++;
            }
            allSelected = true;
        } else {
            int n = adapter.getFileList().size();
            for (int i = 0; i < n; i++) {
                adapter.getFiles().get(i).setChecked(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        EventBus.getDefault().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called from command 0, whose caller has already checked that adapter is not null. Posting 0
     * resets the counter on the album screen.
     */
    private void clearSelection() {
        int n = adapter.getFiles().size();
        for (int i = 0; i < n; i++) {
            adapter.getFiles().get(i).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus.getDefault().post(10009, selectedCount);
    }


    /**
     * Bus events stop once the view is destroyed, even though registration happened in initData.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // DOWN_REFRESH
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Hides loading and reloads files after 1000 ms.
        mRefreshLayout.getLayout().postDelayed(this::finishRefreshing, 1000);
    }

    /**
     * Pull-to-refresh path after the 1000 ms delay. The spinner itself is stopped in
     * onLocalFilesRefreshed, not here.
     */
    private void finishRefreshing() {
        loading.dismiss();
        presenter.refreshFiles();
    }

    /**
     * Used by command 6666, 300 ms after selection is ended. It takes the same steps as
     * finishRefreshing.
     */
    private void finishRefreshAfterDelay() {
        loading.dismiss();
        presenter.refreshFiles();
    }

    @Override
    public BasePresenter2 createPresenter() {
        return CameraPresenterFactory.newInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
