/*
 * Uploads picked images to cloud storage and runs the steps that turn a question photo into
 * knowledge points, reporting each step through the view's callbacks. uploadImages uploads a batch
 * and counts results to decide when to report completion. submitImage uploads one image and passes
 * its URL to onUploadOcrImageSuc. uploadTiGan sends a URL to OCR and, on non-empty text, calls
 * predict, which converts the prediction map into KnowledgeChildren. ocrImage fetches knowledge
 * for an image id directly. Every request is composed with ioToMain and registered through
 * view.addDisposable.
 */
package com.allalix.app_tools.error.present;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.request.target.Target;
import com.allalix.app_tools.error.contract.KnowledgeContract;
import com.allalix.app_tools.error.entity.ImageParameter;
import com.allalix.app_tools.error.task.OCRTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.UploadKSCloudUtil;
import com.allalix.yxrequest.apptools.OcrResult;
import com.allalix.yxrequest.apptools.PredictReq;
import com.allalix.yxrequest.imageServ.entity.ImageUrl;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeChildren;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.reactivestreams.Publisher;

public class ImagePresenter implements KnowledgeContract.ImageBasePresent {
    private KnowledgeContract.ImageView view;
    /**
     * One OCRTask serves uploadTiGan, predict and ocrImage.
     */
    private OCRTask ocrTask = new OCRTask();

    public ImagePresenter(KnowledgeContract.ImageView view) {
        this.view = view;
    }

