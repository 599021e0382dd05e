/*
 * Handler that appends each message's string to a CSV log file in one directory and moves to a new
 * file by size. Every message calls nextLogFile, which scans logs_0.csv, logs_1.csv and so on up
 * to the first missing index. It keeps writing to the last existing file while that file is under
 * maxFileSize bytes and otherwise picks the next free name. A Handler handles its messages one at
 * a time on its looper, so lines are written in the order they were posted.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

class FileLogHandler extends Handler {

    private final String logDir;
    private final int maxFileSize;

    FileLogHandler(Looper looper, String logDir, int maxFileSize) {
        super(ValueUtils.checkNotNull(looper));

        this.logDir = ValueUtils.checkNotNull(logDir);
        this.maxFileSize = maxFileSize;
    }

    private File nextLogFile(String logDirPath, String logFormat) {
        ValueUtils.checkNotNull(logDirPath);
        ValueUtils.checkNotNull(logFormat);

        final File logDir = new File(logDirPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        File fileLast = null;
        int index = 0;
        File file = new File(logDir, String.format("%s_%s.csv", logFormat, index));
        while (file.exists()) {
            fileLast = file;
            index++;
            file = new File(logDir, String.format("%s_%s.csv", logFormat, index));
        }
        // 最后一个文件未写满时继续写入它，否则使用新文件
        boolean bIsFileExpire = (null != fileLast) && (fileLast.length() < maxFileSize);
        // Example: logs_0.csv and logs_1.csv exist, so the loop stops at index 2. If logs_1.csv is
        // shorter than maxFileSize it is reused; otherwise logs_2.csv is returned and the
        // FileWriter creates it.
        return (bIsFileExpire ? fileLast : file);
    }

    private void writeLine(FileWriter fileWriter, String line) throws IOException {
        ValueUtils.checkNotNull(fileWriter);
        ValueUtils.checkNotNull(line);
        fileWriter.append(line);
    }

    @Override public void handleMessage(Message msg) {
        // msg.obj must be a String. It is appended exactly as given, so any line break must
        // already be part of it.
        final String line = (String) msg.obj;
        final File theFile = nextLogFile(logDir, "logs");
        FileWriter fileWriter = null;
        try {
            // Append mode keeps the earlier lines when a file is reused.
            fileWriter = new FileWriter(theFile, true);
            writeLine(fileWriter, line);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            // If a write fails, the writer is closed when it was opened. The line is lost and any
            // further IOException is swallowed.
            if (null != fileWriter) {
                try {
                    fileWriter.flush();
                    fileWriter.close();
                } catch (IOException e2) {
                }
            }
        }

    }
}
