/*
 * Lets the user answer the questions of one practice, one page at a time in a fragment. onCreate
 * looks the practice up in PracticeDao. A guide practice that is not yet stored is first loaded
 * through loadGuidePractice. Any other practice sets the title and the static
 * PracticeConfig.currentPractiseType, then loads its questions from the cache first and otherwise
 * from the server by practice type. showQuestionPage commits the page and wires the navigation
 * button, which opens PracticeQuestionNavigationActivity for a result that either jumps to a
 * position or closes this screen. Back and the title bar's left icon ask for confirmation only
 * while questions are loaded.
 */
package com.allalix.haofenshu.raise.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.database.dao.PracticeDao;
import com.allalix.haofenshu.database.dao.QuestionDao;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.haofenshu.raise.common.PracticeConfig;
import com.allalix.haofenshu.raise.request.PracticeRequest;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.TipDialog;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;

/**
 * 做作业
 */
public class PracticeQuestionActivity extends PracticeBaseActivity implements View.OnClickListener
{
    /**
     * Handler() binds to the Looper of the thread that creates the activity, the main thread, so
     * the delayed exit runnable runs there.
     */
    private Handler         handler   = new Handler();
    /**
     * Supplies the guide-practice, cached and network question observables.
     */
    private PracticeRequest presenter = new PracticeRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Declared final because the guide-practice observer below reads it after onCreate
        // returns.
        final String practiceId = getIntent().getStringExtra("practiceId");
        // The starting page, 0 when the extra is absent, is chosen before questions arrive; later
        // showQuestionPage calls pass getPosition().
        selectPosition(getIntent().getIntExtra("position", 0));
        practice = PracticeDao.getInstance().queryPractice(practiceId);
        // TextUtils.equals accepts null, so a missing extra takes the else branch. Only the guide
        // id with no stored practice is downloaded; a guide practice already in the database is
        // handled like any other.
        if(TextUtils.equals(practiceId, "guide_problem_practice_id")
           && practice == null)
        {
            showLoadingDialog("");
            addSubscription(presenter.loadGuidePractice(PracticeQuestionActivity.this)
                                     .compose(ObservableTransformers.applySchedulers())
                                     .doAfterTerminate(new Action()
                                     {
                                         @Override
                                         public void run() throws Exception
                                         {
                                             // Hides the dialog on error as well; on success,
                                             // onSuccess has already hidden it.
                                             hideLoadingDialog();
                                         }
                                     })
                                     .subscribe(new HttpObserver<Object>()
                                     {
                                         @Override
                                         public void onSuccess(Object o)
                                         {
                                             hideLoadingDialog();
                                             // The result is dereferenced at once, so a successful
                                             // loadGuidePractice must have stored the guide
                                             // practice by this point.
                                             practice = PracticeDao.getInstance().queryPractice(practiceId);
                                             if(practice.getPractiseType() == 1)
                                             {
                                                 setTitleText("智能练习");
                                                 // PracticeConfig.currentPractiseType is static, so
                                                 // other screens see it. It is set for both types.
                                                 PracticeConfig.currentPractiseType = 1;
                                             }
                                             else
                                             {
                                                 PracticeConfig.currentPractiseType = 0;
                                                 setTitleText(Subject.getSubjectName(practice.getSubject()) + "作业");
                                             }
                                             // Questions come straight from QuestionDao. If none
                                             // are stored, no page is shown, and this path does
                                             // not fall back to fetchQuestions.
                                             questions = QuestionDao.getInstance().queryQuestions(practiceId);
                                             if(questions != null && questions.size() > 0)
                                                 showQuestionPage(getPosition(), true);
                                         }
                                     }));
        }
        else
        {
            // On this path practice is dereferenced directly, so any non-guide id must match a
            // stored practice.
            if(practice.getPractiseType() == 1)
            {
                setTitleText("智能练习");
                PracticeConfig.currentPractiseType = 1;
            }
            else
            {
                PracticeConfig.currentPractiseType = 0;
                setTitleText(Subject.getSubjectName(practice.getSubject()) + "作业");
            }
            loadQuestions(practiceId);
        }

