/*
 * Shows a camera's movie files in a three-column grid grouped under day headers. The user can play
 * a file, or use a selection mode switched by bus code 10007 to pick files and have the presenter
 * delete or download them. Lists arrive in showFiles or showMoreFiles, which copy them into files,
 * insert headers and build a new MovieFileAdapter over that same list. Selection lives in each
 * file's flag together with selectedCount and allSelected, and each count change is posted on bus
 * code 10004. A tap outside selection mode opens NewIjkPlayerActivity with request code 23.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calverel.album.presenter.MovieFilesPresenter;

import base.BaseFragment2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import calverel.presenter.CalveRelDeletePresenter;
import calverel.presenter.CalveRelDeleteView;

import app.mvp.BasePresenter2;

import bus.EventBus;
import rxbus.Subscribe;

import app.callatia.ui.MovieFileAdapter;

import state.AppState;

import java.util.ArrayList;
import java.util.List;

public class DashVideoFragment extends BaseFragment2<CalveRelDeletePresenter> implements CalveRelDeleteView, MovieFileAdapter.CameraItemClickListener, OnRefreshListener {

    /**
     * Backing list shared with the adapter: the loaded files plus inserted day header entries.
     * Adapter positions, span lookups and the position sent to the player all count those headers.
     */
    private List<CalveRelFile> files = new ArrayList<>();
    /**
     * Day of the most recent header. It is reset to a fixed seed before each load so that
     * setupLayoutManager starts grouping afresh.
     */
    private String lastDate;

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
     * Replaced by a new instance on every non-empty load and null until the first one, which is
     * why the click handlers check it.
     */
    private MovieFileAdapter adapter;
    private boolean allSelected = false;
    private boolean selectMode = false;
    /**
     * Number of selected file entries; it is passed to setSelectState and posted on bus code 10004
     * after each change.
     */
    private int selectedCount = 0;
    /**
     * Sent to the player as the arg_key_file_browse_file extra.
     */
    private String mediaType = "Movie";

    private void setupLayoutManager() {
        // Insert a date header before each group of files sharing the same day
        for (int i = 0; i < files.size(); i++) {
            // Files of one day must be next to each other, because the check compares only with
            // the last header's day; days ordered A, B, A would give A two headers. Trace for days
            // A, A, B: i=0 inserts header A, which shifts the first file to index 1; i=1 and i=2
            // match and are skipped; i=3 inserts header B; i=4 is skipped, giving five entries.
            // The loop rereads files.size(), so inserted headers stay in range. Each getTime must
            // have at least ten characters.
            if (!lastDate.contains(files.get(i).getTime().substring(0, 10))) {
                lastDate = files.get(i).getTime().substring(0, 10);
                // The header label is the day with slashes turned into dashes; true marks the
                // entry as a header.
                CalveRelFile headerData = new CalveRelFile(lastDate.replaceAll("/", "-"), true);
                files.add(i, headerData);
            }
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all three columns so that each day starts on a new row; files take
                // one cell each.
                return files.get(position).isTimeFlag() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
    }

    public static DashVideoFragment newInstance() {
        Bundle args = new Bundle();
        DashVideoFragment fragment = new DashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {

    }

    /**
     * position indexes files, headers included; -1 is the default onActivityResult uses when the
     * result carries no index.
     */
    private void removeFileAt(int position) {
        if (position != -1) {
            files.remove(position);
            if (adapter != null) {
                adapter.notifyItemRemoved(position);
            }
            // Posted to handler, so presenter.attachContext runs after this method returns, on the
            // handler's looper.
            handler.post(() -> reloadAfterDelete());
        }
    }

    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }

        if (!allSelected) {
            int size = adapter.getFiles().size();
            // The count is the number of files; header entries are neither selected nor counted.
            selectedCount = 0;
            for (int i = 0; i < size; i++) {
              if (((CalveRelFile) adapter.getFiles().get(i)).isTimeFlag()) continue;
              ((CalveRelFile) adapter.getFiles().get(i)).setSelected(true);
              selectedCount++;
            }
            allSelected = true;

            // The count posted here excludes headers. For two days of two files each, the list
            // holds six entries and 4 is posted.
            EventBus.getDefault().post(10004, selectedCount);
        } else {
            int size = adapter.getFiles().size();
            for (int i = 0; i < size; i++) {
              ((CalveRelFile) adapter.getFiles().get(i)).setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;

            EventBus.getDefault().post(10004, selectedCount);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Works like the clearing half of toggleSelectAll but without a redraw. It needs a non-null
     * adapter, which rxBusEvent checks before calling.
     */
    private void clearSelection() {
        int size = adapter.getFiles().size();
        for (int i = 0; i < size; i++) {
          ((CalveRelFile) adapter.getFiles().get(i)).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;

        EventBus.getDefault().post(10004, selectedCount);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start but unregistered only in onDestroy, so bus events also arrive
        // while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);

        // Night mode gets light status-bar icons; day mode gets dark ones.
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        }else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // These are static fields of ClassicsHeader, so setting them before building the header
        // changes the text of every ClassicsHeader created afterwards.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.dash_refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.dash_refresh_header_update);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        // Refresh is never re-enabled in this class, so onRefresh runs only if something else
        // enables it. Load-more is turned on only by showEmpty.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onItemClick(int position, List<?> data, ImageView imgPreview, ImageView imgSelect) {
        if (selectMode) {
            try {
                CalveRelFile file = (CalveRelFile) data.get(position);
                if (!file.isSelected()) {
                    selectedCount++;
                    // The running count is stored with the file, so the third file tapped is given
                    // 3.
                    file.setSelectState(true, selectedCount);

                    if (selectedCount == data.size()) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    file.setSelectState(false, selectedCount);
                    allSelected = false;
                }

                EventBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException aiofe) {
                // An out-of-range position is logged and the tap is otherwise ignored.
                aiofe.printStackTrace();
            } catch (IndexOutOfBoundsException ioofe) {
                ioofe.printStackTrace();
            }
        } else {
            CalveRelFile file = (CalveRelFile) data.get(position);
            String mediaPath = file.getRemoteRawUrl();
            // A file without a remote raw URL can't be opened, so the tap does nothing.
            if (mediaPath != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", file.getRemoteRawUrl());
                intent.putExtra("arg_key_file_browse_name", file.getName());
                intent.putExtra("arg_key_file_browse_name_", file.getFileName());
                intent.putExtra("arg_key_file_browse_local_file", file.getRemoteDir());
                intent.putExtra("arg_key_file_browse_file", mediaType);
                // This position counts header entries. onActivityResult passes the returned index
                // straight to removeFileAt, which indexes the same list.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                // Request code 23 is the one onActivityResult checks for.
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }


    @Override
    public void showFiles(List<CalveRelFile> files) {
        // Reset so that setupLayoutManager treats the first file's day as a new day.
        lastDate = "1980/09/21";
        this.files.clear();
        this.files.addAll(files);
        mRefreshLayout.finishRefresh();
        if (this.files.size() != 0) {
            // Headers are inserted before the adapter is built, so the adapter and the span lookup
            // see the same positions.
            setupLayoutManager();
            adapter = new MovieFileAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);

            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMoreFiles(List<CalveRelFile> files) {
        // Same as showFiles, except that load-more is switched off first.
        mRefreshLayout.setEnableLoadMore(false);
        lastDate = "1980/09/21";
        this.files.clear();
        this.files.addAll(files);
        mRefreshLayout.finishRefresh();
        if (this.files.size() != 0) {
            setupLayoutManager();
            adapter = new MovieFileAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);

            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans the adapter's list for the first selected entry and uses data only for its length;
     * onViewClicked passes that same list.
     */
    public boolean hasSelected(List<CalveRelFile> data) {
        for (int i = 0; i < data.size(); i++) {
            if (adapter.getFiles().get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a player result with code -8 is handled: the presenter gets the returned local
        // path, and the entry at the returned index is removed.
        if (requestCode == 23 && resultCode == -8) {
            int index = data.getIntExtra("index", -1);
            String mLocal = data.getStringExtra("mLocal");
            presenter.onError(mLocal);
            removeFileAt(index);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        // The adapter is set only when a load returns files; without it there is nothing to do.
        if (adapter == null) {
            return;
        }
        List<CalveRelFile> data = adapter.getFiles();
        switch (view.getId()) {
            //删除
            case R.id.lien_del:
                // With nothing selected, both the delete and download buttons post 20001 on bus
                // code 10004 instead of acting.
                if (hasSelected(data)) {
                    // Deletion runs only after the dialog's OK button is pressed, through
                    // onDeleteConfirmed.
                    MessageDialog.show(
                            (AppCompatActivity) activity,
                            getResources().getString(R.string.album_note),
                            getResources().getString(R.string.album_del_undone),
                            getResources().getString(R.string.album_del),
                            getResources().getString(R.string.album_cancel)
                    ).setOnOkButtonClickListener((baseDialog, v) -> onDeleteConfirmed(baseDialog, v));
                } else {
                    EventBus.getDefault().post(10004, 20001);
                }
                break;
            //下载
            case R.id.lien_down:
                if (hasSelected(data)) {
                    downloadSelected();
                } else {
                    EventBus.getDefault().post(10004, 20001);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer type) {
        // Cancel clears the selection before leaving selection mode. Cancel and edit touch the
        // adapter only when one exists, and toggleSelectAll checks for it itself.
        switch (type) {
            //取消
            case 0:
                if (adapter != null) {
                    clearSelection();

                    adapter.setSelectionMode(false);
                }
                mRefreshLayout.setEnableLoadMore(false);
                selectMode = false;

                break;
            //编辑
            case 1:
                if (adapter != null) {
                    adapter.setSelectionMode(true);
                }
                mRefreshLayout.setEnableLoadMore(false);
                selectMode = true;

                break;
            //全选
            case 2:
                toggleSelectAll();

                break;
            default:break;
        }
    }

    /**
     * Shows the error view and enables load-more; this is the only place in this class that
     * enables it.
     */
    @Override
    public void showEmpty() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableLoadMore(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First call into the presenter; refreshList, reloadAfterDelete and reloadAfterRefresh
        // repeat this same attachContext call.
        presenter.attachContext(getActivity());
    }

    /**
     * The presenter receives the whole adapter rather than a list of the selected files.
     */
    private void deleteSelected() {
        presenter.deleteFiles(adapter, getActivity());
    }

    private void downloadSelected() {
        // The download button hands the adapter and the fragment manager to the presenter's
        // showDeleteDialog.
        presenter.showDeleteDialog(getFragmentManager(), adapter);
    }

    @Override
    public BasePresenter2 createPresenter() {
        return MovieFilesPresenter.newInstance();
    }

    private void refreshList() {
        presenter.attachContext(context);
    }

    private boolean onDeleteConfirmed(BaseDialog baseDialog, View v) {
        deleteSelected();
        return false;
    }

    private void reloadAfterDelete() {
        presenter.attachContext(getContext());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Each hideLoading posts another attachContext call on handler.
        handler.post(() -> reloadAfterRefresh());
    }

    private void reloadAfterRefresh(){
        presenter.attachContext(getContext());
    }

    /**
     * Created with the default constructor, so its posts run on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reload runs 500 ms later, posted on the refresh layout's view.
        mRefreshLayout.getLayout().postDelayed(()->
                refreshList(),500);
    }


}
