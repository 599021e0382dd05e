/*
 * Handles the parse result of the second listing. On true, every FileInfo of type 1 becomes a
 * JlCameraDevice appended after the first listing's devices in the presenter's shared static list,
 * and the whole list then goes to the view. On false nothing is shown.
 */
package app.album3;

import app.util.ValueCallback;
import http.CameraHosts;

import cn.com.jalnenor.azdome.jieli.bean.FileInfo;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;

import device.FileRepository;

class FileListRefreshCallback implements ValueCallback<Boolean> {
    @Override
    public void onValue(Boolean value) {
        if (value) {
            presenter.fileInfos = FileRepository.getInstance().getFileInfos();
            for (int i = 0; i < presenter.fileInfos.size(); i++) {
                FileInfo fileInfo = presenter.fileInfos.get(i);
                if (fileInfo.getType() == 1) {
                    JlCameraDevice jlCameraDevice = new JlCameraDevice();
                    // The file name is createTime + "_" + name; download() uses it as the local
                    // file name to detect files already saved.
                    String strFilename = fileInfo.getCreateTime() + "_"  + fileInfo.getName();
                    String strUrlImg = fileInfo.getName().replace(".MOV", ".jpg");
                    jlCameraDevice.setStrFileName(strFilename);
                    jlCameraDevice.setStrUrlPath(CameraHosts.jlFiles() + "/"+fileInfo.getPath());
                    jlCameraDevice.setStrPath(fileInfo.getPath());
                    jlCameraDevice.setStrType(fileInfo.getType());
                    jlCameraDevice.setStrUrlImg(strUrlImg);

                    // As in the first callback, createTime needs at least 12 characters:
                    // "12345678901234" yields date "1234-56-78" and time "90:12:34".
                    StringBuilder sb = new StringBuilder(fileInfo.getCreateTime().substring(0,8));
                    sb.insert(4,"-");
                    sb.insert(7,"-");
                    jlCameraDevice.setStrNameTime(sb.toString());

                    StringBuilder sb2 = new StringBuilder(fileInfo.getCreateTime().substring(8,fileInfo.getCreateTime().length()));
                    sb2.insert(2,":");
                    sb2.insert(5,":");
                    jlCameraDevice.setStrCreateTime(sb2.toString());
                    AlbumPresenter.cameraDevices.add(jlCameraDevice);
                }
            }

            // setFreshFlag(true) routes the list to showRefreshedFileList; otherwise showFileList
            // gets it.
            if (presenter.isFreshShow) {
                presenter.view.showRefreshedFileList(AlbumPresenter.cameraDevices);
            } else {
                presenter.view.showFileList(AlbumPresenter.cameraDevices);
            }
        }
    }


    final AlbumPresenter presenter;

    FileListRefreshCallback(AlbumPresenter presenter) {
        this.presenter = presenter;
    }
}
