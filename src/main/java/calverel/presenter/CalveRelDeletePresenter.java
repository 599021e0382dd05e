/*
 * Delete-screen presenter over CalveRelDeleteModel and CalveRelDeleteView with CalveRelFile items;
 * subclasses supply the delete dialog, Context binding and deletion of adapter items.
 */
package calverel.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import app.callatia.ui.MovieFileAdapter;

public abstract class CalveRelDeletePresenter extends CalveRelPresenter<CalveRelDeleteModel, CalveRelDeleteView, CalveRelFile> {

    public abstract void showDeleteDialog(FragmentManager fm, MovieFileAdapter adapter);

    public abstract void attachContext(Context context);

    public abstract void deleteFiles(MovieFileAdapter adapter, Activity activity);

}
