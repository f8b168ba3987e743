/*
 * Turns the view's two requests into network calls through TimeLineTask: loading a subject's press
 * versions and saving the chosen book for the timeline. Each call shows progress and runs through
 * the scheduler switch and the result check. Progress is hidden when the stream ends, however it
 * ends, and the disposable is handed to the view to manage.
 */
package com.allalix.hfs.raise.timeline.view.set;

import com.allalix.hfs.raise.timeline.view.TimeLineTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLine;
import com.allalix.yxrequest.knowledgeBase.entity.SubjectBook;

import java.util.List;

class BookSetPresenter implements BookSetContract.Presenter {
   private BookSetContract.View contractView;
   private TimeLineTask timeLineTask;

    BookSetPresenter(BookSetContract.View contractView){
        this.contractView=contractView;
        timeLineTask=new TimeLineTask();
    }


    @Override
    public void loadBookVersions(int subjectId) {
        contractView.showProgress();
        contractView.addDisposable(timeLineTask.getSubjectBooks(subjectId).compose(YxSchedulers.switchSchedulers()).compose(YxResultChecker.checkResult()).doAfterTerminate(contractView::dismissProgress)
      .subscribeWith(new YxSubscriber<YxHttpResult<List<SubjectBook>>>() {
          @Override
          public void onSuccess(YxHttpResult<List<SubjectBook>> listYxHttpResult) {
              // Only the first subject entry in the result is used; an empty or missing list
              // leaves the version grid unchanged.
              if (!CommonUtils.isEmpty(listYxHttpResult.getData()))
              contractView.updateBookVersions(listYxHttpResult.getData().get(0).getPressVersions());
          }
      }));
    }

    @Override
    public void changeBook(int subjectId, long bookId) {
        contractView.showProgress();
        contractView.addDisposable(timeLineTask.setTimeLineBook(subjectId,bookId).compose(YxSchedulers.switchSchedulers()).compose(YxResultChecker.checkResult()).doAfterTerminate(contractView::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<KnowledgeTimeLine>>() {
                    @Override
                    public void onSuccess(YxHttpResult<KnowledgeTimeLine> KnowledgeTimeLine) {
                      // The data may be null, and the view treats that as a cancelled change and
                      // closes.
                      contractView.changeSuccess(KnowledgeTimeLine.getData());
                    }
                }));
    }
}
