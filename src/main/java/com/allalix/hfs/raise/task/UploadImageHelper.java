/*
 * For a stored practice record, it finds each image answer, checks the local file, uploads it
 * synchronously to a key made from the user id and the current time, and writes the returned URL
 * back into the answer. The responses come from PracticeStatusImpl, so those objects are the ones
 * changed. No scheduler is set here, so the blocking uploads run on whatever thread subscribes.
 */
package com.allalix.hfs.raise.task;

import android.text.TextUtils;

import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.room.student.impl.PracticeStatusImpl;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.UploadKSCloudUtil;
import com.allalix.yxrequest.raise.entity.question.Answer;
import com.allalix.yxrequest.raise.entity.question.Response;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片
 */
public class UploadImageHelper {

    // Strips leading zeros from the user id.
    private static String delete0(String userId) {
        // Null or empty input gives null.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (!userId.startsWith("0")) {
            return userId;
        }
        // For example, "0012" becomes "12", and an id made only of zeros becomes "".
        return userId.replaceAll("^(0+)", "");
    }

    /**
     * 返回一个空列表，表明上传失败，否则上传成功
     * 如何才是上传失败呢？
     * 1、上传了一个不存在的文件
     * 2、上传空文件
     * 3、上传的文件生成的url是一个空字符串
     */
    public static Flowable<List<Response>>   uploadAnswerImages(String recordId){
        // just emits the one id, so the map and all its uploads run once per subscription.
        return Flowable.just(recordId).map(new Function<String, List<Response>>() {
            @Override
            public List<Response> apply(String recordId) throws Exception {
                List<Response> responses = PracticeStatusImpl.INSTANCE.getResponses(recordId);
                for (Response response : responses) {
                    List<Answer> answers = response.getAnswers();
                    if (ListUtils.isEmpty(answers)) {
                        continue;
                    }
                    for (int i = 0; i < answers.size(); i++) {
                        Answer answer = answers.get(i);
                        // a sub-question left empty keeps a null slot: nothing to upload
                        if (answer == null) {
                            continue;
                        }
                        // Only answers whose type is "image" are uploaded; other types keep their
                        // value.
                        if(answer.getType().equals("image")) {
                            File file = new File(answer.getValue());
                            if (!file.exists()) {
                                responses = null;
                                // This break only leaves the current response's answers. The outer
                                // loop keeps going over the original list, but an empty list is
                                // still returned.
                                break;
                            }
                            if (file.length() == 0) {
                                responses = null;
                                break;
                            }
                            // The user id is turned into a String and stripped of leading zeros
                            // before it goes into the key.
                            String userId = CommonSPCache.getUserId()+"";
                            userId = delete0(userId);
                            // The time and the index are joined as text, not added. A time ending
                            // in 123 with i = 2 gives a name ending in 1232.jpg.
                            String saveKey = "production/" + "znlx" + "/" + userId + "/" + System.currentTimeMillis() + i+ ".jpg";
                            // The call blocks until the upload finishes; an empty URL counts as a
                            // failed upload.
                            String url = UploadKSCloudUtil.uploadFileSync(file, saveKey, null);
                            if (TextUtils.isEmpty(url)) {
                                responses = null;
                                break;
                            }
                            // The local path is replaced by the uploaded URL on the same Answer
                            // object.
                            answer.setValue(url);
                        }
                    }
                }

                // Any failure above set responses to null, so callers get an empty list rather
                // than null.
                return responses == null ? new ArrayList<Response>() : responses;
            }
        });
    }
}
