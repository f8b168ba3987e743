/*
 * Lists five levels from Student.StudyLevel, each with a name and description, and checks the one
 * equal to the level in HfsCommonPref. A tap moves the check at once through selectLevelAt and
 * sends a profile update holding only the tapped level. When onUpdateCustomProfileFinished is
 * called, that level is stored in HfsCommonPref and the screen closes. Since the check moves
 * before the update finishes, the checked level and the stored level can differ.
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

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.mine.contract.UserCenterContract;
import com.allalix.user.R;
import com.allalix.user.mine.presenter.UpdateCustomProfilePresenter;
import com.allalix.yxrequest.student.Student;
import com.allalix.yxrequest.userCenter.request.CustomProfileReq;

import java.util.ArrayList;

/**
 * 修改学生学习水平
 */
public class ModifyStudentStudyLevelActivity extends BaseActivity implements UserCenterContract.UpdateCustomProfileView {
    private RecyclerView levelListView;
    private StudyLevelAdapter studyLevelAdapter;
    private int selectedLevel;
    private UpdateCustomProfilePresenter presenter = new UpdateCustomProfilePresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifystudent_studylevel);
        levelListView = findViewById(R.id.lv_content);
        levelListView.setLayoutManager(new LinearLayoutManager(this));
        studyLevelAdapter = new StudyLevelAdapter(this);
        levelListView.setAdapter(studyLevelAdapter);

        // A request is sent when the tap changes the checked level. Tapping the checked row
        // again sends it only while that level is not yet stored.
        studyLevelAdapter.setOnItemClickListener((view, position) -> {
            // selectLevelAt runs first and moves the check as a side effect. With A stored, a tap
            // on B moves the check and sends a request. If the screen stays open, a second tap on
            // B gets false from selectLevelAt, but B differs from A, so it sends again. Tapping A
            // while A is both checked and stored sends nothing.
            if(studyLevelAdapter.selectLevelAt(position)
                    || (position > -1 && position < studyLevelAdapter.getItemCount()
                    && studyLevelAdapter.getItem(position) != HfsCommonPref.getStudyLevel())){
                // Either branch of the condition guarantees an in-range position here.
                // onUpdateCustomProfileFinished reads this field because it takes no argument.
                selectedLevel = studyLevelAdapter.getItem(position);
                CustomProfileReq req = new CustomProfileReq();
                req.setStudyLevel(selectedLevel);
                presenter.updateCustomProfile(req);
            }
        });
    }


    @Override
    public void onUpdateCustomProfileFinished() {
        HfsCommonPref.setStudyLevel(selectedLevel);
        finish();
    }

    /**
     * currentLevel is the single checked level, read from HfsCommonPref at construction and
     * afterwards changed only by setCurrentLevel.
     */
    public class StudyLevelAdapter extends BaseRecyclerAdapter<Integer, StudyLevelAdapter.ViewHolder> {
        private int currentLevel;

        public StudyLevelAdapter(Context context) {
            super(context);
            dataList = new ArrayList<>();
            dataList.add(Student.StudyLevel.XUEBA.getValue());
            dataList.add(Student.StudyLevel.YOUXIU.getValue());
            dataList.add(Student.StudyLevel.ZHONGDENG.getValue());
            dataList.add(Student.StudyLevel.DAITIGAO.getValue());
            dataList.add(Student.StudyLevel.JICHUBORUO.getValue());

           currentLevel = HfsCommonPref.getStudyLevel();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            holder.titleView.setText(Student.StudyLevel.getStudyLevelName(dataList.get(position)));
            holder.descriptionView.setText(Student.StudyLevel.getStudyLevelDes(dataList.get(position)));
            // The else clears checks left on recycled holders.
            if(currentLevel==dataList.get(position)){
                holder.checkBox.setChecked(true);
            }else {
                holder.checkBox.setChecked(false);
            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private TextView descriptionView;
            private CheckBox checkBox;
            public ViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_study_level_title);
                descriptionView = itemView.findViewById(R.id.tv_study_level_des);
                checkBox = itemView.findViewById(R.id.cb_item_learning_level);
            }
        }

        /**
         * Checks bounds only and relies on the constructor having filled dataList. Positions
         * outside 0..size-1 return false and leave the check in place.
         */
        public boolean selectLevelAt(int position) {
            return position < dataList.size() && position > -1
                    ? setCurrentLevel(dataList.get(position)) : false;
        }

        /**
         * Returns true only when the checked level changes, after rebinding all rows. This true
         * result is what lets the click listener send without comparing to the stored level.
         */
        public boolean setCurrentLevel(int level) {
            if (currentLevel == level) {
                return false;
            }
            currentLevel = level;
            notifyDataSetChanged();
            return true;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_study_level, parent, false));
        }
    }
}
