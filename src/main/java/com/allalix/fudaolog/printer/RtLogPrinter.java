/*
 * Appends each message to the current log file and rotates files when the backup strategy asks. It
 * backs up and closes an existing file, opens a new file named by the generator, and writes a
 * base-info line first when the name carries the current time. It then writes the event line and
 * reports it to the listener. Writing a base line through flattener relies on the BASE_PREFIX tag
 * check in RtLogFlattener.
 */
package com.allalix.fudaolog.printer;

import com.elvishew.xlog.flattener.Flattener;
import com.elvishew.xlog.printer.file.backup.BackupStrategy;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;
import com.allalix.commonlog.backup.BackupCallback;
import com.allalix.commonlog.printer.OnLogPrinterListener;
import com.allalix.commonlog.printer.YxFilePrinter;

import java.io.File;

import static com.allalix.fudaolog.wrapper.RtLogWrapper.BASE_PREFIX;
import static com.allalix.fudaolog.wrapper.RtLogWrapper.LOG_PREFIX;

public class RtLogPrinter implements YxFilePrinter.LogPrinter {

    private OnLogPrinterListener listener;

    @Override
    public void write(int logLevel,
                      String collectTag,
                      String oneMsg,
                      YxFilePrinter.Writer fileWriter,
                      BackupStrategy backupStrategy,
                      BackupCallback backupCallback,
                      FileNameGenerator fileNameGenerator,
                      Flattener flattener) {
        File file = fileWriter.getFile();
        boolean fileExists = file != null && file.exists();
        boolean isBackedUp = false;
        if (fileExists) {
            // The backup strategy is only consulted for a file that exists on disk.
            isBackedUp = backupStrategy.shouldBackup(file);
        }
        if (isBackedUp) {
            // The writer is closed before the callback runs, so the callback receives a file that
            // is no longer being written.
            fileWriter.close();
            if (backupCallback != null) {
                backupCallback.onBackedUp(file);
            }
        }

        // a new file is opened only when there is none yet or the old one was backed up
        if (!fileExists || isBackedUp) {
            long timeMillis = System.currentTimeMillis();
            String fileName = fileNameGenerator.generateFileName(logLevel, timeMillis);
            // A blank generated name is a configuration error and throws instead of being skipped.
            if (fileName == null || fileName.trim().length() == 0) {
                throw new IllegalArgumentException("File name should not be empty.");
            }
            // If the file cannot be opened, the message is dropped without an error.
            if (!fileWriter.open(fileName)) {
                return;
            }

            // a fresh file begins with the base info line
            if (fileName.contains("" + timeMillis)) {
                CharSequence baseLog = flattener.flatten(logLevel, BASE_PREFIX, oneMsg);
                fileWriter.writeLine(baseLog.toString());
            }
        }

        CharSequence eventLog = flattener.flatten(logLevel, LOG_PREFIX, oneMsg);
        // The listener receives the same text just before it is written to the file.
        if (listener != null) {
            listener.onLog(eventLog.toString());
        }
        fileWriter.writeLine(eventLog.toString());
    }

    public void setListener(OnLogPrinterListener listener) {
        this.listener = listener;
    }

}