    @Override
    public void uploadImages(List<ImageParameter> photos) {

        // counter shared by the callbacks; completion is reported once it reaches the number of photos
        final int[] imageIndex = {1};
        // Example: three photos start the counter at 1, so after three results it is 4 and the
        // completion check passes; an empty list completes at once with 0 <= 1, so completion is
        // still reported.
        final int size = photos.size();
        view.showProgress();
        // flatMap merges the inner uploads, so results arrive in the order the uploads emit them,
        // not necessarily in the order of the photos.
        view.addDisposable(Flowable.fromIterable(photos)
                .flatMap((Function<ImageParameter, Publisher<String>>) imageParameter -> {
                    // A photo without a key is never read or uploaded; the empty string it emits
                    // is counted and reported as a failure in call.
                    if (TextUtils.isEmpty(imageParameter.getKey())) {
                        return Flowable.just("");
                    }

                    File file = GlideUtil.getImageFile(
                            view.context(), imageParameter.getUri(), Target.SIZE_ORIGINAL,
                            Target.SIZE_ORIGINAL);
                    if (file != null) {
                        // The file's byte length is stored on the parameter before uploading, so
                        // the caller's ImageParameter carries the size afterwards.
                        imageParameter.setSize(file.length());
                        return UploadKSCloudUtil.uploadFile(
                                file, imageParameter.getKey(), null);
                    }
                    // An image that could not be resolved to a file also emits an empty string,
                    // which takes the same failure path as a missing key.
                    return Flowable.just("");
                })

                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<String>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view.onUploadImageFailure() != null) {
                            view.onUploadImageFailure().invoke();
                        }
                        view.toast("图片上传失败");
                        // An error ends the stream and onComplete never runs, so completion is
                        // reported here too.
                        imageIndex[0] = size;
                        if (size <= imageIndex[0]) {
                            if (view.onUploadImageComplete() != null) {
                                view.onUploadImageComplete().invoke();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Completion is reported once, when the stream ends, after every result
                        // has passed through call.
                        if (size <= imageIndex[0]) {
                            if (view.onUploadImageComplete() != null) {
                                view.onUploadImageComplete().invoke();
                            }
                        }
                    }

                    @Override
                    public void call(String s) {

                        // The counter rises before the branch, so failed uploads count towards
                        // completion just like successful ones.
                        imageIndex[0]++;
                        if (TextUtils.isEmpty(s)) {
                            if (view.onUploadImageFailure() != null) {
                                view.onUploadImageFailure().invoke();
                            }
                        } else {
                            if (view.onUploadImageSuc() != null) {
                                view.onUploadImageSuc().invoke(s);
                            }
                        }
                    }
                }));
    }


    @Override
    public void submitImage(ImageParameter imageParameter) {
        // The progress shown here is not dismissed on the success path of this method; see the
        // source below.
        view.showProgress("正在识别知识点，确认已选择正确学科...", true);
        // The source emits the file when it exists and otherwise completes with no item, in which
        // case nothing is uploaded and onComplete only dismisses progress without any failure
        // callback. After emitting a file it does not complete, so onComplete does not run on
        // success and dismissal is left to the error and failure branches or to the later
        // uploadTiGan and predict calls.
        Flowable<File> flowable = Flowable.create(e -> {
            File file = GlideUtil.getImageFile(
                    view.context(), imageParameter.getUri(), Target.SIZE_ORIGINAL,
                    Target.SIZE_ORIGINAL);
            if (file != null && file.exists()) {
                e.onNext(file);
            } else {
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
        view.addDisposable(flowable
                .flatMap((Function<File, Publisher<YxHttpResult<ImageUrl>>>) file -> {
                    if (file != null) {
                        return UploadKSCloudUtil.uploadFileForImageUrl(
                                file, imageParameter.getKey(), null);
                    } else {
                        // An empty result has no data, so call treats it as a failure.
                        return Flowable.just(new YxHttpResult<>());
                    }
                })
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<ImageUrl>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissProgress();
                        // onOcrFailure is invoked without a null check, so the view must supply it
                        // before calling this method.
                        view.onOcrFailure().invoke(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.dismissProgress();
                    }

                    @Override
                    public void call(YxHttpResult<ImageUrl> imageUrlYxHttpResult) {
                        // Success needs code 0, data present and a non-empty URL; anything else
                        // dismisses progress, shows a toast and passes the server message to
                        // onOcrFailure.
                        if (imageUrlYxHttpResult.getCode() == 0
                                && imageUrlYxHttpResult.getData() != null
                                && !TextUtils.isEmpty(imageUrlYxHttpResult.getData().getUrl())) {

                                view.onUploadOcrImageSuc().invoke(imageUrlYxHttpResult.getData().getUrl());

                        } else {
                            view.dismissProgress();
                            view.toast("同学暂未识别出来，建议每次裁剪一道题");
                            view.onOcrFailure().invoke(imageUrlYxHttpResult.getMsg());

                        }
                    }
                }));
    }

    @Override
    public void uploadTiGan(String url, String subject, String grade) {
        // The OCR request uses the two fixed option strings shown together with the given URL and
        // subject; this method shows no progress of its own and only dismisses one that is already
        // showing.
        view.addDisposable(ocrTask.ocr(url, subject, "space", "paragraph")
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<OcrResult>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissProgress();
                    }

                    @Override
                    public void call(YxHttpResult<OcrResult> ocrResultYxHttpResult) {
                        if (ocrResultYxHttpResult.getCode() == 0
                                && ocrResultYxHttpResult.getData() != null) {
                            String data = ocrResultYxHttpResult.getData().getData();
                            if (!TextUtils.isEmpty(data)) {
                                // The recognised text goes to the view first; the prediction
                                // request is then built from the same text, with grade and subject
                                // converted through PredictGrade and PredictSubject.
                                view.onOcrSuc().invoke(data);
                                PredictReq reqData = new PredictReq();
                                reqData.setGrade(PredictGrade.getGrade(grade));
                                reqData.setSubject(PredictSubject.getName(subject));
                                reqData.setQues(ocrResultYxHttpResult.getData().getData());
                                // predict dismisses progress when it terminates, so this branch
                                // does not dismiss it here.
                                predict(reqData);
                            } else {
                                view.toast("同学暂未识别出来，建议每次裁剪一道题");
                                view.dismissProgress();
                            }
                        } else {
                            view.toast("同学暂未识别出来，建议每次裁剪一道题");
                            view.dismissProgress();
                        }

                    }
                }));
    }

    @Override
    public void predict(PredictReq reqData) {
        view.addDisposable(ocrTask.predict(reqData)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate((() -> view.dismissProgress()))
                .subscribeWith(new YxSubscriber<YxHttpResult<HashMap<String, List<List<Object>>>>>() {
                    @Override
                    public void call(YxHttpResult<HashMap<String, List<List<Object>>>> hashMapYxHttpResult) {
                        // A non-zero code or missing data delivers nothing to the view; only
                        // progress is dismissed through doAfterTerminate.
                        if (hashMapYxHttpResult.getCode() == 0 && hashMapYxHttpResult.getData() != null) {
                            HashMap<String, List<List<Object>>> data = hashMapYxHttpResult.getData();
                            List<KnowledgeChildren> knowledges = new ArrayList<>();
                            // Any exception, such as an empty map making next() throw, is
                            // swallowed and whatever was collected so far is still delivered; an
                            // empty map therefore yields an empty list.
                            try {
                                // only the first entry is read; each item's first element holds a knowledge point
                                List<List<Object>> res = data.values().iterator().next();
                                for (List<Object> item : res) {
                                    if (!ListUtils.isEmpty(item)) {
                                        // Round-tripping the element through JSON turns the
                                        // generically parsed object into a KnowledgeChildren.
                                        String json = JsonUtils.toJson(item.get(0));
                                        if (!TextUtils.isEmpty(json)) {
                                            KnowledgeChildren knowledgeChildren = JsonUtils.fromJson(json, (Type) KnowledgeChildren.class);
                                            knowledges.add(knowledgeChildren);
                                        }
                                    }
                                }
                            } catch (Exception ignore) {

                            }
                            // Called without a null check, unlike in ocrImage, so the view must
                            // supply onGetKnowledge.
                            view.onGetKnowledge().invoke(knowledges);
                        }
                    }
                }));
    }

    @Override
    public void ocrImage(String imageId) {
        // Like predict, this shows no progress itself but dismisses any that is showing; a
        // non-zero code or null data reports nothing.
        view.addDisposable(ocrTask.getKnowledge(imageId)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate((() -> view.dismissProgress()))
                .subscribeWith(new YxSubscriber<YxHttpResult<List<KnowledgeChildren>>>() {

                    @Override
                    public void call(YxHttpResult<List<KnowledgeChildren>> listYxHttpResult) {
                        if (listYxHttpResult.getCode() == 0 && listYxHttpResult.getData() != null) {
                            if (view.onGetKnowledge() != null) {
                                view.onGetKnowledge().invoke(listYxHttpResult.getData());
                            }
                        }
                    }
                }));
    }

    @Override
    public void uploadImage(Uri uri) {

    }
}
