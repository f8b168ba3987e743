/*
 * Uploads files to a storage host in two steps: fetch a post policy from ImageService, then POST
 * the file as a multipart form to the policy's host through CustomHostService. The policy supplies
 * the host, key prefix, signature, policy, access key and bucket. Variants return the stored path
 * as a Flowable, as a blocking string, as a list for several files, or as the image URL fetched
 * after upload. Most failures become empty strings, null or empty results rather than errors.
 * buildUploadCall and uploadWithParams form the shared core.
 */
package com.allalix.yxrequest;

import android.text.TextUtils;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.okhttp.UploadFileRequestBody;
import com.allalix.yxrequest.custom.CustomHostService;
import com.allalix.yxrequest.imageServ.ImageService;
import com.allalix.yxrequest.imageServ.entity.BdyCheckKeyResult;
import com.allalix.yxrequest.imageServ.entity.BdyCloudParams;
import com.allalix.yxrequest.imageServ.entity.ImageUrl;
import com.allalix.yxrequest.imageServ.requ.BdyReq;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

import retrofit2.Call;
import retrofit2.Response;

public class UploadKSCloudUtil {

    /**
     * A null or empty bucket uses the default policy. On success it emits "/" + key without the
     * bucket, e.g. "/a.png". A non-zero code, missing data or a failed upload emits "".
     */
    public static Flowable<String> uploadFile(final File file, final String key, String bucket) {
        ImageService fileService = ServiceCreator.createService(ImageService.class);
        Flowable<YxHttpResult<BdyCloudParams>> flowable;
        if (TextUtils.isEmpty(bucket)) {
            flowable = fileService.fetchDefaultPostPolicy();
        } else {
            flowable = fileService.fetchPostPolicy(bucket);
        }
        // subscribeOn(io) runs both the policy request and the blocking upload inside map off the
        // main thread. There is no observeOn, so the result arrives on an io thread.
        return flowable.subscribeOn(Schedulers.io())
                .map(new Function<YxHttpResult<BdyCloudParams>, String>() {
                    @Override
                    public String apply(YxHttpResult<BdyCloudParams> result) throws Exception {
                        if (result.getCode() == 0) {
                            BdyCloudParams params = result.getData();
                            if (params == null) return "";
                            return uploadWithParams(file, key, params, true);
                        }
                        return "";
                    }
                });
    }

    /**
     * After a successful upload it switches to fetchImageUrl for the same bucket and key. Every
     * failure path emits an empty YxHttpResult instead of an error.
     */
    public static Flowable<YxHttpResult<ImageUrl>> uploadFileForImageUrl(final File file, final String key, String bucket) {
        ImageService fileService = ServiceCreator.createService(ImageService.class);
        Flowable<YxHttpResult<BdyCloudParams>> flowable;
        if (TextUtils.isEmpty(bucket)) {
            flowable = fileService.fetchDefaultPostPolicy();
        } else {
            flowable = fileService.fetchPostPolicy(bucket);
        }
        return flowable.subscribeOn(Schedulers.io())
                .flatMap(new Function<YxHttpResult<BdyCloudParams>, Publisher<YxHttpResult<ImageUrl>>>() {
                    @Override
                    public Publisher<YxHttpResult<ImageUrl>> apply(final YxHttpResult<BdyCloudParams> result) throws Exception {
                        if (result.getCode() == 0) {
                            BdyCloudParams params = result.getData();
                            if (params == null) {
                                return Flowable.just(new YxHttpResult());
                            }
                            try {
                                Response<ResponseBody> uploadResponse = buildUploadCall(file, key, params).execute();
                                // The body is closed to release the connection; only the status
                                // code matters here.
                                if (uploadResponse.body() != null) uploadResponse.body().close();
                                if (uploadResponse.code() == 200) {
                                    return fetchImageUrl(params.getBucket(), key);
                                }
                            } catch (IOException e) {
                                return Flowable.just(new YxHttpResult());
                            }

                        }
                        return Flowable.just(new YxHttpResult());
                    }
                });
    }

    /**
     * Blocks the calling thread. Only a null bucket picks the default policy; an empty string goes
     * to the bucket call. The policy's code is not checked, only that data exists. It returns null
     * when the policy request fails and "" when the upload fails.
     */
    public static String uploadFileSync(final File file, final String key, String bucket) {
        ImageService fileService = ServiceCreator.createService(ImageService.class);
        Call<YxHttpResult<BdyCloudParams>> postCall;
        if (bucket == null) {
            postCall = fileService.fetchPostPolicyCall();
        } else {
            postCall = fileService.fetchPostPolicyCallForBucket(bucket);
        }
        YxHttpResult<BdyCloudParams> result = null;
        try {
            Response<YxHttpResult<BdyCloudParams>> response = postCall.execute();
            if (response.isSuccessful()) {
                result = response.body();
            }
        } catch (IOException e) {
        }
        if (result != null && result.getData() != null) {
            return uploadWithParams(file, key, result.getData(), false);
        }
        return null;
    }

