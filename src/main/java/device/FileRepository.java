/*
 * Holds the one shared list of the JL camera's files. parseFileList turns the camera's JSON reply
 * into FileInfo records and swaps them in as a whole, and readers fetch the current list through
 * getFileInfos. Parsing is all-or-nothing, so a bad reply never leaves a half-filled list.
 */
package device;

import app.util.ValueCallback;

import cn.com.jalnenor.azdome.jieli.bean.FileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The last file list read from the JL camera. The camera describes its media as
 * {"file_list":[{"y":1,"f":"&lt;path&gt;","t":"yyyyMMddHHmmss","s":&lt;size&gt;,"c":"&lt;camera&gt;"},...]}:
 * "y" 1 for a video, 0 for a photo; a video whose path holds "SOS" is an emergency clip.
 */
public class FileRepository {
    private static final FileRepository INSTANCE = new FileRepository();
    private List<FileInfo> fileInfos = new ArrayList<>();

    public static FileRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the list with the files of text; callback gets true, or false (list kept) when text
     * is not a file list.
     */
    public void parseFileList(String text, ValueCallback<Boolean> callback) {
        // Built apart from the field, so a reply that fails halfway leaves the previous list
        // untouched.
        List<FileInfo> parsed = new ArrayList<>();
        try {
            JSONArray list = new JSONObject(text).getJSONArray("file_list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // A missing "f" throws and fails the whole reply. The other keys fall back to 0 or
                // "", so a missing "y" means a photo.
                String path = item.getString("f");
                boolean video = item.optInt("y") == 1;
                FileInfo info = new FileInfo();
                info.setPath(path);
                // Keeps the text after the last slash: "/DCIM/1/SOS_0001.MOV" gives
                // "SOS_0001.MOV". With no slash, lastIndexOf is -1 and the whole path is kept.
                info.setName(path.substring(path.lastIndexOf('/') + 1));
                info.setCreateTime(item.optString("t"));
                info.setSize(item.optLong("s"));
                info.setVideo(video);
                info.setCameraType(item.optString("c"));
                // 0 is a photo, 1 a video, 2 an emergency video. The SOS test applies only to
                // videos, so a photo whose path holds SOS stays 0.
                info.setType(!video ? 0 : path.contains("SOS") ? 2 : 1);
                parsed.add(info);
            }
        } catch (JSONException e) {
            // The callback runs synchronously on the caller's thread, before parseFileList
            // returns.
            callback.onValue(false);
            return;
        }
        // The field is replaced, not cleared, so a list returned earlier by getFileInfos keeps the
        // old files.
        fileInfos = parsed;
        callback.onValue(true);
    }

    public List<FileInfo> getFileInfos() {
        return fileInfos;
    }
}