        // Same rule as onBackPressed: with questions loaded a confirmation dialog appears,
        // otherwise the screen closes at once.
        titleView.showLeftIcon(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener()
        {
            @Override
            public void onLeftClick(View v)
            {
                if(questions != null && questions.size() > 0)
                    showExitDialog();
                else
                    finish();
            }
        });
    }

    private void loadQuestions(String practiceId)
    {
        addSubscription(presenter.getCachedQuestions(practiceId)
                                 .compose(ObservableTransformers.<List<QuestionEntity>>applySchedulers())
                                 .subscribe(new HttpObserver<List<QuestionEntity>>()
                                 {
                                     @Override
                                     public void onSuccess(List<QuestionEntity> list)
                                     {
                                         // The assignment stores the cached list in questions even
                                         // when it is empty, and both back handlers read that
                                         // field. The cast requires the cached list to be an
                                         // ArrayList. A null or empty list leads to
                                         // fetchQuestions.
                                         if((questions = (ArrayList<QuestionEntity>) list) != null
                                            && questions.size() > 0)
                                             showQuestionPage(getPosition(), true);
                                         else
                                             fetchQuestions();
                                     }
                                 }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openNavigation uses.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            // RESULT_OK with no data closes this screen and passes RESULT_OK on to its own caller.
            if(data == null)
            {
                setResult(Activity.RESULT_OK);
                finish();
            }
            else
            {
                int position = data.getIntExtra("position", 0);
                // Jumps to the returned position, or 0 if the extra is absent. With forceShow
                // false, the fragment is committed again only when selectPosition returns true.
                showQuestionPage(position, false);
            }
        }
    }

    @Override
    public void fetchQuestions()
    {
        // The flag is cleared by the chosen request's doAfterTerminate hook, on success or on
        // error.
        setLoading(true);
        String practiceId = practice.getPracticeId();
        if(practice.getPractiseType() == 1) // 智能练习
            loadIntelligentQuestions(practiceId);
        else // 普通练习
            loadSubjectQuestions(practiceId);
    }

    private void loadSubjectQuestions(String practiceId)
    {
        addSubscription(presenter.getPracticeQuestions(practiceId)
                                 .compose(ObservableTransformers.<YxHttpResult<List<QuestionEntity>>>applySchedulers())
                                 .doAfterTerminate(new Action()
                                 {
                                     @Override
                                     public void run() throws Exception
                                     {
                                         onSubjectFetchTerminated();
                                     }
                                 })
                                 .subscribe(new HttpObserver<YxHttpResult<List<QuestionEntity>>>()
                                 {
                                     @Override
                                     public void onSuccess(YxHttpResult<List<QuestionEntity>> result)
                                     {
                                         if(result != null)
                                         {
                                             // Code 0 assigns the data to questions even if it is
                                             // null or empty, and shows a page only when the list
                                             // has entries. Any non-zero code shows the result's
                                             // message.
                                             if(result.getCode() == 0)
                                             {
                                                 if((questions = (ArrayList<QuestionEntity>) result.getData()) != null
                                                    && questions.size() > 0)
                                                     showQuestionPage(getPosition(), true);
                                             }
                                             else
                                                 result.showMessage(PracticeQuestionActivity.this);

                                         }
                                     }
                                 }));
    }

    final void onSubjectFetchTerminated()
    {
        setLoading(false);
    }

    private void loadIntelligentQuestions(String practiceId)
    {
        addSubscription(presenter.getIntelligentPracticeQuestions(practiceId)
                                 .compose(ObservableTransformers.<YxHttpResult<List<QuestionEntity>>>applySchedulers())
                                 .doAfterTerminate(new Action()
                                 {
                                     @Override
                                     public void run() throws Exception
                                     {
                                         onIntelligentFetchTerminated();
                                     }
                                 })
                                 .subscribe(new HttpObserver<YxHttpResult<List<QuestionEntity>>>()
                                 {
                                     @Override
                                     public void onSuccess(YxHttpResult<List<QuestionEntity>> result)
                                     {
                                         if(result != null)
                                         {
                                             if(result.getCode() == 0)
                                             {
                                                 // Same handling as loadSubjectQuestions, for
                                                 // practice type 1.
                                                 if((questions = (ArrayList<QuestionEntity>) result.getData()) != null
                                                    && questions.size() > 0)
                                                     showQuestionPage(getPosition(), true);
                                             }
                                             else
                                                 result.showMessage(PracticeQuestionActivity.this);

                                         }
                                     }
                                 }));
    }

    final void onIntelligentFetchTerminated()
    {
        setLoading(false);
    }

    private void showQuestionPage(int position, boolean forceShow)
    {
        // selectPosition always runs first. With forceShow true, as after loading, the commit
        // happens whatever it returns.
        if(selectPosition(position) || forceShow)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            commitFragment(transaction, false);
        }

        // The navigation listener is set on every call, including jumps that come back from the
        // navigation screen.
        setNavigationClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openNavigation(v);
            }
        });
    }

    private void openNavigation(View v)
    {
        // The analytics event name depends on whether the practice type is 1 or any other value.
        if(practice.getPractiseType() == 1)
            MobclickAgent.onEvent(this, "click_pp_exercises_navigation");
        else
            MobclickAgent.onEvent(this, "click_tt_exercises_navigation");

        Intent intent = new Intent(this, PracticeQuestionNavigationActivity.class);
        intent.putExtra("practice", practice);
        // Request code 1 routes the navigation screen's answer to onActivityResult.
        startActivityForResult(intent, 1);
    }

    private void showExitDialog()
    {
        DialogUtil.createDialog(this, getString(R.string.continue_intelligent_practice_tip))
                  .setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener()
                  {
                      @Override
                      public void onClick(final DialogInterface dialogInterface, int i)
                      {
                          MobclickAgent.onEvent(PracticeQuestionActivity.this,
                                                "click_intelligence_exercise_quit");

                          // The save_successfully tip appears right away, and the screen closes
                          // 1000 ms later.
                          final TipDialog saveChangeDialog =
                                  DialogUtil.showTipDialog(PracticeQuestionActivity.this,
                                                           getString(R.string.save_successfully));

                          // After one second, both dialogs are dismissed and the activity
                          // finishes.
                          handler.postDelayed(new Runnable()
                          {
                              @Override
                              public void run()
                              {
                                  dialogInterface.dismiss();
                                  saveChangeDialog.dismiss();
                                  finish();
                              }
                          }, 1000);
                      }
                  })
                  .setPositiveButton(getString(R.string.continue_practice),
                                     new DialogInterface.OnClickListener()
                                     {
                                         // Continue runs no code of its own.
                                         @Override
                                         public void onClick(DialogInterface dialogInterface, int i)
                                         {
                                         }
                                     })
                  .setCancelable(false)
                  .create()
                  .show();
    }

    @Override
    public void onBackPressed()
    {
        // The exit dialog appears only when a non-empty question list is loaded; otherwise the
        // default back handling applies.
        if(questions != null && questions.size() > 0)
            showExitDialog();
        else
            super.onBackPressed();
    }
}
