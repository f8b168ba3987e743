/*
 * Writes log entries to files off the caller's thread. println queues each entry, and a background
 * thread, started lazily on first use, takes entries one at a time in order. It hands each entry
 * to a pluggable LogPrinter together with the shared Writer, the backup strategy, the callback,
 * the file name generator and the flattener. The LogPrinter decides when to open, write and close
 * files. The Builder fills any part left unset before construction, and construction creates the
 * log directory. backupAndClose closes the current file and passes it to the backup callback.
 */
package com.allalix.commonlog.printer;

import android.util.Log;

import com.elvishew.xlog.flattener.DefaultFlattener;
import com.elvishew.xlog.flattener.Flattener;
import com.elvishew.xlog.internal.DefaultsFactory;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.backup.BackupStrategy;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;
import com.allalix.commonlog.YxLogger;
import com.allalix.commonlog.backup.BackupCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class YxFilePrinter implements Printer {

    private final String logDir;
    private final FileNameGenerator fileNameGenerator;
    private final BackupStrategy backupStrategy;
    private final BackupCallback backupCallback;
    private Flattener flattener;
    private LogPrinter logPrinter;
    private YxFilePrinter.Writer writer;
    private YxFilePrinter.Worker worker;
    private static final boolean DEBUG = true;


    private YxFilePrinter(YxFilePrinter.Builder builder) {
        this.logDir = builder.dir;
        this.fileNameGenerator = builder.fileNameGenerator;
        this.backupStrategy = builder.backupStrategy;
        this.backupCallback = builder.backupCallback;
        this.flattener = builder.flattener;
        this.logPrinter = builder.logPrinter;
        this.writer = new YxFilePrinter.Writer();
        this.worker = new YxFilePrinter.Worker();
        this.createLogDir();
    }

    /**
     * mkdirs also creates missing parents. Its result is not checked, and Writer.open creates the
     * file's parent directory again if it still does not exist.
     */
    private void createLogDir() {
        File dir = new File(this.logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        // This check is not locked, but start checks again under the Worker's lock, so two callers
        // racing here still start only one thread.
        if (!this.worker.isRunning()) {
            this.worker.start();
        }

        // The queue has no capacity limit, so put does not wait for space. Callers return as soon
        // as the entry is queued.
        this.worker.enqueue(new YxFilePrinter.LogItem(logLevel, tag, msg));
    }
    public void backupAndClose(){
        // The file must be read before close, because close sets it to null. If nothing is open,
        // the callback receives null. The worker thread keeps running afterwards.
        File bakFile = this.writer.getFile();
        this.writer.close();
        if (this.backupCallback != null) {
            this.backupCallback.onBackedUp(bakFile);
        }
    }

    public class Worker implements Runnable {
        /**
         * Entries pass from println callers to the single worker thread through this queue, which
         * keeps their order.
         */
        private BlockingQueue<YxFilePrinter.LogItem> queue = new LinkedBlockingQueue<>();
        /**
         * Read and written only inside synchronized blocks on this Worker, so callers on other
         * threads see a current value.
         */
        private boolean running;

        public Worker() {
        }

        void enqueue(YxFilePrinter.LogItem logItem) {
            try {
                queue.put(logItem);
            } catch (InterruptedException e) {
                if (YxLogger.getInstance().debugEnabled){
                    Log.d("enqueue",e.getMessage());
                }
                // The interrupt flag is restored so callers up the stack can see it, and the entry
                // that was being queued is lost.
                Thread.currentThread().interrupt();
            }
        }

        boolean isRunning() {
            synchronized (this) {
                return this.running;
            }
        }

        void start() {
            synchronized (this) {
                if (this.running) {
                    return;
                }
                (new Thread(this)).start();
                // The flag is set while the lock is still held, so a concurrent start or isRunning
                // call cannot see false once the new thread exists.
                this.running = true;
            }
        }

        public void run() {
            while (true) {
                try {
                    // Blocks until an entry is available. The loop has no other exit than the
                    // exception path below.
                    YxFilePrinter.LogItem logItem = this.queue.take();
                    if (logItem == null) {
                        return;
                    }

                    // Every entry is written by this one thread, in the order it was queued, using
                    // the printer's shared Writer and settings.
                    YxFilePrinter.this.logPrinter.write(logItem.level, logItem.tag, logItem.message, YxFilePrinter.this.writer, YxFilePrinter.this.backupStrategy, YxFilePrinter.this.backupCallback, YxFilePrinter.this.fileNameGenerator, YxFilePrinter.this.flattener);
                } catch (Exception e) {
                    if (YxLogger.getInstance().debugEnabled){
                        // getMessage can be null, so a fixed text is logged instead.
                        Log.d("run", e.getMessage()==null?"异常信息为空":e.getMessage());
                    }
                    synchronized (this) {
                        this.running = false;
                        return;
                    }
                }

            }
        }
    }

    private class LogItem {
        int level;
        String tag;
        String message;

        LogItem(int level, String tag, String message) {
            this.level = level;
            this.tag = tag;
            this.message = message;
        }
    }

    public static class Builder {
        String dir;
        FileNameGenerator fileNameGenerator;
        BackupStrategy backupStrategy;
        BackupCallback backupCallback;
        Flattener flattener;
        YxFilePrinter.LogPrinter logPrinter;

        /**
         * Only the directory is required. It is not checked here and is not given a default.
         */
        public Builder(String logDir) {
            this.dir = logDir;
        }

        public YxFilePrinter.Builder setFileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public YxFilePrinter.Builder setBackupStrategy(BackupStrategy backupStrategy) {
            this.backupStrategy = backupStrategy;
            return this;
        }

        public YxFilePrinter.Builder setFlattener(Flattener flattener) {
            this.flattener = flattener;
            return this;
        }

        public YxFilePrinter.Builder setLogPrinter(YxFilePrinter.LogPrinter logPrinter) {
            this.logPrinter = logPrinter;
            return this;
        }

        public YxFilePrinter.Builder setBackupCallback(BackupCallback backupCallback) {
            this.backupCallback = backupCallback;
            return this;
        }

        /**
         * Defaults are applied first, so the constructor receives a non-null value for each of the
         * five optional parts.
         */
        public YxFilePrinter build() {
            this.applyDefaults();
            return new YxFilePrinter(this);
        }

        private void applyDefaults() {
            if (this.fileNameGenerator == null) {
                this.fileNameGenerator = DefaultsFactory.createFileNameGenerator();
            }

            if (this.backupStrategy == null) {
                this.backupStrategy = DefaultsFactory.createBackupStrategy();
            }

            if (this.backupCallback == null) {
                this.backupCallback = new YxFilePrinter.DefaultBackupCallback();
            }

            if (this.flattener == null) {
                this.flattener = new DefaultFlattener();
            }

            if (this.logPrinter == null) {
                // The default LogPrinter has an empty body, so entries are dropped unless a real
                // LogPrinter is set.
                this.logPrinter = YxFilePrinter.LogPrinter.DEFAULT;
            }

        }
    }

    /**
     * Holds at most one open file, in append mode. file, filePath and bufferedWriter are all null
     * while nothing is open.
     */
    public class Writer {
        private File file;
        private String filePath;
        private BufferedWriter bufferedWriter;

        boolean isOpen() {
            return this.bufferedWriter != null;
        }

        String getFilePath() {
            return this.filePath;
        }

        public File getFile() {
            return this.file;
        }

        /**
         * The path is resolved against logDir, so open("a/app.log") targets logDir/a/app.log.
         * Missing parent directories and the file itself are created. On any failure the path and
         * file are reset to null and false is returned.
         */
        public boolean open(String filePath) {
            this.filePath = filePath;
            this.file = new File(YxFilePrinter.this.logDir, filePath);
            if (!this.file.exists()) {
                try {
                    File dir = this.file.getParentFile();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    boolean newFile = this.file.createNewFile();
                    // A false result from createNewFile is only logged, and the code still tries
                    // to open the file.
                    if (newFile==false&& YxLogger.getInstance().debugEnabled) {
                        Log.d("RtFilePrinter", "创建新文件失败");
                    }
                } catch (IOException e) {
                    if (YxLogger.getInstance().debugEnabled){
                        Log.d("open",e.getMessage());
                    }
                    this.filePath = null;
                    this.file = null;
                    return false;
                }
            }

            try {
                // Append mode keeps the lines already in the file when it is reopened.
                this.bufferedWriter = new BufferedWriter(new FileWriter(this.file, true));
                return true;
            } catch (Exception e) {
                if (YxLogger.getInstance().debugEnabled){
                    Log.d("open",e.getMessage());
                }
                this.filePath = null;
                this.file = null;
                return false;
            }
        }

        /**
         * Returns true when nothing was open. The finally block resets all three fields even when
         * closing fails, so the Writer ends up closed either way and false reports the failure.
         */
        public boolean close() {
            if (this.bufferedWriter != null) {
                try {
                    this.bufferedWriter.close();
                } catch (IOException e) {
                    if (YxLogger.getInstance().debugEnabled){
                        Log.d("close",e.getMessage());
                    }

                    return false;
                } finally {
                    this.bufferedWriter = null;
                    this.filePath = null;
                    this.file = null;
                }

                return true;
            } else {
                return true;
            }
        }

        /**
         * Call this only while the Writer is open. Otherwise the null bufferedWriter throws a
         * NullPointerException, which this method does not catch. Flushing after each line sends
         * it to the file right away, at the cost of one write per line. An IOException only prints
         * a stack trace, and the line is lost.
         */
        public void writeLine(String content) {
            try {
                this.bufferedWriter.write(content);
                this.bufferedWriter.newLine();
                this.bufferedWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Does the actual file handling for one entry. It gets everything it needs through its
     * parameters, so it can choose file names, rotate files, format lines and call back on backup.
     */
    public interface LogPrinter {
        YxFilePrinter.LogPrinter DEFAULT = new YxFilePrinter.LogPrinter() {
            @Override
            public void write(int logLevel, String tag, String message, Writer writer, BackupStrategy backupStrategy, BackupCallback backupCallback, FileNameGenerator fileNameGenerator, Flattener flattener) {
            }
        };

        void write(int logLevel, String tag, String message, Writer writer, BackupStrategy backupStrategy, BackupCallback backupCallback, FileNameGenerator fileNameGenerator, Flattener flattener);
    }

    /**
     * Used when no callback is set. Its onBackedUp does nothing.
     */
    private static class DefaultBackupCallback implements BackupCallback {
        DefaultBackupCallback() {
        }

        @Override
        public void onBackedUp(File originalFile) {
        }
    }
}
