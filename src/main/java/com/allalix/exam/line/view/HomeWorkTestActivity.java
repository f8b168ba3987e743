/*
 * Loads the test's paper, flattens its objective questions, subjective questions and choice groups
 * into one row list for AnswerAdapter, and submits the answers. onCreate asks the presenter for
 * the paper. getQuestionAndOriginalSucc fills rows, sets the adapter and then reports status. The
 * listener callbacks change the row objects in place: the objective answer text and the deleted
 * photos. submit hands the loaded paper and the getPre() key to AnswerEntityUtil, and does nothing
 * until a paper has arrived.
 */
package com.allalix.exam.line.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.exam.line.AnswerEntityUtil;
import com.allalix.exam.line.OnLinePaperInfo;
import com.allalix.exam.line.adapter.AnswerAdapter;
import com.allalix.exam.line.adapter.Interface.ManagePhotoInterface;
import com.allalix.exam.line.adapter.Interface.OnClickKeguanListener;
import com.allalix.exam.line.adapter.Interface.OnClickXzOptionListener;
import com.allalix.exam.line.constract.OnlineExamContract;
import com.allalix.exam.line.presenter.OnlineExamPresenter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.yxrequest.online.entity.CommonAnswerImage;
import com.allalix.yxrequest.online.entity.OnlineExam;
import com.allalix.yxrequest.online.entity.PaperTime;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answering an online homework test (extra "exam", from HomeWorkTestListActivity): the paper's
 * objective, subjective and choice rows (AnswerAdapter), answers kept on the device under
 * getPre(), and submitted to the marking server.
 */
