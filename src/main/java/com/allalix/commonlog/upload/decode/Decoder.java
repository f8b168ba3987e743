package com.allalix.commonlog.upload.decode;

import java.io.File;

/**
 * A null return makes UploadTask2 delete the file as invalid.
 */
public interface Decoder {

    /**
     * 日志文件 -> LogData
     *
     * @param file 日志文件
     * @return LogData
     */
    LogData decode(File file);
}
