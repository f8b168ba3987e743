package com.allalix.commonlog.upload;

import com.allalix.commonlog.upload.decode.LogData;

import java.io.File;

/**
 * A return greater than 0 makes UploadTask2 delete older files and upload again.
 */
public interface Uploader {

    /**
     *
     * @param uploadEnabled 上传标志
     * @param file  日志文件
     * @param logData  日志内容
     * @return 大于0的值代表记录降级的时间点
     */
    long upload(Boolean uploadEnabled, File file, LogData logData);
}