    /**
     * All or nothing: a null, missing or empty file, or any failed upload, returns an empty list
     * and drops the paths gathered so far. Files already sent stay stored. Uploads run one after
     * another.
     */
    public static Flowable<List<String>> uploadFiles(final List<File> files, final String key,
                                                     final String bucket) {
        // Both schedulers are io, so the blocking uploadFileSync calls inside map run on an io
        // thread.
        return Flowable.just(files).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<List<File>, List<String>>() {
                    @Override
                    public List<String> apply(List<File> lists) throws Exception {
                        if (lists == null || lists.size() == 0) {
                            return new ArrayList<>();
                        }
                        List<String> imageUrls = new ArrayList<String>();
                        for (File file : lists) {
                            if (file == null || !file.exists() || file.length() == 0) {
                                return new ArrayList<>();
                            }
                            // Every file gets a fresh UUID, after a non-empty key, so no file
                            // overwrites another.
                            String imageUrl = uploadFileSync(file, TextUtils.isEmpty(key) ? UUID.randomUUID().toString() : key + UUID.randomUUID(), bucket);

                            if (TextUtils.isEmpty(imageUrl)) {
                                return new ArrayList<>();
                            } else {
                                imageUrls.add(imageUrl);
                            }
                        }
                        return imageUrls;
                    }
                });
    }

    /**
     * Subscribes immediately and delivers the results on the main thread. It returns the
     * subscriber so the caller can dispose of it.
     */
    public static YxSubscriber<YxHttpResult<List<BdyCheckKeyResult>>> checkKeys(BdyReq requ, YxSubscriber<YxHttpResult<List<BdyCheckKeyResult>>> subscriber) {
        ImageService fileService = ServiceCreator.createService(ImageService.class);
        Flowable<YxHttpResult<List<BdyCheckKeyResult>>> flowable;
        flowable = fileService.checkUrlKeys(requ);
        return flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
    }

    /**
     * Like uploadFile, but namePrefix is used as the whole key and the emitted path includes the
     * bucket, e.g. "/img/photo".
     */
    public static Flowable<String> uploadFileWithBucket(final File file, final String namePrefix, String bucket) {
        ImageService fileService = ServiceCreator.createService(ImageService.class);
        Flowable<YxHttpResult<BdyCloudParams>> flowable;
        if (TextUtils.isEmpty(bucket)) {
            flowable = fileService.fetchDefaultPostPolicy();
        } else {
            flowable = fileService.fetchPostPolicy(bucket);
        }
        return flowable.subscribeOn(Schedulers.io())
                .map(new Function<YxHttpResult<BdyCloudParams>, String>() {
                    @Override
                    public String apply(YxHttpResult<BdyCloudParams> result) throws Exception {
                        if (result.getCode() == 0) {
                            BdyCloudParams params = result.getData();
                            if (params == null) return "";
                            return uploadWithParams(file, namePrefix, params, false);
                        }
                        return "";
                    }
                });
    }

    /**
     * Example: bucket "img", key "a.png" gives "/img/a.png" when isFullUrl is false and "/a.png"
     * when true. The path uses the key as given, not the prefixed key that was sent. Only HTTP 200
     * counts; an IOException or any other status gives "".
     */
    private static String uploadWithParams(File file, String key, BdyCloudParams params, boolean isFullUrl) {
        try {
            Response<ResponseBody> uploadResponse = buildUploadCall(file, key, params).execute();
            if (uploadResponse.body() != null) uploadResponse.body().close();
            if (uploadResponse.code() == 200) {
                return (isFullUrl ? "" : ("/" + params.getBucket())) + "/" + key;
            }
        } catch (IOException e) {
        }
        return "";
    }

    private static Call<ResponseBody> buildUploadCall(File file, String key, BdyCloudParams params) {
        String baseUrl = params.getHost().contains("https://") ? params.getHost() : "https://" + params.getHost();

        CustomHostService uploadService = ServiceCreator.createServiceWithUrl(CustomHostService.class, baseUrl);

        // The policy's key prefix is added unless already present: prefix "p" with key "a.png"
        // sends "p/a.png", while "p/a.png" is sent unchanged.
        String keyResult = key.startsWith(params.getKeyPrefix() + "/") ? key : (params.getKeyPrefix() + "/") + key;
        // Text form fields are sent with no media type; only the file part carries the multipart
        // type.
        RequestBody keyName = RequestBody.create(null, keyResult);
        RequestBody signature = RequestBody.create(null, params.getSignature());
        RequestBody policy = RequestBody.create(null, params.getPolicy());
        RequestBody accessKey = RequestBody.create(null, params.getAccessKey());
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), file);
        UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(requestBody, null);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), uploadFileRequestBody);

        // baseUrl serves both as the client's base and as the call's own URL argument.
        return uploadService.uploadFile(baseUrl, keyName, signature, policy, accessKey, part);
    }


    /**
     * Returns the Flowable without scheduling; the caller picks the thread. Inside
     * uploadFileForImageUrl it is subscribed within flatMap on the io thread.
     */
    public static Flowable<YxHttpResult<ImageUrl>> fetchImageUrl(String bucket, String key) {
        ImageService fileService = ServiceCreator.createService(ImageService.class);
        return fileService.fetchImageUrl(bucket, key);
    }
}
