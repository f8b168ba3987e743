/*
 * Wraps the TikuService endpoints used by the English follow-read screens and returns each call as
 * a Flowable. Each method builds a request from its arguments, fixed strings and the knowledge
 * version in KnowledgePref. The three detail fetchers turn an id list into a comma-separated
 * string. After a successful response they attach to each sentence or word the audio result stored
 * locally under the same id, so screens can show earlier scores. Only the two rank fetchers apply
 * YxSchedulers; the other Flowables come back without scheduling, so callers choose the threads.
 */
package com.allalix.hfs.englishfollowread;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.room.student.impl.EnglishFollowReadAudioResultImpl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.FileUtil;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowRankList;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadAudioResult;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadBookResource;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadDialogDetail;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadSentenceDetail;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadWordDetail;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;
import com.allalix.yxrequest.tikuApi.request.BookChapterReq;
import com.allalix.yxrequest.tikuApi.request.EnglishBookReq;
import com.allalix.yxrequest.tikuApi.request.ReadAudioReq;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

public class EnglishFollowReadTask {

    /**
     * Created once in the constructor and shared by every fetch method; each method only builds a
     * request and hands it to this service.
     */
    private TikuService tikuService;

    public EnglishFollowReadTask() {
        // ServiceCreator builds the service instance once per task object.
        tikuService = ServiceCreator.create(TikuService.class);
    }

    public Flowable<YxHttpResult<ScoreEnglishReadPK>> fetchBookPk(String phase, String subjectName
            , String knowledgeVersion, long knowledgeTypes) {
        // The first and third arguments are fixed, so only phase, subject name, knowledge version
        // and knowledge types vary between calls.
        EnglishBookReq bookReq = new EnglishBookReq("book", phase, "英语", subjectName, knowledgeVersion, knowledgeTypes);
        return tikuService.getEnglishReadPk(bookReq);
    }

    public Flowable<YxHttpResult<ExamQuestionBookConfig>> fetchExamBookConfig() {
        // Takes no arguments because both the subject and the phase are fixed strings, so this
        // config is always requested for the same subject and phase.
        return tikuService.getExamQuestionBookConfig("英语", "初中");
    }

    public Flowable<YxHttpResult<List<EnglishFollowReadSentenceDetail>>> fetchSentenceDetails(List<Long> ids) {
        String strList = JsonUtils.toJson(ids);
        // The JSON text of the list has brackets at both ends, and dropping the first and last
        // characters leaves the bare ids: [12,34] becomes 12,34, and an empty list becomes an
        // empty string.
        strList = strList.substring(1, strList.length() - 1);
        return tikuService.getSentenceDetails(strList).map(new Function<YxHttpResult<List<EnglishFollowReadSentenceDetail>>,
                YxHttpResult<List<EnglishFollowReadSentenceDetail>>>() {
            @Override
            public YxHttpResult<List<EnglishFollowReadSentenceDetail>> apply(@NonNull YxHttpResult<List<EnglishFollowReadSentenceDetail>>
                                                                                     listYxHttpResult) throws Exception {
                //取得sentence后，与本地数据进行结合
                if (listYxHttpResult.getCode() == 0) {
                    List<EnglishFollowReadSentenceDetail> details = listYxHttpResult.getData();
                    //没有数据则直接返回
                    if (details == null || details.size() <= 0) {
                        return listYxHttpResult;
                    }

                    // Runs only when the code is 0 and the data is non-empty. Each detail's id is
                    // looked up in the local audio result store, and a found result replaces the
                    // detail's result, while a miss leaves whatever the server sent. The list is
                    // changed in place and the same wrapper is returned.
                    for (int i = 0; i < details.size(); i++) {
                        EnglishFollowReadSentenceDetail detail = details.get(i);
                        EnglishFollowReadAudioResult englishFollowReadAudioResult = EnglishFollowReadAudioResultImpl.INSTANCE.findById(detail.getId());
                        if (englishFollowReadAudioResult != null) {
                            detail.setResult(englishFollowReadAudioResult);
                        }
                    }
                }

                return listYxHttpResult;
            }
        });
    }

