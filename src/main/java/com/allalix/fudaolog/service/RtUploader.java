/*
 * Sends a decoded RtActions to the server synchronously and removes the source file once the
 * server accepts it. A non-null body with code 0 counts as success and returns 0; any other
 * outcome returns -1 and keeps the file.
 */
package com.allalix.fudaolog.service;

import android.util.Log;

import com.allalix.commonlog.YxLogger;
import com.allalix.commonlog.upload.Uploader;
import com.allalix.commonlog.upload.decode.LogData;
import com.allalix.fudaolog.service.request.RtActions;
import com.allalix.network.YxHttpResult;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RtUploader implements Uploader {
    /**
     * One map is reused across calls, so each upload overwrites the same two keys.
     */
    private Map<String, String> headers = new HashMap<>();
    private RtLogService service;

    public RtUploader() {
        // YxLogger must be set up with its Retrofit instance before this class is built.
        if (YxLogger.getInstance().retrofit == null) {
            throw new NullPointerException("logutils has not init!");
        }
        service = YxLogger.getInstance().retrofit.create(RtLogService.class);
    }

    @Override
    public long upload(Boolean needWrapper, File src, LogData data) {
        // Expects data produced by RtLogDecoder, whose payload is an RtActions.
        RtActions actions = (RtActions) data.getData();
        Call<YxHttpResult> call;
        // needWrapper picks /upload when true and /fetch_upload otherwise, and both paths set
        // identical headers; a null Boolean throws when unboxed.
        if (needWrapper) {
            headers.put("Token", YxLogger.getInstance().getLogHelper().getLogConfig("fd_do_not_be_evil").getToken());
            headers.put("LogTag", "fd_do_not_be_evil");
            call = service.upload(actions, headers);
        } else {
            headers.put("Token", YxLogger.getInstance().getLogHelper().getLogConfig("fd_do_not_be_evil").getToken());
            headers.put("LogTag", "fd_do_not_be_evil");
            call = service.fetchUpload(actions, headers);
        }
        YxHttpResult re = null;
        try {
            // Blocks the calling thread until the request finishes.
            Response<YxHttpResult> response = call.execute();
            // Retrofit gives a null body for a non-2xx response, which is then treated as failure.
            re = response.body();
        } catch (IOException e) {
            log("uploadActions " + e.getMessage());
        }
        boolean isSuc = re != null && re.getCode() == 0;
        if (isSuc) {
            log("&&上传成功，删除文件：" + src.getName());
            // A failed delete is only logged and still returns 0.
            if (!src.delete()) {
                log("文件删除失败");
            }
            return 0;
        }
        log("&&上传失败");
        return -1;
    }


    /**
     * Debug logging is printed only when YxLogger has debug enabled.
     */
    private void log(String s) {
        if (YxLogger.getInstance().debugEnabled) {
            Log.d("UploadTask.", s);
        }
    }
}
