package calverel.presenter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Fixes the item type to CalveRelFile for the delete screen.
 */
public interface CalveRelDeleteView extends CalveRelView<CalveRelFile> {

}
