/*
 * Writes each log message to the current file as an event line. When the file is missing or the
 * backup strategy asks for a rollover, it closes the old file, reports it to the callback, opens a
 * freshly named file and may begin it with a header line. A listener sees each event line before
 * it is written.
 */
package com.allalix.bosslog.printer;

import com.elvishew.xlog.flattener.Flattener;
import com.elvishew.xlog.printer.file.backup.BackupStrategy;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;
import com.allalix.commonlog.backup.BackupCallback;
import com.allalix.commonlog.printer.OnLogPrinterListener;
import com.allalix.commonlog.printer.YxFilePrinter;

import java.io.File;

public class BossLogPrinter implements YxFilePrinter.LogPrinter {

    private OnLogPrinterListener listener;

    @Override
    public void write(int i, String s, String s1, YxFilePrinter.Writer writer,
                      BackupStrategy backupStrategy, BackupCallback backupCallback,
                      FileNameGenerator fileNameGenerator, Flattener flattener) {
        boolean isNeedBackup = false;
        File file = writer.getFile();
        boolean fileExists = file != null && file.exists();
        if (fileExists) {
            // The backup check runs only for a file that exists.
            isNeedBackup = backupStrategy.shouldBackup(file);
        }
        if (isNeedBackup) {
            // The writer is closed before the callback runs, so the file is finished when it is
            // handed on.
            writer.close();
            if (backupCallback != null) {
                backupCallback.onBackedUp(file);
            }
        }
        //没有可用文件或刚备份过时，打开新文件
        if (!fileExists || isNeedBackup) {
            long time = System.currentTimeMillis();
            String fileName = fileNameGenerator.generateFileName(i, time);
            if (fileName == null || fileName.trim().length() == 0) {
                throw new IllegalArgumentException("File name should not be empty.");
            }
            // If opening fails, this message is dropped without an error.
            if (!writer.open(fileName)) {
                return;
            }
            // The header is written only when the generated name contains the timestamp, so a
            // generator that ignores the time gets no header line.
            if (fileName.contains("" + time)) {
                writer.writeLine(flattener.flatten(i, "base:", s1).toString());
            }
        }
        String line = flattener.flatten(i, "event:", s1).toString();
        if (listener != null) {
            listener.onLog(line);
        }
        writer.writeLine(line);
    }

    public void setListener(OnLogPrinterListener listener) {
        this.listener = listener;
    }
}
