/*
 * Handles the parse result of the first listing. On true, it converts every FileInfo of type 1
 * into a JlCameraDevice appended to the presenter's shared static list, then requests the second
 * listing. On false nothing is added and the chain stops, so no list reaches the view.
 */
package app.album3;

import app.util.ValueCallback;
import http.CameraHosts;

import cn.com.jalnenor.azdome.jieli.bean.FileInfo;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;

import device.FileRepository;

class FileListLoadCallback implements ValueCallback<Boolean> {
    @Override
    public void onValue(Boolean value) {
        if (value) {
            presenter.fileInfos = FileRepository.getInstance().getFileInfos();
            for (int i = 0; i < presenter.fileInfos.size(); i++) {
                FileInfo fileInfo = presenter.fileInfos.get(i);
                if (fileInfo.getType() == 1) {
                    JlCameraDevice jlCameraDevice = new JlCameraDevice();
                    String strFilename = fileInfo.getCreateTime() + "_"  + fileInfo.getName();
                    // Thumbnail name is the file name with ".MOV" swapped for ".jpg"; names
                    // without ".MOV" stay unchanged.
                    String strUrlImg = fileInfo.getName().replace(".MOV", ".jpg");
                    jlCameraDevice.setStrFileName(strFilename);
                    jlCameraDevice.setStrUrlPath(CameraHosts.jlFiles() + "/"+fileInfo.getPath());
                    jlCameraDevice.setStrPath(fileInfo.getPath());
                    jlCameraDevice.setStrType(fileInfo.getType());
                    jlCameraDevice.setStrUrlImg(strUrlImg);

                    // createTime must have at least 12 characters or substring/insert throw.
                    // Example: "12345678901234" gives "1234-5678", then "1234-56-78".
                    StringBuilder sb = new StringBuilder(fileInfo.getCreateTime().substring(0,8));
                    sb.insert(4,"-");
                    sb.insert(7,"-");
                    jlCameraDevice.setStrNameTime(sb.toString());

                    // The rest of the same example, "901234", becomes "90:1234" and then
                    // "90:12:34".
                    StringBuilder sb2 = new StringBuilder(fileInfo.getCreateTime().substring(8,fileInfo.getCreateTime().length()));
                    sb2.insert(2,":");
                    sb2.insert(5,":");
                    jlCameraDevice.setStrCreateTime(sb2.toString());

                    AlbumPresenter.cameraDevices.add(jlCameraDevice);
                }
            }
            // Called after the loop, so this listing's devices precede those added by
            // FileListRefreshCallback.
            presenter.fetchFileList();
        }
    }


    final AlbumPresenter presenter;

    FileListLoadCallback(AlbumPresenter presenter) {
        this.presenter = presenter;
    }
}
