/*
 * Hosts the growth archive page and acts as the view both for GrowingPresenter and for
 * teacher-comment actions. When the page becomes visible, it checks login and binding: an unbound
 * user gets a prompt with a bind button and a help dialog, and a bound user triggers the beat
 * load. The beat result builds the adapter and only then requests trends, weak knowledge and the
 * teacher comment, so every later callback finds the adapter in place. Returning from the bind
 * screen repeats the check.
 */
package com.allalix.exam.score.growing;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.button.YxButton;
import com.allalix.exam.R;
import com.allalix.exam.score.growing.teacherComment.CommentContract;
import com.allalix.hfs.AbstractIntentHelp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.yxrequest.exam.entity.LastExamBeat;
import com.allalix.yxrequest.exam.entity.TeacherComment;
import com.allalix.yxrequest.exam.entity.Trend;
import com.allalix.yxrequest.raise.entity.WeakestKnowledge;

import java.util.List;

public class GrowingFragment extends BaseFragment implements
        GrowingContract.View, CommentContract.View  {

    /**
     * Request code used to recognise the return from the bind-student screen in onActivityResult.
     */
    private static final int REQUEST_BIND_STUDENT = 100;

    NestedScrollView scrollView;
    LinearLayout noBindLayout;
    YxButton bindStudentButton;
    TextView bindHelpText;
    TextView noBindContentText;
    RecyclerView recyclerView;

    GrowingContract.Presenter presenter;
    protected ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * Created in setLastExamBeat; it stays null until the beat has loaded.
     */
    private GrowingAdapter adapter;


    /**
     * Must run before checkBindStatus, which uses the no-bind views. onViewCreated calls it, ahead
     * of the updatePageData call in onActivityCreated.
     */
    private void initViews(android.view.View view) {
        scrollView = (NestedScrollView)view.findViewById(R.id.scroll_view);
        noBindLayout = (LinearLayout)view.findViewById(R.id.ll_no_bind_student);
        bindStudentButton = (YxButton)view.findViewById(R.id.btn_bind_student);
        bindHelpText = (TextView)view.findViewById(R.id.tv_bind_help);
        noBindContentText = (TextView)view.findViewById(R.id.tv_no_bind_content);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler);
    }

    private void checkBindStatus() {
        // A fresh presenter is made on every check, including each visible refresh and each return
        // from the bind screen.
        presenter = new GrowingPresenter(this);

        // Both a logged-in account and a bound student are required; if either is missing, the
        // prompt is shown instead.
        if (HfsCommonPref.isAccountLoggedIn() &&
                HfsCommonPref.isBindStudent()) {
            noBindLayout.setVisibility(View.GONE);
            presenter.loadLastExamBeat();
        } else {
            if (noBindContentText != null) {
                noBindContentText.setText("\u7ed1\u5b9a\u5b66\u751f\u624d\u80fd\u67e5\u770b\u6210\u957f\u6863\u6848~");
            }
            noBindLayout.setVisibility(View.VISIBLE);
            bindHelpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // The result comes back in onActivityResult under REQUEST_BIND_STUDENT.
            bindStudentButton.setOnClickListener(v -> {
                Intent intent = AbstractIntentHelp.createBindStudentIntent(getActivity());
                intent.putExtra("is_special", false);
                startActivityForResult(intent, REQUEST_BIND_STUDENT);
            });
            bindHelpText.setOnClickListener(v -> {
                showBindHelpDialog();
            });
        }
    }

    private void showBindHelpDialog() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(getContext());
        android.view.View dialogView = LayoutInflater.from(context())
                .inflate(R.layout.alert_dialog_text, null);
        builder.setTitle(R.string.bind_description_title).setView(dialogView).setPositiveButton(R.string.i_know, null);
        TextView descriptionText = (TextView) dialogView.findViewById(R.id.message);
        descriptionText.setText(R.string.bind_description);
        descriptionText.setGravity(Gravity.LEFT);
        // The scrolling movement method lets a long description scroll inside the text view.
        descriptionText.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    @Override
    public void flowerSuccess(int commentId) {
        adapter.notifyItemChanged(commentId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load of the page; it goes through updatePageData so that the visibility check
        // applies here too.
        updatePageData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check reruns for any result code, so a cancelled bind just shows the prompt again.
        if (requestCode == REQUEST_BIND_STUDENT) {
            checkBindStatus();
        }
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_growing_archives, container, false);
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void updateCommentList(List<TeacherComment> comments) {

    }

    @Override
    public void setImportantTrends(List<Trend> trends) {
        adapter.setTrends(trends);
    }

    @Override
    public void setLastExamBeat(LastExamBeat lastExamBeat) {
        // The layout manager and adapter are rebuilt on every successful beat load, replacing any
        // earlier adapter and its data.
        LinearLayoutManager llm = new LinearLayoutManager(context()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(llm);
        adapter = new GrowingAdapter(lastExamBeat, this);
        recyclerView.setAdapter(adapter);

        // These three loads start only after the adapter exists, because their callbacks write
        // into it.
        presenter.loadImportantTrends();
        presenter.loadWeakKnowledges();
        presenter.loadTeacherComment();
    }

    @Override
    public void showNoData() {
        // Shown when the beat request returns code 1.
        NoDataView noDataView = new NoDataView("\u6682\u65e0\u6570\u636e", com.allalix.ui.R.drawable.list_img_errorb);
        noDataView.attachTo(this).show();
    }

    @Override
    public void showNoNetwork() {
        // Shown for any beat result code other than 0 or 1.
        new NoDataView().attachTo(this).showNetworkError();
    }

    @Override
    public void thankSuccess(int commentId) {
        adapter.notifyItemChanged(commentId);
    }

    @Override
    public void updatePageData() {
        super.updatePageData();
        // The bind check runs only while the fragment is visible to the user; isVisibleToUser is
        // inherited from BaseFragment.
        if (isVisibleToUser) {
            checkBindStatus();
        }
    }

    @Override
    public void updateTeacherComment(TeacherComment comment) {
        adapter.setTeacherComment(comment);
    }

    @Override
    public void updateWeakKnowledges(List<WeakestKnowledge> knowledges) {
        adapter.setWeakKnowledges(knowledges);
    }

    private int evaluateColor(int startValue, int endValue, float fraction) {
        int startInt = (Integer) startValue;
        int endInt = (Integer) endValue;
        if (fraction <= 0) {
            return startInt;
        }
        if (fraction >= 1) {
            return endInt;
        }
        return (Integer) argbEvaluator.evaluate(fraction, startInt, endInt);
    }
}
