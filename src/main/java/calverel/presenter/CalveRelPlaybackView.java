package calverel.presenter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Fixes the item type to CalveRelFile for the playback screen.
 */
public interface CalveRelPlaybackView extends CalveRelView<CalveRelFile> {

}
