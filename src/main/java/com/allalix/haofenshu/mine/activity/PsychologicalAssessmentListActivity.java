/*
 * Requests the student's assessment list once, when the activity is created, and shows it in a
 * RecyclerView with a progress indicator while waiting. The request is an RxJava chain whose
 * subscription is handed to addDisposable. Both the success and error callbacks close the progress
 * and end in showAssessments. That method replaces the adapter's rows and shows or hides the empty
 * text from the resulting item count. The adapter keeps its own copy of the items, so the server's
 * list object is never held.
 */
package com.allalix.haofenshu.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.psychoScales.PsychoScalesService;
import com.allalix.yxrequest.psychoScales.entity.PsychologicalAssessment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * "My assessments" (the web page's myAssessment call): the student's psychological assessment
 * scales, newest as the server orders them, each with its title, date and whether it is still in
 * progress. An empty or failed list shows the empty text.
 */
public class PsychologicalAssessmentListActivity extends BaseActivity {

    /**
     * Built with the activity so setAdapter in onCreate gets a working, initially empty adapter
     * before any data arrives.
     */
    private final AssessmentAdapter adapter = new AssessmentAdapter();
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psychological_assessment_list);
        findViewById(R.id.assessment_back_iv).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.assessment_empty_tv);
        RecyclerView listView = findViewById(R.id.assessment_list_rv);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // Called last, once emptyView and the list are set up, since every callback path ends by
        // touching both.
        loadAssessments();
    }

    private void loadAssessments() {
        showProgress();
        addDisposable(ServiceCreator.create(PsychoScalesService.class)
                .listAssessments()
                .compose(YxSchedulers.<YxHttpResult<List<PsychologicalAssessment>>>switchSchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<PsychologicalAssessment>>>() {
                    @Override
                    public void call(YxHttpResult<List<PsychologicalAssessment>> result) {
                        dismissProgress();
                        // A result without data is passed as null, which empties the list just as
                        // a failure does.
                        showAssessments(result.haveData() ? result.getData() : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first; then the progress
                        // closes and the list is cleared.
                        super.onError(e);
                        dismissProgress();
                        showAssessments(null);
                    }
                }));
    }

    private void showAssessments(List<PsychologicalAssessment> assessments) {
        adapter.setData(assessments);
        // Reads the count after setData, so null, empty and failed results all end with the empty
        // text visible; three items give a count of 3 and hide it.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    static class AssessmentAdapter extends RecyclerView.Adapter<AssessmentAdapter.Holder> {
        private final List<PsychologicalAssessment> data = new ArrayList<>();

        /**
         * Copies the items into the adapter's own list instead of keeping the reference; null
         * counts as no items. A full redraw follows.
         */
        void setData(List<PsychologicalAssessment> assessments) {
            data.clear();
            if (assessments != null) {
                data.addAll(assessments);
            }
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_psychological_assessment, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            PsychologicalAssessment assessment = data.get(position);
            Context context = holder.itemView.getContext();
            holder.title.setText(TextUtils.isEmpty(assessment.getTitle())
                    ? context.getString(R.string.psycho_assessment_untitled) : assessment.getTitle());
            // genTime goes straight into Date, so it is taken as epoch milliseconds; zero or
            // negative leaves the date blank, and a positive value is formatted as year-month-day
            // in the China locale.
            holder.time.setText(assessment.getGenTime() > 0
                    ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(assessment.getGenTime()))
                    : "");
            // Set both ways on every bind, because a recycled holder would otherwise keep the
            // previous row's visibility.
            holder.state.setVisibility(assessment.isInProgress() ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * The three text views are looked up once per inflated row, so binding only sets their
         * values.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView time;
            final TextView state;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.assessment_title_tv);
                time = itemView.findViewById(R.id.assessment_time_tv);
                state = itemView.findViewById(R.id.assessment_state_tv);
            }
        }
    }
}
