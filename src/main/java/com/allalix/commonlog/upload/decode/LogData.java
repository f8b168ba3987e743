package com.allalix.commonlog.upload.decode;

/**
 * What a Decoder makes of one log file: the request body its Uploader sends (BossActions,
 * RtActions, ...).
 */
public class LogData {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
