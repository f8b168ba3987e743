/*
 * Groups pairs of presenter and view interfaces, one pair per feature: image upload and OCR,
 * question filters, book configuration, knowledge points, version knowledge, and marked questions.
 * Each presenter method starts a load, upload, mark or delete, and the paired view receives the
 * outcome. Four of the six view interfaces return Kotlin function objects instead of taking
 * results as parameters, so a caller first obtains the callback and then invokes it with the
 * result. VersionKnowledgeView and WrongQuesView declare ordinary void methods instead, and all
 * six views extend BaseView.
 */
package com.allalix.app_tools.error.contract;

import android.net.Uri;

import com.allalix.app_tools.error.entity.ImageParameter;
import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.apptools.PredictReq;
import com.allalix.yxrequest.apptools.QuesMarkReq;
import com.allalix.yxrequest.apptools.RemainRightResult;
import com.allalix.yxrequest.apptools.WrongQues;
import com.allalix.yxrequest.tikuApi.entity.BookKnowledge;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionFilter;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeChildren;
import com.allalix.yxrequest.tikuApi.entity.VersionKnowledge;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface KnowledgeContract {

    /**
     * Every member returns a callback: results that carry data take one argument, while the two
     * Function0 members report failure or completion with no value.
     */
    public interface ImageView extends BaseView{
        public Function1<String,Unit> onUploadImageSuc();

        public Function1<String,Unit> onUploadTiGanSuc();

        public Function0<Unit> onUploadImageFailure();

        public Function1<String,Unit> onOcrSuc();

        public Function1<String,Unit> onOcrFailure();

        public Function1<List<KnowledgeChildren>,Unit> onGetKnowledge();

        public Function1<String,Unit> onUploadOcrImageSuc();

        public Function0<Unit> onUploadImageComplete();
    }

    /**
     * Uploads come in batch, single-Uri and single-ImageParameter forms, while uploadTiGan takes
     * an image URL string rather than a Uri.
     */
    public interface ImageBasePresent{
        public void uploadImages(List<ImageParameter> list);

        public void uploadImage(Uri uri);

        public void submitImage(ImageParameter image);

        public void uploadTiGan(String subject, String knowledgeId, String imgUrl);

        public void ocrImage(String url);

        public void predict(PredictReq predictReq);
    }

    public interface QuesFilterPresenter{

        /**
         * hasOwner is a plain flag, and the matching view callback also carries a Boolean next to
         * the filter list.
         */
        public void loadQuesFilters(String examId, boolean hasOwner);
    }

    public interface QuesFiltersView extends BaseView{

        /**
         * Invoked with the filter list first and the Boolean second, since Function2 requires both
         * arguments.
         */
        public Function2<List<ExamQuestionFilter>,Boolean,Unit> onQuesFilterSuc();

        public Function1<String,Unit> onFailure();
    }

    public interface BookConfigPresent{

        public void loadBookConfig();

        /**
         * Narrows loadBookConfig by subject and exam id, and both calls report back through the
         * same two view callbacks.
         */
        public void loadBookConfigFor(String subject, String examId);
    }

    public interface BookConfigView extends BaseView{

        public Function1<ExamQuestionBookConfig,Unit>  onGetExamQuestionBookConfig();

        public Function1<String,Unit> onFailure();

    }

    public interface KnowledgePointPresent{
        public void loadKnowledgePoints(long bookState, String subject);
    }

    public interface KnowledgePointView extends BaseView{
        public Function1<BookKnowledge,Unit> onGetKnowledgeSuc();

        public Function1<String,Unit> onFailure();
    }

    public interface VersionKnowledgePresent{

        public void loadVersionKnowledge(String subject, String grade, String session);
    }

    public interface VersionKnowledgeView extends BaseView{

        /**
         * Receives String-keyed entries together with a separate knowledge id, while onFailure
         * below takes no message, unlike the failure callbacks of the other views.
         */
        public void onGetVersionKnowledgeSuc(HashMap<String, VersionKnowledge> map, String knowledgeId);

        public void onFailure();
    }

    public interface WrongQuesPresent{

        /**
         * Besides the view methods, this call takes its own String callback.
         */
        public void markQues(QuesMarkReq quesMarkReq, Function1<String, Unit> callback);

        public void getCt(String appCtId);

        /**
         * A question can be deleted by passing the whole WrongQues object or just its id.
         */
        public void  deleteQues(WrongQues wrongQues);

        public void deleteQuesById(String appCtId);

        public void loadRemainRight();
    }

    public interface WrongQuesView extends BaseView{
        public void onPostCtSuc(String appCtId);

        public void onDeleteSuc(String appCtId);

        public void onGetCtSuc(WrongQues wrongQues);

        /**
         * The id is passed back, so the view can tell which of several deletions failed.
         */
        public void onDeleteFailure(String appCtId);

        public void onGetCtFailure();

        public void onRemainRightFailure();

        public void onGetRemainRight(RemainRightResult remainRightResult);
    }
}
