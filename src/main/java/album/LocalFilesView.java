/*
 * A local album page that receives its folder's files, first on load and again on refresh.
 */
package album;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import java.util.List;

/**
 * A page of the local album: receives the files of its folder, first loaded or reloaded.
 */
public interface LocalFilesView {

    void onLocalFilesLoaded(List<CalveRelFileLocal> files);

    void onLocalFilesRefreshed(List<CalveRelFileLocal> files);
}
