/*
 * Builds the short list for the live public-course section. It requests an ad list and the public
 * courses at the same time and merges both answers once each has arrived. Before the course
 * request, the grade passed in is widened by buildGradeParam. The merged list is capped at four
 * entries with ads first, and is handed to the view on the main thread. The subscription is
 * registered with the view through addDisposable.
 */
package com.allalix.live.gensee.presenter;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.ad.AdTask;
import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.QuickMultipleEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class LivePublicCoursePresenter implements LiveContract.LivesPublicCoursePresent {
    private LiveContract.LivesPublicCourseView view;
    private LiveTask liveTask = new LiveTask();
    private AdTask adTask = new AdTask();

    public LivePublicCoursePresenter(LiveContract.LivesPublicCourseView view) {
        this.view = view;
    }

    @Override
    public void getLivesPublicCourse(String grade) {
        // Flowable.zip pairs one item from each source, so the merge lambda runs only after both
        // the ad request and the course request have emitted.
        view.addDisposable(Flowable
                .zip(adTask.getAdList(106), liveTask.getPublicCourses(buildGradeParam(grade)),
                        (adData, liveData) -> {
                            // Ads come first, then public courses, at most 4 entries in total
                            List<QuickMultipleEntity> jmCourses = new ArrayList<>();
                            // Ads are only taken when the app-wide isShowAd flag is on; otherwise
                            // all four slots are open to courses. For example, with 3 ads and 5
                            // courses the result is the 3 ads followed by the first course. With 6
                            // ads, only the first 4 ads are kept and no course is added.
                            if (HfsApp.getInstance().isShowAd()) {
                                if (adData.isSuccess()) {
                                    if (adData.getData() != null) {
                                        for (QuickMultipleEntity ad : adData.getData()) {
                                            if (jmCourses.size() < 4) {
                                                jmCourses.add(ad);
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // A failed or empty course response still yields whatever ads were
                            // collected, so the view may receive only ads or an empty list.
                            if (liveData.isSuccess()) {
                                if (liveData.getData() != null) {
                                    for (QuickMultipleEntity live : liveData.getData()) {
                                        if (jmCourses.size() < 4) {
                                            jmCourses.add(live);
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }

                            return jmCourses;
                        })
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<List<QuickMultipleEntity>>() {
                    @Override
                    public void onResult(List<QuickMultipleEntity> data) {
                        // A null list is swapped for an empty one, so getLivesPublicCourseSuccess
                        // is never called with null.
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        view.getLivesPublicCourseSuccess(data);
                    }
                }));

    }

    // Appends the school stage and the "all" tag to the grade filter
    private String buildGradeParam(String grade) {
        // grade must not be null, since contains is called on it. A grade containing 高 gets
        // ",高中,全部" appended and any other grade gets ",初中,全部".
        if (!grade.contains("高")) {
            grade = grade + ",初中,全部";
        } else {
            grade = grade + ",高中,全部";
        }
        return grade;
    }
}
