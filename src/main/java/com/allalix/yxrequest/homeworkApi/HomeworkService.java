/*
 * Declares the Retrofit GET endpoints for homework textbook content: the subjects of a grade, the
 * book of one subject, the chapter list of one chapter and a book configuration for a grade. Each
 * method returns a Flowable of YxHttpResult, so the request is sent only when a subscriber
 * attaches.
 */
package com.allalix.yxrequest.homeworkApi;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkAnswerChapterList;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkBookDetail;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkSubject;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 作业内容模块服务接口
 */
@BaseUrl(baseUrl = "https://api.example")
public interface HomeworkService {

    /**
     * Paths are interface fields, so they are implicitly static final compile-time constants,
     * which annotation values must be.
     */
    String subjectsPath = "/homework_api/v1/subjects";

    /**
     * 获取科目列表
     * @param grade 年级
     */
    @GET(subjectsPath)
    Flowable<YxHttpResult<List<HomeworkSubject>>> fetchSubjects(@Query("grade") String grade);


    String subjectBookPath = "/homework_api/v1/subjects/{subject}/book";

    /**
     * 获取科目教材
     * @param subject 科目代码
     * @param grade 年级
     */
    @GET(subjectBookPath)
    Flowable<YxHttpResult<HomeworkBookDetail>> fetchBookDetail(@Path("subject") String subject, @Query("grade") String grade);

    String chapterPath = "/homework_api/v1/chapters/{chapter_id}";


    /**
     * 获取作业教材章节列表
     * @param chapter_id 章节id
     * @param device 设备类型
     */
    @GET(chapterPath)
    Flowable<YxHttpResult<HomeworkAnswerChapterList>> fetchChapterList(@Path("chapter_id") String chapter_id, @Query("device") String device);

    /**
     * fetchBookConfig reuses the ExamQuestionBookConfig entity from the tiku API package rather
     * than a homework entity.
     */
    String booksPath = "/homework_api/v1/books";
    /**
     * 获取教材第三方信息配置
     *
     * @param grade 年级
     */
    @GET(booksPath)
    Flowable<YxHttpResult<ExamQuestionBookConfig>> fetchBookConfig(@Query("grade") String grade);

}
