package calverel.presenter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Fixes the item type to CalveRelFile for the files screen.
 */
public interface CalveRelFilesView extends CalveRelView<CalveRelFile> {

}
