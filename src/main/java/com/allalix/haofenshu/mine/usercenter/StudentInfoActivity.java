/*
 * Shows the signed-in student's name, school, school number and one exam number and one study
 * number, all read from values stored in MemberUtils. onCreate builds the title and views, so both
 * NumberAdapter instances exist before loadCandidate starts the candidate fetch. onResume then
 * re-reads the stored values every time the screen returns, so changes made elsewhere show without
 * recreating it. The school-number row responds to taps only while no number is stored; a tap
 * opens BindNumberActivity.
 */
package com.allalix.haofenshu.mine.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.base.BaseRecyclerAdapter;
import com.allalix.haofenshu.mine.entity.Candidate;
import com.allalix.haofenshu.mine.service.CandidateRequest;
import com.allalix.haofenshu.util.MemberUtils;
import com.allalix.haofenshu.view.FixedLayoutManager;
import com.allalix.haofenshu.view.TitleView;

public class StudentInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final int TYPE_STUDY_NUMBER = 0;
    private static final int TYPE_EXAM_NUMBER = 1;

    private TitleView titleView;
    private TextView nameText;
    private TextView schoolText;
    private TextView schoolNumberText;
    private TextView schoolNumberHint;
    private View schoolNumberArrow;
    private RecyclerView examNumberList;
    private RecyclerView studyNumberList;
    /**
     * Package-private, unlike the view fields; assigned in initViews and filled by
     * refreshStudentInfo, so they must be set before the first onResume.
     */
    NumberAdapter examNumberAdapter;
    NumberAdapter studyNumberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info);
        initTitle();
        initViews();
        // Runs once per creation; the onResume that follows fills the lists from whatever
        // candidate is stored at that moment.
        loadCandidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the adapters used by refreshStudentInfo are always
        // set by then.
        refreshStudentInfo();
    }

    /**
     * Switches the school-number row between two states and reloads both number lists from the
     * stored candidate.
     */
    private void refreshStudentInfo() {
        String schoolNumber = MemberUtils.getValue("studentid");
        // A null or empty studentid shows the hint and arrow and makes the row open the binding
        // screen; any stored value shows the number instead.
        if (TextUtils.isEmpty(schoolNumber)) {
            schoolNumberHint.setVisibility(View.VISIBLE);
            schoolNumberArrow.setVisibility(View.VISIBLE);
            schoolNumberText.setVisibility(View.GONE);
            findViewById(R.id.rl_school_number).setOnClickListener(this);
        } else {
            schoolNumberHint.setVisibility(View.GONE);
            schoolNumberArrow.setVisibility(View.GONE);
            schoolNumberText.setVisibility(View.VISIBLE);
            // Clearing the listener matters because an earlier resume, made while no number was
            // stored, may have attached it.
            findViewById(R.id.rl_school_number).setOnClickListener(null);
            schoolNumberText.setText(schoolNumber);
        }

        Candidate candidate = MemberUtils.getCandidate();

        // A null candidate or a null number list leaves that adapter's previous data in place
        // rather than clearing it.
        if (candidate != null) {
            if (candidate.getCandidateNo() != null) {
                examNumberAdapter.setData(candidate.getCandidateNo());
            }
            if (candidate.getStudentNo() != null) {
                studyNumberAdapter.setData(candidate.getStudentNo());
            }
        }
    }

    private void initViews() {
        nameText = (TextView) findViewById(R.id.tv_student_name);
        // Name and school are set once here; refreshNameAndSchool re-reads the same two keys
        // later.
        nameText.setText(MemberUtils.getValue("studentName"));
        schoolNumberText = (TextView) findViewById(R.id.tv_school_number);
        schoolNumberArrow = findViewById(R.id.iv_school_number_arrow);
        schoolNumberHint = (TextView) findViewById(R.id.tv_school_number_hint);
        schoolText = (TextView) findViewById(R.id.tv_student_school);
        schoolText.setText(MemberUtils.getValue("schoolname"));
        examNumberList = (RecyclerView) findViewById(R.id.list_exam_number);
        examNumberList.setLayoutManager(new FixedLayoutManager(this));
        studyNumberList = (RecyclerView) findViewById(R.id.list_study_number);
        studyNumberList.setLayoutManager(new FixedLayoutManager(this));
        // Both lists are made non-focusable so they do not take focus from the rest of the layout.
        examNumberList.setFocusable(false);
        studyNumberList.setFocusable(false);

        // Type 1 equals NumberAdapter.TYPE_EXAM_NUMBER and type 0 below equals TYPE_STUDY_NUMBER;
        // the type only picks the row label.
        examNumberAdapter = new NumberAdapter(this, 1);
        examNumberList.setAdapter(examNumberAdapter);
        examNumberAdapter.setOnItemClickListener(new ExamNumberClickListener(this));

        studyNumberAdapter = new NumberAdapter(this, 0);
        studyNumberList.setAdapter(studyNumberAdapter);
        studyNumberAdapter.setOnItemClickListener(new StudyNumberClickListener(this));
    }

    private void initTitle() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.mine_exam_info);
        titleView.setButton(R.drawable.nav_button_back1_bg, new StudentInfoBackListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_school_number:
                Intent intent = new Intent(this, BindNumberActivity.class);
                intent.putExtra("number_type", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Passes a CandidateLoadContinuation holding this activity to the result of fetchCandidate.
     */
    public void loadCandidate() {
        new CandidateRequest().fetchCandidate().a(new CandidateLoadContinuation(this), bolts.i.b_3);
    }

    /**
     * Final and package-private, so code outside this class can refresh the name and school text
     * after the stored values change.
     */
    final void refreshNameAndSchool() {
        nameText.setText(MemberUtils.getValue("studentName"));
        schoolText.setText(MemberUtils.getValue("schoolname"));
    }

    /**
     * One adapter class serves both lists; the constructor's type chooses the label, while the
     * view type chooses the row layout.
     */
    class NumberAdapter extends BaseRecyclerAdapter {
        public static final int TYPE_STUDY_NUMBER = 0;
        public static final int TYPE_EXAM_NUMBER = 1;
        private static final int TYPE_OTHER_CLASS_INDEX = 2;
        private int type;

        public NumberAdapter(Context context, int type) {
            super(context);
            this.type = type;
        }

        @Override
        public int getItemCount() {
            // Always one row, so only the first stored number appears; with data ["A", "B"] the
            // list shows "A" alone.
            return 1;
        }

        // 0: a stored number exists for this row, 1: empty row
        @Override
        public int getItemViewType(int position) {
            // For example, a null dataList gives 1, and a one-element list at position 0 gives 0.
            return (dataList != null && dataList.size() > position) ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createNumberViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((NumberViewHolder) holder, position);
        }

        public NumberViewHolder createNumberViewHolder(ViewGroup parent, int viewType) {
            View inflatedView;
            // View type 0 means a number exists and equals TYPE_STUDY_NUMBER, so rows with a
            // number in either adapter use the layout with an index text, and empty rows use the
            // exam-number layout.
            if (viewType == TYPE_STUDY_NUMBER) {
                inflatedView =
                        LayoutInflater.from(context).inflate(R.layout.list_item_otherclassindex,
                                parent, false);
            } else {
                inflatedView = LayoutInflater.from(context).inflate(R.layout.list_item_exam_number,
                        parent, false);
            }
            return new NumberViewHolder(inflatedView, viewType);
        }

        public void bindHolder(NumberViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Despite its name, this holds the view type, 0 or 1, not a position.
            int position1 = getItemViewType(position);
            if (position1 == 0) {
                String numberStr = dataList.get(position);
                if (type == TYPE_EXAM_NUMBER) {
                    holder.nameText.setText(R.string.exam_number);
                } else if (type == TYPE_STUDY_NUMBER) {
                    // The study label is a literal string, while the exam label comes from a
                    // resource.
                    holder.nameText.setText("学号");
                }
                holder.indexText.setText(numberStr);

                // With getItemCount fixed at 1, position 0 is always last, so the bottom line is
                // always visible.
                holder.bottomLine.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
            } else {
                // An empty row sets only the label; indexText is not touched.
                if (type == TYPE_EXAM_NUMBER) {
                    holder.nameText.setText(R.string.exam_number);
                } else if (type == TYPE_STUDY_NUMBER) {
                    holder.nameText.setText("学号");
                }

                holder.bottomLine.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
            }
        }

        public class NumberViewHolder extends RecyclerView.ViewHolder {
            public TextView indexText;
            public TextView nameText;
            public View bottomLine;

            public NumberViewHolder(View itemView, int viewType) {
                super(itemView);
                // Branches on the view type, not on the adapter's type, so holders for empty rows
                // leave indexText unset.
                if (viewType == TYPE_STUDY_NUMBER) {
                    nameText = (TextView) itemView.findViewById(R.id.tv_otherclass_name);
                    indexText = (TextView) itemView.findViewById(R.id.tv_otherclass_index);
                    bottomLine = itemView.findViewById(R.id.v_bottom_line);
                } else {
                    nameText = (TextView) itemView.findViewById(R.id.tv_exam_number_name);
                    bottomLine = itemView.findViewById(R.id.v_bottom_line);
                }
            }
        }
    }
}
