/*
 * View contract for file screens: the presenter pushes lists of L items, the empty page, or the
 * loading state.
 */
package calverel.presenter;

import app.mvp.MvpView;

import java.util.List;

public interface CalveRelView<L> extends MvpView {

    /**
     * 显示文件
     */
    void showFiles(List<L> files);

    /**
     * 显示更多文件
     */
    void showMoreFiles(List<L> files);

    /**
     * 显示空白页
     */
    void showEmpty();

    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();
}
