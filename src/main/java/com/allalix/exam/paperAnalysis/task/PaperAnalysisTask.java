/*
 * Builds the RxJava request streams behind paper analysis and post-processes their results. Answer
 * sheets are turned into drawable blocks: each question image region is matched to the page whose
 * url starts with its tag, and its position and size are parsed from that region url. Objective
 * option boxes, merged per-url blocks and a subjective/objective score split are also derived.
 * Paper details pass through PaperDetailCacheFunction, which writes them to the local database,
 * and fetchQuestionList then reads the questions back from that database.
 */
package com.allalix.exam.paperAnalysis.task;

import com.allalix.exam.ExamPref;
import com.allalix.hfs.room.student.impl.PaperQuestionAnalysisDbImpl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.exam.entity.PaperAnswer;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.ItemQuesScore;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;
import com.allalix.yxrequest.wrongItems.entity.MarkInfo;
import com.allalix.yxrequest.wrongItems.entity.MarkInfoNew;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaperAnalysisTask {
    /**
     * Read once in the constructor; isScore(examId) decides whether any score may be drawn on the
     * sheet.
     */
    private SchoolConfig schoolConfig;
    private TikuService tikuService;
    private ExamService examService;

    /**
     * Creates the service proxies and captures the school configuration once, so a task reflects
     * the configuration at the time it was built.
     */
    public PaperAnalysisTask() {
        schoolConfig = ExamPref.getSchoolConfig();
        examService = ServiceCreator.createService(ExamService.class);
        tikuService = ServiceCreator.createService(TikuService.class);
    }

    /**
     * The map runs processPaperAnswer on the same result object it returns, so subscribers see the
     * mutated PaperAnswer. No scheduler is applied here; callers compose their own.
     */
    public Flowable<YxHttpResult<PaperAnswer>> fetchPaperAnswer(String examId, String stuId, String paperId) {
        return examService.getPaperAnswer(examId, stuId, paperId)
                .map(new Function<YxHttpResult<PaperAnswer>, YxHttpResult<PaperAnswer>>() {
                    @Override
                    public YxHttpResult<PaperAnswer> apply(YxHttpResult<PaperAnswer> paperAnswerYxHttpResult) {
                        // Only code 0 is processed; other results pass through untouched, with no
                        // block lists or score split.
                        if (paperAnswerYxHttpResult != null
                                && paperAnswerYxHttpResult.getCode() == 0) {
                            processPaperAnswer(paperAnswerYxHttpResult, examId);
                        }
                        return paperAnswerYxHttpResult;
                    }
                });
    }

    /**
     * Unlike the other fetch methods, this one already applies switchSchedulers, so callers must
     * not add it again.
     */
    public Flowable<YxHttpResult<Object>> fetchTikuInfo() {
        return tikuService.getTikuInfo().compose(YxSchedulers.<YxHttpResult<Object>>switchSchedulers());
    }

    /**
     * Mutates the PaperAnswer in place and returns the same wrapper. Blocks and objective boxes
     * are built per page index i of getUrl(), and their page number is the index in that list. The
     * subjective/objective split is computed whenever paperAnswer is non-null, even with no pages.
     * mergeBlockInfos must run last because it reads the block list built above.
     */
    private YxHttpResult<PaperAnswer> processPaperAnswer(YxHttpResult<PaperAnswer> paperAnswerYxHttpResult, String examId) {
        if (paperAnswerYxHttpResult != null && paperAnswerYxHttpResult.getCode() == 0) {
            PaperAnswer paperAnswer = paperAnswerYxHttpResult.getData();
            if (paperAnswer != null) {
                // The paper-level flag mirrors the configuration; per-block flags below are forced
                // false again when scoring is off.
                if (schoolConfig.isScore(examId)) {
                    paperAnswer.setDrawScore(true);
                } else {
                    paperAnswer.setDrawScore(false);
                }
                // Block and objective lists are rebuilt only when page urls exist; with no pages
                // the existing block list is left as it is.
                List<String> iUrl = paperAnswer.getUrl();
                if (iUrl != null && iUrl.size() > 0) {
                    List<PaperAnswer.BlockInfo> blockInfos = new ArrayList<>();
                    // Each page rescans every question, so work grows with pages × questions ×
                    // region urls; a region lands on each page whose url starts with its tag.
                    for (int i = 0; i < iUrl.size(); i++) {
                        String iStr = iUrl.get(i);
                        List<PaperAnswer.PaperAnswerQuestion> tempQuestions = paperAnswer.getQuestions();
                        // With no questions the page contributes nothing, not even an empty
                        // objective list.
                        if (tempQuestions == null || tempQuestions.size() <= 0) continue;

                        List<PaperAnswer.ObjectiveInfo> objectiveInfos = new ArrayList<>();
                        for (int m = 0; m < tempQuestions.size(); m++) {
                            PaperAnswer.PaperAnswerQuestion question = tempQuestions.get(m);
                            List<String> onQuestionUrl = question.getUrl();

                            if (onQuestionUrl != null && onQuestionUrl.size() > 0) {
                                for (int j = 0; j < onQuestionUrl.size(); j++) {
                                    String onUrl = onQuestionUrl.get(j);
                                    // Region urls without either marker are skipped, so they never
                                    // become blocks.
                                    if (onUrl.contains("@") || onUrl.contains("%")) {
                                        int pos = -1;
                                        if (onUrl.contains("@")) {
                                            pos = onUrl.indexOf("@", 0);
                                        } else {
                                            pos = onUrl.indexOf("%", 0);
                                        }
                                        // The tag is the text before the first "@" if present,
                                        // else before the first "%", e.g. "P3@…" gives "P3".
                                        // paperAnswer's tag is overwritten by each region, so it
                                        // ends with the last one seen.
                                        String iTag = onUrl.substring(0, pos);
                                        paperAnswer.setTag(iTag);

                                        // A region belongs to page i when the page url begins with
                                        // its tag, e.g. tag "P3" matches page url "P3_front.jpg".
                                        if (iStr.startsWith(iTag)) {
                                            int pageNum = i;

                                            PaperAnswer.BlockInfo blockInfo = new PaperAnswer.BlockInfo();
                                            // Only a question's first region (j == 0) carries the
                                            // score mark, so a question split over several regions
                                            // is scored once; e.g. regions j=0 and j=1 give true
                                            // and false.
                                            if (j == 0) {
                                                blockInfo.setDrawScore(true);
                                            } else {
                                                blockInfo.setDrawScore(false);
                                            }
                                            // Scoring disabled by the school configuration
                                            // overrides the j == 0 rule.
                                            if (!schoolConfig.isScore(examId)) {
                                                blockInfo.setDrawScore(false);
                                            }

                                            blockInfo.setCurrentPage(pageNum);
                                            blockInfo.setId(question.getId());
                                            blockInfo.setName(question.getName());
                                            String onPosX = extractX(onUrl);
                                            blockInfo.setPositionX(toRoundedInt(onPosX));

                                            String onPosY = extractY(onUrl);
                                            blockInfo.setPositionY(toRoundedInt(onPosY));

                                            String onWidth = extractWidth(onUrl);
                                            blockInfo.setWidth(toRoundedInt(onWidth));
                                            String onHeight = extractHeight(onUrl);
                                            blockInfo.setHeight(toRoundedInt(onHeight));
                                            blockInfo.setTag(iTag);
                                            blockInfo.setType(question.getType());
                                            blockInfo.setUrl(onUrl);
                                            blockInfo.setScore(question.getScore());
                                            blockInfo.setManfen(question.getManfen());
                                            // Exam2 answers keep marks tagged by region: only
                                            // marks whose getI() equals this region index j go on
                                            // the block. Other answers copy all of the question's
                                            // marks onto every region block.
                                            if (paperAnswer.isExam2()) {
                                                List<MarkInfoNew> remark2 = question.getRemark2();
                                                if (remark2 != null && remark2.size() > 0) {
                                                    List<MarkInfoNew> onMarks = new ArrayList<>();
                                                    for (int k = 0; k < remark2.size(); k++) {
                                                        MarkInfoNew info = remark2.get(k);
                                                        // Marks for other regions of the same question are
                                                        // left for those blocks; e.g. with marks at i=0,1
                                                        // the j=1 block gets only the second.
                                                        if (info.getI() == j) {
                                                            onMarks.add(info);
                                                        }
                                                    }
                                                    blockInfo.setRemark2(onMarks);
                                                }
                                            } else {
                                                List<MarkInfo> remark = question.getRemark();
                                                if (remark != null && remark.size() > 0) {
                                                    List<MarkInfo> onMarks = new ArrayList<>();
                                                    for (int k = 0; k < remark.size(); k++) {
                                                        MarkInfo info = remark.get(k);
                                                        onMarks.add(info);
                                                    }
                                                    blockInfo.setRemark(onMarks);
                                                }
                                            }
                                            blockInfos.add(blockInfo);
                                        }
                                    }
                                }
                            }

                            // Option boxes come only from questions of type 2, and only options
                            // whose index equals the current page i, so each box appears on its
                            // own page.
                            if (question.getType() == 2
                                    && !ListUtils.isEmpty(question.getAnswerOption())) {
                                for (PaperAnswer.OptionPos optionPos : question.getAnswerOption()) {
                                    if (optionPos != null && optionPos.getIndex() == i) {
                                        PaperAnswer.ObjectiveInfo objectiveInfo = new PaperAnswer.ObjectiveInfo();
                                        objectiveInfo.setAnswer(optionPos.getOption());
                                        objectiveInfo.setIndex(optionPos.getIndex());
                                        objectiveInfo.setPositionX(toRoundedInt(optionPos.getX()));
                                        objectiveInfo.setPositionY(toRoundedInt(optionPos.getY()));
                                        objectiveInfo.setWidth(toRoundedInt(optionPos.getW()));
                                        objectiveInfo.setHeight(toRoundedInt(optionPos.getH()));
                                        // getRight() == 1 marks the chosen option as correct; any
                                        // other value counts as wrong.
                                        objectiveInfo.setAnswerResult(optionPos.getRight() == 1);
                                        objectiveInfos.add(objectiveInfo);
                                    }
                                }
                            }
                        }
                        // Appended, not replaced, so this adds to whatever objective list the
                        // PaperAnswer already held.
                        paperAnswer.getObjectiveInfoList().addAll(objectiveInfos);
                    }
                    // Set once after all pages, so blocks are ordered by page, then by question,
                    // then by region.
                    paperAnswer.setBlockInfoList(blockInfos);
                }

                // split the paper score into its subjective and objective parts
                float subjectScore = 0;
                // Questions with a negative score are skipped in every branch. Type 2 counts as
                // objective; where both parts are summed, type 1 counts as subjective. With no
                // questions both stay 0.
                float objectScore = 0;
                List<PaperAnswer.PaperAnswerQuestion> testList = paperAnswer.getQuestions();
                if (testList != null && testList.size() > 0) {
                    boolean isShuangPing = paperAnswer.isShuangPing();
                    boolean isScoreConvert = paperAnswer.isScoreConvert();

                    // Both flags set: objective = Σ score × getTrasRatio over type 2, and
                    // subjective is the remainder of the paper score; e.g. total 90 with type 2
                    // scores 10 and 20 at ratio 1.0 gives 30 and 60.
                    if (isShuangPing && isScoreConvert) {
                        float score = 0f;
                        for (int k = 0; k < testList.size(); k++) {
                            PaperAnswer.PaperAnswerQuestion question = testList.get(k);
                            if (question.getScore() < 0
                                    || question.getType() != 2) {
                                continue;
                            }
                            score = score + question.getScore() * question.getTrasRatio();
                        }

                        objectScore = score;
                        subjectScore = paperAnswer.getScore() - objectScore;
                    } else if (!isShuangPing) {
                        if (isScoreConvert) {
                            float scoreChoice = 0;
                            float score = 0;
                            for (int k = 0; k < testList.size(); k++) {
                                PaperAnswer.PaperAnswerQuestion question = testList.get(k);
                                if (question.getScore() < 0) {
                                    continue;
                                }
                                if (question.getType() == 1) {
                                    score = score + question.getScore() * question.getTrasRatio();
                                } else if (question.getType() == 2) {
                                    scoreChoice = scoreChoice + question.getScore() * question.getTrasRatio();
                                }
                            }
                            subjectScore = score;
                            objectScore = scoreChoice;
                        } else {
                            float scoreChoice = 0;
                            float score = 0;
                            for (int k = 0; k < testList.size(); k++) {
                                PaperAnswer.PaperAnswerQuestion question = testList.get(k);
                                if (question.getScore() < 0) {
                                    continue;
                                }
                                if (question.getType() == 1) {
                                    score = score + question.getScore();
                                } else if (question.getType() == 2) {
                                    scoreChoice = scoreChoice + question.getScore();
                                }
                            }
                            subjectScore = score;
                            objectScore = scoreChoice;
                        }
                    } else {
                        // isShuangPing without conversion: raw type 2 scores form the objective
                        // part, and subjective = paper score − objective, e.g. 80 − 25 = 55.
                        float score = 0f;
                        for (int k = 0; k < testList.size(); k++) {
                            PaperAnswer.PaperAnswerQuestion question = testList.get(k);
                            if (question.getScore() < 0 || question.getType() != 2) {
                                continue;
                            }
                            score = score + question.getScore();
                        }

                        objectScore = score;
                        subjectScore = paperAnswer.getScore() - objectScore;
                    }
                }
                // Always written once paperAnswer is non-null, so a paper with no questions
                // reports 0 and 0.
                paperAnswer.setObjectScore(objectScore);
                paperAnswer.setSubjectScore(subjectScore);

                // Runs even if no pages were processed, in which case it merges whatever block
                // list the PaperAnswer already carried.
                mergeBlockInfos(paperAnswer);
            }
        }
        return paperAnswerYxHttpResult;
    }

    /**
     * Parses the x coordinate from a region url. The match pattern and the offset into each match
     * (4 with "@", 3 otherwise) depend on the marker, and only the last match's remainder is kept.
     * If nothing matches, the result stays "". The Y, height and width helpers below follow the
     * same scheme with their own offsets.
     */
    private String extractX(String onUrl) {
        String result = "";
        Pattern p = null;
        if (onUrl.contains("@")) {
            p = Pattern.compile("");
        } else {
            p = Pattern.compile("");
        }
        Matcher m = p.matcher(onUrl);
        while (m.find()) {
            String item = m.group();
            int pos = 0;
            if (onUrl.contains("@")) {
                pos = item.indexOf("") + 4;
            } else {
                pos = item.indexOf("") + 3;
            }
            result = item.substring(pos);
        }
        return result;
    }

    private String extractY(String onUrl) {
        String result = "";
        Pattern p = null;
        if (onUrl.contains("@")) {
            p = Pattern.compile("");
        } else {
            p = Pattern.compile("");
        }
        Matcher m = p.matcher(onUrl);
        while (m.find()) {
            String item = m.group();
            int pos = 0;
            if (onUrl.contains("@")) {
                pos = item.indexOf("") + 4;
            } else {
                pos = item.indexOf("") + 3;
            }
            result = item.substring(pos);
        }
        return result;
    }

    private String extractHeight(String onUrl) {
        String result = "";
        Pattern p = null;
        if (onUrl.contains("@")) {
            p = Pattern.compile("");
        } else {
            p = Pattern.compile("");
        }
        Matcher m = p.matcher(onUrl);
        while (m.find()) {
            String item = m.group();
            int pos = 0;
            if (onUrl.contains("@")) {
                pos = item.indexOf("") + 2;
            } else {
                pos = item.indexOf("") + 3;
            }
            result = item.substring(pos);
        }
        return result;
    }

    private String extractWidth(String onUrl) {
        String result = "";
        Pattern p = null;
        if (onUrl.contains("@")) {
            p = Pattern.compile("");
        } else {
            p = Pattern.compile("");
        }
        Matcher m = p.matcher(onUrl);
        while (m.find()) {
            String item = m.group();
            int pos = 0;
            if (onUrl.contains("@")) {
                pos = item.indexOf("") + 2;
            } else {
                pos = item.indexOf("") + 3;
            }
            result = item.substring(pos);
        }
        return result;
    }

    /**
     * Accepts decimal or integer text: "12.5" rounds via Math.round to 13, "12.4" to 12, and "7"
     * parses to 7; any other text throws NumberFormatException.
     */
    private int toRoundedInt(String result) {
        if (result.contains(".")) {
            return Math.round(Float.parseFloat(result));
        } else {
            return Integer.parseInt(result);
        }
    }


    /**
     * Every emitted result passes through PaperDetailCacheFunction, so a successful detail is
     * written to the database before subscribers see it.
     */
    public Flowable<YxHttpResult<PaperQuestionDetail>> fetchPaperDetail(String examId, String paperId) {
        return examService.getPaperQuestionDetail(false, examId, paperId)
                .map(new PaperDetailCacheFunction(examId, paperId));
    }

    /**
     * Writes a successful detail to the local database under examId and paperId; failed results
     * are passed on without touching the database. The raw type is narrowed to
     * YxHttpResult<PaperQuestionDetail> without a check.
     */
    static YxHttpResult saveQuestionDetail(String examId, String paperId, YxHttpResult it) throws Exception {
        if (it.isSuccess()) {
            YxHttpResult<PaperQuestionDetail> result = it;
            PaperQuestionAnalysisDbImpl.INSTANCE.insertDetail(examId, paperId, result.getData());
        }
        return it;
    }

    /**
     * Uses the fetch only to refresh the cache, then answers from the database; hideItem is passed
     * straight to the query.
     */
    public Flowable<List<PaperQuestionDetail.QuestionListBean>> fetchQuestionList(String examId, String paperId, boolean hideItem) {
        return fetchPaperDetail(examId, paperId)
                .map(detailYxHttpResult -> {
                    List<PaperQuestionDetail.QuestionListBean> beanList =
                            PaperQuestionAnalysisDbImpl.INSTANCE.queryQuestionList(examId, paperId, hideItem);
                    // The query runs whether or not the fetch succeeded, and a null from it
                    // becomes an empty list, so subscribers never get null.
                    if (beanList == null) {
                        beanList = new ArrayList<>();
                    }
                    return beanList;
                });
    }

    // merges blocks sharing one url, summing their scores
    private void mergeBlockInfos(PaperAnswer paperAnswer) {
        // Blocks with the same url collapse into the first one seen. That block's score and manfen
        // become sums, and its item-score list records each part's formatted score; e.g. parts 3
        // and 2 give score 5 and scores ["3","2"] in the part format.
        if (paperAnswer != null) {
            List<PaperAnswer.BlockInfo> blockInfoList = paperAnswer.getBlockInfoList();
            if (blockInfoList != null && blockInfoList.size() > 0) {
                Map<String, PaperAnswer.BlockInfo> blockInfoMap = new HashMap<>();
                for (int i = 0; i < blockInfoList.size(); i++) {
                    PaperAnswer.BlockInfo blockInfo = blockInfoList.get(i);
                    String url = blockInfo.getUrl();
                    // The first block for a url is stored as is, so merging also changes that
                    // object inside getBlockInfoList, not just in the filtered list.
                    PaperAnswer.BlockInfo target = blockInfoMap.get(url);
                    if (target == null) {
                        blockInfo.getItemScores().add(CommonUtils.formatScore(blockInfo.getScore()));
                        blockInfoMap.put(url, blockInfo);
                    } else {
                        target.setManfen(target.getManfen() + blockInfo.getManfen());
                        target.setScore(target.getScore() + blockInfo.getScore());
                        target.getItemScores().add(CommonUtils.formatScore(blockInfo.getScore()));
                    }
                }

                // The filtered list follows HashMap iteration order, not page order, and is set
                // only when at least one block exists.
                if (blockInfoMap.size() > 0) {
                    List<PaperAnswer.BlockInfo> targetList = new ArrayList<>();
                    for (Map.Entry<String, PaperAnswer.BlockInfo> entry : blockInfoMap.entrySet()) {
                        targetList.add(entry.getValue());
                    }
                    paperAnswer.setFilterBlockInfoList(targetList);
                }
            }
        }
    }

    /**
     * Returned as the service gives it, with no caching or scheduler; the presenter adds
     * switchSchedulers.
     */
    public Flowable<YxHttpResult<List<ItemQuesScore>>> fetchItemScores(String examId, String paperId) {
        return examService.getItemQuesScores(false, examId, paperId);
    }
}
