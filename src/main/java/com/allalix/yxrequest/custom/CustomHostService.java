package com.allalix.yxrequest.custom;

import com.allalix.network.BaseUrl;
import com.allalix.yxrequest.BuildConfig;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Calls to a host known only at run time (cloud storage upload): the full URL is passed in.
 */
@BaseUrl(baseUrl = BuildConfig.IMAGE_SERV_URL)
public interface CustomHostService {

    /**
     * Form upload of one file with the signed policy of the storage bucket.
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadFile(@Url String url,
                                  @Part("key") RequestBody key,
                                  @Part("signature") RequestBody signature,
                                  @Part("policy") RequestBody policy,
                                  @Part("accessKey") RequestBody accessKey,
                                  @Part MultipartBody.Part file);
}
