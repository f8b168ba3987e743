/*
 * Shows the grade values from Student.Grade as a checkable list, with the row equal to the grade
 * in HfsCommonPref checked. Tapping another grade records it in selectedGrade and sends a profile
 * update holding only that grade through the presenter. When onUpdateCustomProfileFinished is
 * called, the grade is written to HfsCommonPref, CommonSPCache is reset, a ReBindStudentInfoEvent
 * is posted and the screen closes.
 */
package com.allalix.user.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.event.ReBindStudentInfoEvent;
import com.allalix.hfs.mine.contract.UserCenterContract;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.user.R;
import com.allalix.user.mine.presenter.UpdateCustomProfilePresenter;
import com.allalix.yxrequest.student.Student;
import com.allalix.yxrequest.userCenter.request.CustomProfileReq;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改学生年级
 */
@Route(path = "/user/activity/ModifyStudentGradeActivity")
public class ModifyStudentGradeActivity extends BaseActivity implements UserCenterContract.UpdateCustomProfileView {
    private RecyclerView gradeListView;
    private GradeAdapter gradeAdapter;
    private int selectedGrade;
    private UpdateCustomProfilePresenter presenter = new UpdateCustomProfilePresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifystudent_grade);
        gradeListView = findViewById(R.id.lv_content);
        gradeListView.setLayoutManager(new LinearLayoutManager(this));
        gradeAdapter = new GradeAdapter(this);
        gradeListView.setAdapter(gradeAdapter);

        gradeAdapter.setOnItemClickListener((view, position) -> {
            // Out-of-range positions and a tap on the already checked row send nothing. The
            // Integer item is unboxed to int for the comparison, so equal grade values match.
            if(position >= 0 && position < gradeAdapter.getItemCount()
                    && gradeAdapter.getItem(position) != gradeAdapter.currentGrade){
                // The adapter's check mark stays where it is until the server accepts the change.
                int htimesid = selectedGrade = gradeAdapter.getItem(position);
                CustomProfileReq req = new CustomProfileReq();
                req.setGrade(htimesid);
                presenter.updateCustomProfile(req);
            }
        });
    }


    @Override
    public void onUpdateCustomProfileFinished() {
        // Stores the grade of the latest tap, resets CommonSPCache and posts the event tagged
        // "grade", all before finish closes the screen.
        HfsCommonPref.setGrade(selectedGrade);
        CommonSPCache.reset();
        EventBus.getDefault().post(new ReBindStudentInfoEvent("grade"));
        finish();
    }

    /**
     * Holds ten grade values in display order. currentGrade is the one checked value, read from
     * HfsCommonPref at construction and afterwards changed only by setCurrentGrade.
     */
    public class GradeAdapter extends BaseRecyclerAdapter<Integer, GradeAdapter.ViewHolder> {
        private int currentGrade;

        public GradeAdapter(Context context) {
            super(context);
            dataList = new ArrayList<>();
            dataList.add(Student.Grade.XIAOXUE.getValue());
            dataList.add(Student.Grade.CHUYI.getValue());
            dataList.add(Student.Grade.CHUER.getValue());
            dataList.add(Student.Grade.CHUSAN.getValue());
            dataList.add(Student.Grade.GAOYI.getValue());
            dataList.add(Student.Grade.GAOER_WEN.getValue());
            dataList.add(Student.Grade.GAOER_LI.getValue());
            dataList.add(Student.Grade.GAOSAN_WEN.getValue());
            dataList.add(Student.Grade.GAOSAN_LI.getValue());
            dataList.add(Student.Grade.OTHER.getValue());

            currentGrade = HfsCommonPref.getGrade();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            holder.gradeNameView.setText(Student.Grade.getGradeName(dataList.get(position)));
            // Both branches are needed because recycled holders keep their last check state;
            // without the else a reused row could stay checked.
            if(currentGrade==dataList.get(position)){
                holder.checkBox.setChecked(true);
            }else {
                holder.checkBox.setChecked(false);
            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView gradeNameView;
            private CheckBox checkBox;
            public ViewHolder(View itemView) {
                super(itemView);
                gradeNameView = itemView.findViewById(R.id.tv_item_learning_level);
                checkBox = itemView.findViewById(R.id.cb_item_learning_level);
            }
        }

        /**
         * True for GAOYI, GAOER_WEN, GAOER_LI, GAOSAN_WEN, GAOSAN_LI and also OTHER; false for
         * XIAOXUE, CHUYI, CHUER, CHUSAN and any other code.
         */
        public boolean isHighSchoolGrade(int sectionCode) {
            return (sectionCode == Student.Grade.GAOYI.getValue() ||
                    sectionCode == Student.Grade.OTHER.getValue() ||
                    sectionCode == Student.Grade.GAOER_WEN.getValue() ||
                    sectionCode == Student.Grade.GAOER_LI.getValue() ||
                    sectionCode == Student.Grade.GAOSAN_WEN.getValue() ||
                    sectionCode == Student.Grade.GAOSAN_LI.getValue());
        }

        /**
         * Returns false for a null list or a position outside 0..size-1. Otherwise it checks that
         * row's grade via setCurrentGrade, so position 3 selects CHUSAN.
         */
        public boolean selectGradeAt(int position) {
            return dataList != null && position < dataList.size() && position >= 0
                    ? setCurrentGrade(dataList.get(position)) : false;
        }

        /**
         * When the grade is already checked, returns false with no redraw. Otherwise stores the
         * grade and rebinds every row so the old check clears, then returns true.
         */
        public boolean setCurrentGrade(int grade) {
            if (currentGrade == grade) {
                return false;
            }
            currentGrade = grade;
            notifyDataSetChanged();
            return true;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent still
            // supplies layout params.
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_studysection, parent, false));
        }
    }
}