    public Flowable<YxHttpResult<List<EnglishFollowReadWordDetail>>> fetchWordDetails(List<Long> ids) {
        String strList = JsonUtils.toJson(ids);
        // Same bracket stripping as for sentences; the word ids go to a different endpoint.
        strList = strList.substring(1, strList.length() - 1);
        return tikuService.getWordDetails(strList).map(new Function<YxHttpResult<List<EnglishFollowReadWordDetail>>
                , YxHttpResult<List<EnglishFollowReadWordDetail>>>() {

            @Override
            public YxHttpResult<List<EnglishFollowReadWordDetail>> apply(@NonNull YxHttpResult<List<EnglishFollowReadWordDetail>>
                                                                                 listYxHttpResult) throws Exception {

                //取得word后，与本地数据进行结合
                if (listYxHttpResult.getCode() == 0) {
                    List<EnglishFollowReadWordDetail> details = listYxHttpResult.getData();
                    //没有数据则直接返回
                    if (details == null || details.size() <= 0) {
                        return listYxHttpResult;
                    }

                    // Same merge as for sentences: only non-null local results, matched by word
                    // id, are set on each word.
                    for (int i = 0; i < details.size(); i++) {
                        EnglishFollowReadWordDetail detail = details.get(i);
                        EnglishFollowReadAudioResult englishFollowReadAudioResult = EnglishFollowReadAudioResultImpl.INSTANCE.findById(detail.getId());
                        if (englishFollowReadAudioResult != null) {
                            detail.setResult(englishFollowReadAudioResult);
                        }
                    }
                }

                return listYxHttpResult;
            }
        });
    }


    public Flowable<YxHttpResult> fetchBookChapters(long bookId, List<String> chapters){
        // The knowledge version is read from preferences when this method is called, not when the
        // Flowable is subscribed, so a later change in preferences does not affect a request
        // already built.
        String knowledgeVersion = KnowledgePref.getKnowledgeVersion();
        BookChapterReq req = new BookChapterReq(bookId, "book", knowledgeVersion, chapters);
        return tikuService.postBookChapters(req);
    }

    public Flowable<YxHttpResult<EnglishFollowReadAudioResult>> uploadReadAudio(long sentenceId, String catalogName,
                                                                                String wordPk, String mediaType, String audioUrl,
                                                                                File audioFile) {

        // The file is encoded synchronously on the caller's thread when this method runs, before
        // any subscription, so a large file costs time here and not on the stream's scheduler.
        String audio = FileUtil.encodeToString(audioFile);
        ReadAudioReq req = new ReadAudioReq(sentenceId, catalogName, wordPk, mediaType, audioUrl, audio);
        return tikuService.uploadReadAudio(req);
    }


    public Flowable<YxHttpResult<EnglishFollowReadBookResource>> fetchBookResource() {
        String knowledgeVersion = KnowledgePref.getKnowledgeVersion();
        return tikuService.getBookResource(knowledgeVersion);
    }

    public Flowable<YxHttpResult<EnglishFollowRankList>> fetchWordRank(String wordId) {
        // Applies YxSchedulers here, so subscribers get the threading that helper sets up; the
        // sentence rank fetch below does the same.
        return tikuService.getWordRankList(wordId).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<List<EnglishFollowReadDialogDetail>>> fetchDialogDetails(List<Long> ids) {
        String strList = JsonUtils.toJson(ids);
        strList = strList.substring(1, strList.length() - 1);
        return tikuService.getDialogDetails(strList).map(new Function<YxHttpResult<List<EnglishFollowReadDialogDetail>>, YxHttpResult<List<EnglishFollowReadDialogDetail>>>() {
            @Override
            public YxHttpResult<List<EnglishFollowReadDialogDetail>> apply(@NonNull YxHttpResult<List<EnglishFollowReadDialogDetail>>
                                                                                   listYxHttpResult) throws Exception {
                // Walks three levels, each dialog item, its dialog parts and their sentences, and
                // skips null or empty levels. Unlike the sentence fetcher, it calls setResult for
                // every sentence even when the lookup finds nothing, so a sentence with no local
                // record ends with a null result.
                if (listYxHttpResult.getCode() == 0) {
                    List<EnglishFollowReadDialogDetail> data = listYxHttpResult.getData();
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            EnglishFollowReadDialogDetail item = data.get(i);
                            if (item != null) {
                                List<EnglishFollowReadDialogDetail.EnglishFollowReadDetail> englist = item.getDialog();
                                if (englist != null && englist.size() > 0) {
                                    for (int j = 0; j < englist.size(); j++) {
                                        List<EnglishFollowReadSentenceDetail> sentences = englist.get(j).getSentences();
                                        if (sentences != null && sentences.size() > 0) {
                                            for (int k = 0; k < sentences.size(); k++) {
                                                EnglishFollowReadSentenceDetail sentence = sentences.get(k);
                                                EnglishFollowReadAudioResult result = EnglishFollowReadAudioResultImpl.INSTANCE.findById(sentence.getId());
                                                sentence.setResult(result);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return listYxHttpResult;
            }
        });
    }

    public Flowable<YxHttpResult<EnglishFollowRankList>> fetchSentenceRank(String sentenceId) {
        return tikuService.getSentenceRankList(sentenceId).compose(YxSchedulers.applySchedulers());
    }
}
