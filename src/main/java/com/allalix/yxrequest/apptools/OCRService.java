/*
 * Retrofit interface with one GET that asks the api-main base URL to recognize an image by its
 * URL. Subject, delimeter and format go along as query parameters, and the reply is an OcrResult;
 * Retrofit omits any of them that is null.
 */
package com.allalix.yxrequest.apptools;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://api-main.example")
public interface OCRService {
    String IMAGE_OCR_PATH = "/v3/cuoti/image_ocr";

    @GET(IMAGE_OCR_PATH)
    Flowable<YxHttpResult<OcrResult>> recognizeImage( @Query("image_url") String imageUrl,
                                                      @Query("subject") String subject,
                                                      @Query("delimeter") String delimeter,
                                                      @Query("format") String format);
}
