/*
 * Playback presenter over CalveRelPlaybackModel and CalveRelPlaybackView with CalveRelFile items;
 * subclasses open the player from adapter items and bind a Context.
 */
package calverel.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.callatia.ui.CameraFileAdapter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

public abstract class CalveRelPlaybackPresenter extends CalveRelPresenter<CalveRelPlaybackModel, CalveRelPlaybackView, CalveRelFile> {

    public abstract void openPlayer(FragmentManager fm, CameraFileAdapter adapter);

    public abstract void attachContext(Context context);

}
