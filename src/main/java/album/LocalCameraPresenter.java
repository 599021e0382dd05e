/*
 * Lists local photos through LocalFileModel("Photo") and rebuilds the image browser's pages from
 * each new listing.
 */
package album;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

import java.util.List;

/**
 * Local photos. Each listing also becomes the image browser's pages, CalveRelApplication.previewFiles.
 */
public class LocalCameraPresenter extends LocalFilesPresenter<LocalCameraView> {

    @Override
    public LocalFileModel createModel() {
        return new LocalFileModel("Photo");
    }

    @Override
    protected void onListed(List<CalveRelFileLocal> files) {
        // Clearing first makes the browser's pages match only the latest listing, in the same
        // newest-first order as the rows.
        CalveRelApplication.previewFiles.clear();
        for (CalveRelFileLocal file : files) {
            CalveRelApplication.previewFiles.add(new CalveRelFilePreview(file.getFilePath(), file.getName()));
        }
    }
}
