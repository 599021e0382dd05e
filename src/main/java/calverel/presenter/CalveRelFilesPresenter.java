package calverel.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.callatia.ui.CameraFileAdapter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Files screen presenter; subclasses supply downloading, the dialog and Context binding, with
 * CalveRelFile items.
 */
public abstract class CalveRelFilesPresenter extends CalveRelPresenter<CalveRelFilesModel, CalveRelFilesView, CalveRelFile> {

    public abstract void download(CameraFileAdapter adapter, Activity activity);

    public abstract void bindContext(Context context);

    public abstract void refreshFiles(Context context);

    public abstract void showDialog(FragmentManager fm, CameraFileAdapter adapter);

}
