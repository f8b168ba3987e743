/*
 * Called with the file once a log backup has finished.
 */
package com.allalix.commonlog.backup;

import java.io.File;

public interface BackupCallback {
    void onBackedUp(File backupFile);
}
