/*
 * Shows a two-row list for picking the user's gender and saves a new choice to the server. The
 * adapter starts with the stored gender checked. A tap on a different row moves the check and
 * sends a profile update request, and the chosen value is remembered in a field. When the
 * presenter reports that the update finished, the stored gender is overwritten with that value, an
 * event announces the change and the screen closes.
 */
package com.allalix.haofenshu.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.mine.entity.IdNameInfo;
import com.allalix.user.mine.presenter.UpdateCustomProfilePresenter;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.event.ReBindStudentInfoEvent;
import com.allalix.hfs.mine.contract.UserCenterContract;
import com.allalix.yxdnaui.YxTitleBar1b;
import com.allalix.yxrequest.userCenter.request.CustomProfileReq;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChangeGenderActivity extends BaseActivity implements
    UserCenterContract.UpdateCustomProfileView {

    private GenderAdapter genderAdapter;
    private RecyclerView contentView;
    /**
     * Value sent in the last update request; read back in onUpdateCustomProfileFinished so it can
     * be stored locally once the request completes.
     */
    private int gender;

    private ArrayList<IdNameInfo> buildGenderList() {
        ArrayList<IdNameInfo> genderList = new ArrayList<>();
        IdNameInfo genderInfo = new IdNameInfo();
        genderInfo.setId(1);
        genderInfo.setName(getString(R.string.man));
        IdNameInfo genderInfo1 = new IdNameInfo();
        genderInfo1.setId(2);
        genderInfo1.setName(getString(R.string.woman));
        genderList.add(genderInfo);
        genderList.add(genderInfo1);
        return genderList;
    }

    private void initViews() {
        YxTitleBar1b topbar = (YxTitleBar1b) findViewById(R.id.title);
        topbar.getTitleView().setText(R.string.change_gender);
        contentView = (RecyclerView) findViewById(R.id.lv_content);
        contentView.setLayoutManager(new LinearLayoutManager(this));
        genderAdapter = new GenderAdapter(this);
        contentView.setAdapter(genderAdapter);
        genderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // selectAt returns false when the tapped row is already selected, so tapping the
                // current gender sends no request; e.g. with stored gender 1, tapping row 1 (value
                // 2) moves the check to 2 and returns true.
                if (genderAdapter.selectAt(position)) {
                    int selectedGender = genderAdapter.getItem(position);
                    updateGender(selectedGender);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which finds the title bar and the list by id
        // inside it.
        setContentView(R.layout.activity_listview_topmargin);
        setEventId("wd_xb_self_in");
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUpdateCustomProfileFinished() {
        // Runs as the presenter's view callback; the value saved here is the one updateGender
        // remembered.
        HfsCommonPref.setGender(gender);
        EventBus.getDefault().post(new ReBindStudentInfoEvent("gender"));
        finish();
        dismissProgress();
    }

    private void updateGender(int gender) {
        this.gender = gender;
        // The progress shown here stays until onUpdateCustomProfileFinished dismisses it.
        showProgress("正在更新性别...");
        CustomProfileReq customProfileReq = new CustomProfileReq();
        customProfileReq.setGender(gender);
        new UpdateCustomProfilePresenter(this).updateCustomProfile(customProfileReq);
    }

    public class GenderAdapter extends BaseRecyclerAdapter<Integer, GenderAdapter.ViewHolder> {

        /**
         * Gender code whose row is checked; starts as the stored gender and changes on a tap
         * before the server update completes.
         */
        private int selectedGender;

        public GenderAdapter(Context context) {
            super(context);
            // Rows are the gender codes 1 and 2 in that order; onBindViewHolder labels 1 as man
            // and any other value as woman.
            dataList = new ArrayList<>();
            dataList.add(1);
            dataList.add(2);
            selectedGender = HfsCommonPref.getGender();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            holder.labelView.setText(dataList.get(position) == 1 ? "男" : "女");
            // Only one row can be checked, since each row compares its own code with the single
            // selected value; the other row is explicitly unchecked because holders are reused.
            if (selectedGender == dataList.get(position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }

        public boolean selectAt(int position) {
            return selectGender(dataList.get(position));
        }

        public boolean selectGender(int gender) {
            if (selectedGender == gender) {
                return false;
            } else {
                selectedGender = gender;
                // Rebinds every row so the old check is cleared and the new one is set.
                notifyDataSetChanged();
            }
            return true;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the study-section list item layout; its label and checkbox are found by id in
            // ViewHolder.
            return new ViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.list_item_studysection, parent, false));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView labelView;
            private CheckBox checkBox;

            public ViewHolder(View itemView) {
                super(itemView);
                labelView = (TextView) itemView.findViewById(R.id.tv_item_learning_level);
                checkBox = (CheckBox) itemView.findViewById(R.id.cb_item_learning_level);
            }
        }
    }
}
