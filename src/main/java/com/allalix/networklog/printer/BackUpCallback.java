/*
 * Hooks to test, back up, and stop checking the file currently being written.
 */
package com.allalix.networklog.printer;

import java.io.File;

public interface BackUpCallback {

    /**
     * 正在备份
     */
    boolean shouldIgnore(File current);

    /**
     * 开始备份
     */
    void backUp(File current);

    /**
     * 无需再检测
     */
    void stop();
}
