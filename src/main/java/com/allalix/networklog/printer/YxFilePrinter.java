/*
 * Appends log lines to files under one directory, writing them on a background thread. print()
 * starts the worker thread on first use and puts each line on an unbounded LinkedBlockingQueue.
 * The worker takes lines one at a time and passes them to writeItem. writeItem writes to the file
 * the Writer has open. When no file is open, or the backup callback rejects the current one, it
 * opens a new file named from the current time. If the worker's loop throws, the running flag is
 * cleared, so the next print() starts a new thread that drains the lines still queued.
 */
package com.allalix.networklog.printer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class YxFilePrinter {

    /**
     * When false, print() returns at once: nothing is queued and no thread is started.
     */
    private static final boolean ENABLED = true;

    private final String logDir;

    private final BackUpCallback backUpCallback;

    /**
     * Asked for a name with the current time in milliseconds each time a new file is needed; a
     * null or blank result makes writeItem throw.
     */
    final FileNameGenerator fileNameGenerator;

    Writer writer;

    private Worker worker;

    /**
     * The directory is created here, but the worker thread does not start until the first print().
     */
    public YxFilePrinter(Builder builder) {
        this.logDir = builder.logDir;
        this.backUpCallback = builder.backUpCallback;
        this.fileNameGenerator = builder.fileNameGenerator;
        writer = new Writer();
        worker = new Worker();
        createLogDir();
    }

    private void createLogDir() {
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * The queue has no capacity limit, so put() does not wait on the writing thread and the caller
     * returns at once.
     */
    public void print(String content) {
        if (!ENABLED) return;

        if (!worker.isRunning()) {
            worker.start();
        }
        worker.enqueue(new LogItem(content));
    }

    protected class Writer {

        private BufferedWriter bufferedWriter;
        private File file;
        private String fileName;

        boolean isOpen() {
            return bufferedWriter != null;
        }

        String getFileName() {
            return fileName;
        }

        File getFile() {
            return file;
        }

        /**
         * Opens the file in append mode, so lines from an earlier run are kept. On any failure,
         * file and fileName go back to null, so writeItem tries to open a file again on the next
         * line.
         */
        boolean open(String fileName) {
            this.fileName = fileName;
            file = new File(logDir, fileName);
            if (!file.exists()) {
                try {
                    File parentFile = file.getParentFile();
                    if(!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    this.fileName = null;
                    this.file = null;
                    return false;
                }
            }
            try {
                bufferedWriter = new BufferedWriter(new FileWriter(file, true));
                return true;
            } catch (Exception e) {
                this.fileName = null;
                this.file = null;
                return false;
            }
        }

        /**
         * State is cleared in finally, so the Writer counts as closed even when close() throws;
         * only that case returns false.
         */
        boolean close() {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    return false;
                } finally {
                    bufferedWriter = null;
                    fileName = null;
                    file = null;
                }
            }
            return true;
        }

        /**
         * Flushes after every line so each line reaches the file before the next one is taken;
         * write errors are dropped silently.
         */
        void writeLine(String line) {
            try {
                bufferedWriter.write(line);
                bufferedWriter.newLine();
                bufferedWriter.flush();
            } catch (IOException e) {
            }
        }
    }

    /**
     * open() only sets file when the BufferedWriter was created, so a non-null file means
     * writeLine has a writer to use. Example: on the first line file is null, so a name is
     * generated, the file is opened and the line written. Later, if shouldIgnore(file) returns
     * true, the file is closed, passed to backUp(), and a new file is opened for the same line.
     */
    void writeItem(String content) {
        File file = writer.getFile();
        boolean shouldIgnore = false;
        if (file != null && file.exists()) {
            shouldIgnore = backUpCallback != null && backUpCallback.shouldIgnore(file);
            if (!shouldIgnore) {
                writer.writeLine(content);
                return;
            }
        }
        if (shouldIgnore) {
            writer.close();
            if (backUpCallback != null) {
                backUpCallback.backUp(file);
            }
        }
        // After the backup branch this does nothing. It matters when the open file was deleted
        // from disk: the old writer is released before a new file is opened.
        writer.close();
        long current = System.currentTimeMillis();
        String fileName = fileNameGenerator.generateName(current);
        if (fileName == null || fileName.trim().length() == 0) {
            throw new IllegalArgumentException("File name should not be empty.");
        }
        // If the file cannot be opened, this line is lost; the next line tries again.
        if (!writer.open(fileName))
            return;
        writer.writeLine(content);
    }

    public static class Builder {

        String logDir;

        BackUpCallback backUpCallback;

        FileNameGenerator fileNameGenerator;

        public Builder(String logDir) {
            this.logDir = logDir;
        }

        public Builder setFileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder setBackUpCallback(BackUpCallback backUpCallback) {
            this.backUpCallback = backUpCallback;
            return this;
        }

        public YxFilePrinter build() {
            return new YxFilePrinter(this);
        }
    }

    private class LogItem {

        String content;

        LogItem(String content) {
            this.content = content;
        }
    }

    private class Worker implements Runnable {

        private BlockingQueue<LogItem> queue;

        /**
         * Read and written only while holding this Worker's monitor, both by print() and by the
         * worker thread.
         */
        private boolean running;

        Worker() {
            queue = new LinkedBlockingQueue<>();
        }

        void enqueue(LogItem item) {
            try {
                queue.put(item);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        boolean isRunning() {
            synchronized (this) {
                return running;
            }
        }

        void start() {
            synchronized (this) {
                if (running) {
                    return;
                }
                // The thread starts and the flag is set inside the same synchronized block, so two
                // threads calling print() at once start only one worker.
                Thread worker = new Thread(this);
                worker.start();
                running = true;
            }
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // take() waits while the queue is empty, so the thread stays alive between
                    // lines.
                    LogItem item = queue.take();
                    if (item == null) {
                        break;
                    }
                    writeItem(item.content);
                }
            } catch (Exception e) {
                synchronized (this) {
                    running = false;
                }
            }
        }
    }
}
