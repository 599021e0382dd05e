/*
 * Lists files the app saved under Download/Lingdu/<folder> in its external files, for the local
 * album pages. Folders that match the name in any letter case are all merged, and the combined
 * list is sorted newest first.
 */
package album;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.common.AppUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The files the app saved into one kind of download folder, Download/Lingdu/&lt;folder&gt; under
 * the app's external files (FileUtils.createFile writes there). Folder names are matched
 * ignoring case, as downloads use both "Photo" and "photo".
 */
public class LocalFileModel {
    private final String folder;

    public LocalFileModel(String folder) {
        this.folder = folder;
    }

    /**
     * Lists on an io thread and delivers on the main thread, newest first; each item's file time
     * is its day, yyyy/MM/dd.
     */
    public Observable<List<CalveRelFileLocal>> listFiles() {
        return Observable.fromCallable(this::list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private List<CalveRelFileLocal> list() {
        Context context = AppUtils.getContext();
        List<File> found = new ArrayList<>();
        // listFiles returns null when Lingdu is missing or unreadable, so the null check below
        // gives an empty list.
        File[] dirs = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Lingdu")
                .listFiles(dir -> dir.isDirectory() && dir.getName().equalsIgnoreCase(folder));
        if (dirs != null) {
            for (File dir : dirs) {
                // Hidden files whose names start with "." and any subfolders are skipped.
                File[] files = dir.listFiles(file -> file.isFile() && !file.getName().startsWith("."));
                if (files != null) {
                    Collections.addAll(found, files);
                }
            }
        }
        // Comparing r to l instead of l to r puts the latest modification time first.
        Collections.sort(found, (l, r) -> Long.compare(r.lastModified(), l.lastModified()));
        // Gives the day without the time, for example 2024/03/05 style text in the default locale.
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        List<CalveRelFileLocal> items = new ArrayList<>();
        for (File file : found) {
            items.add(new CalveRelFileLocal(file.getName(), file.getPath(),
                    Formatter.formatFileSize(context, file.length()),
                    day.format(new Date(file.lastModified())), false));
        }
        return items;
    }
}