public class HomeWorkTestActivity extends BaseActivity implements OnlineExamContract.HomeWorkTestView,
        ManagePhotoInterface, OnClickKeguanListener, OnClickXzOptionListener {

    /**
     * Intent key for the OnlineExam.ExamsBean. It must be present, since onCreate reads its name
     * and ids with no null check.
     */
    public static final String EXTRA_EXAM = "exam";

    /**
     * Set once in onCreate. Its exam and paper ids go into every presenter call and into getPre().
     */
    private OnlineExam.ExamsBean exam;
    private OnlineExamPresenter presenter;
    /**
     * Null until the paper loads; submit returns early while it is null.
     */
    private QuestionsAndOriginal paper;
    /**
     * Rows in adapter order: objective questions group by group, then the subjective questions,
     * then each choice group's answers. The positions the adapter passes back index into this
     * list.
     */
    private final List<QuestionsAndOriginal.Ti> rows = new ArrayList<>();
    private RecyclerView answerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_test);
        exam = (OnlineExam.ExamsBean) getIntent().getSerializableExtra(EXTRA_EXAM);
        ((TextView) findViewById(R.id.tvHomeWorkTestTitle)).setText(exam.getName());
        answerList = findViewById(R.id.rvHomeWorkAnswer);
        answerList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tvHomeWorkSubmit).setOnClickListener(v -> submit());
        presenter = new OnlineExamPresenter(this, this);
        // The false is the isReload flag. The paper arrives in getQuestionAndOriginalSucc.
        presenter.loadQuestions(exam.getExamId(), exam.getPaperId(), false, StudentInfoSPCache.getStudentId());
    }

    private void submit() {
        if (paper == null) {
            return;
        }
        // Only the first cached exam number is sent. When none is cached, an empty string is sent
        // instead.
        List<String> kaohao = StudentInfoSPCache.getKaohaoList();
        // The progress shows before the upload starts; uploadSucc then closes the screen.
        showProgress();
        presenter.uploadAnswers(AnswerEntityUtil.createAnswerEntity(paper, getPre(), kaohao.isEmpty() ? "" : kaohao.get(0)),
                exam.getExamId(), exam.getPaperId(), StudentInfoSPCache.getStudentId());
    }

    @Override
    public String getPre() {
        // Prefix of this test's answers kept on the device, so it differs for each exam and paper
        // pair; exam 12 with paper 34 gives online_12_34.
        return "online_" + exam.getExamId() + "_" + exam.getPaperId();
    }

    @Override
    public void getQuestionAndOriginalSucc(QuestionsAndOriginal data, boolean isReload) {
        paper = data;
        // Cleared first, so a later load replaces the rows instead of appending to them.
        rows.clear();
        if (data.getKeguanti() != null) {
            for (QuestionsAndOriginal.KeguantiBean group : data.getKeguanti()) {
                rows.addAll(group.getQuestions());
            }
        }
        if (data.getZhuguanti() != null) {
            rows.addAll(data.getZhuguanti());
        }
        if (data.getXuanzuoGroups() != null) {
            for (QuestionsAndOriginal.XuanZuo group : data.getXuanzuoGroups()) {
                rows.addAll(group.getXzAnswers());
            }
        }
        // A new adapter is built on each load, with this activity as its photo, objective and
        // choice listener.
        answerList.setAdapter(new AnswerAdapter(rows, this, this, this));
        // Status is reported only once the paper has loaded.
        presenter.submitStatus(exam.getExamId(), exam.getPaperId(), StudentInfoSPCache.getStudentId());
    }

    @Override
    public void getQuestionAndOriginalFail(boolean isReload) {
    }

    @Override
    public void uploadSucc() {
        toast(getString(R.string.home_work_test_submitted));
        finish();
    }

    @Override
    public void uploadFail() {
    }

    @Override
    public void onClickOption(QuestionsAndOriginal.QuestionIdentify identify, List<String> selectedOptions) {
        // Each objective row whose identify is the very object tapped gets the selected options
        // joined with no separator. For example, [A, C] becomes "AC", and an empty selection
        // stores "".
        for (QuestionsAndOriginal.Ti row : rows) {
            if (row instanceof QuestionsAndOriginal.KeguantiBean.QuestionsBean
                    && ((QuestionsAndOriginal.KeguantiBean.QuestionsBean) row).getIdentify() == identify) {
                ((QuestionsAndOriginal.KeguantiBean.QuestionsBean) row).setStuAns(TextUtils.join("", selectedOptions));
            }
        }
    }

    @Override
    public boolean OnClickXzOption(QuestionsAndOriginal.QuestionIdentify identify, int position) {
        // Every choice-group tap is accepted, and nothing is recorded here.
        return true;
    }

    @Override
    public void scannerImage(List<String> url, int position) {
        // Opens the image scanner on the tapped image, passing the urls and start index under the
        // "papers" key.
        startActivity(new Intent(this, OnLineImagePaperScannerActivity.class).putExtra("papers", new OnLinePaperInfo(url, position)));
    }

    @Override
    public void deletePhoto(int questionType, QuestionsAndOriginal.QuestionIdentify identify, int position, List<String> indexes) {
        // The row at position must be a CommonAnswerImage, or the cast throws.
        List<QuestionsAndOriginal.AnswerImage> images = ((CommonAnswerImage) rows.get(position)).getAnswerImageList();
        List<Integer> picked = new ArrayList<>();
        for (String index : indexes) {
            picked.add(Integer.valueOf(index));
        }
        // Indexes are removed largest first, so each removal leaves the smaller ones in place. For
        // example, picks "0" and "2" of three images remove index 2 and then index 0. Out-of-range
        // indexes are skipped, and a repeated index is removed twice.
        Collections.sort(picked, Collections.reverseOrder());
        for (int index : picked) {
            if (index < images.size()) {
                images.remove(index);
            }
        }
        // Only the edited row is redrawn.
        answerList.getAdapter().notifyItemChanged(position);
    }

    /** Answer photos go to the marking server's image upload, which no file of the tree shows. */
    @Override
    public void baseAddPic(int questionType, int parentPosition, int position, QuestionsAndOriginal.QuestionIdentify identify) {
    }

    /** See baseAddPic. */
    @Override
    public void uploadAgain(int questionType, int baseParentPosition, int position, QuestionsAndOriginal.QuestionIdentify identify) {
    }

    @Override
    public void getLastTimeSucc(long timestamp) {
    }

    @Override
    public void getTimeStampSuccess(long timestamp) {
    }

    @Override
    public void getTimeStampFailure() {
    }

    @Override
    public void getPaperTimeSucc(PaperTime paperTime) {
    }

    @Override
    public void getPaperTimeFail() {
    }
}
