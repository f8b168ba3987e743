/*
 * Lets a user link their account to a matched student, with behaviour that depends on where the
 * screen was opened from. onCreate reads the entry source from the intent, hands a
 * BindStudentPresenter to the layout binding and sets up the title bar. The presenter then calls
 * back into showMatchedStudents, showBindDescription and onBindSuccess. Picking a school in the
 * matches dialog stores the choice in the adapter, and confirming reads it back and asks the
 * presenter to bind. In the sign-up flow, skipping, the back key and a successful bind each open
 * MainActivity in a cleared task rather than returning to the caller.
 */
package com.allalix.haofenshu.start.bindStudent;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityBindStudentBinding;
import com.allalix.haofenshu.base.BaseRecyclerAdapter;
import com.allalix.haofenshu.event.ScoreRefreshEvent;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.dialog.CommonDialog;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.utils.VerifyCodeTimer;
import com.allalix.yxrequest.users.entity.MatchStudentInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity that binds a user account to a student
 */
public class BindStudentActivity extends BaseActivity implements BindStudentContract.View{

    /**
     * These are the entry-source values compared against mEntrySource. Only FROM_SIGN_UP is
     * checked explicitly; any other value takes the non-sign-up branches.
     */
    public static final int FROM_SIGN_UP = 0;
    public static final int FROM_OTHER = 2;

    /**
     * Intent extra key whose int value is the entry source.
     */
    public static final String IS_IN_USER_CENTER = "is_in_user_center";

    private ActivityBindStudentBinding mBinding;
    private BindStudentContract.Presenter mPresenter;

    /**
     * The timer is created on the first counted description dialog and reused after that.
     * onDestroy cancels and clears it.
     */
    private VerifyCodeTimer mCountDownTimer;

    private int mEntrySource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bind_student);
        // A missing extra defaults to FROM_OTHER, so callers must pass FROM_SIGN_UP (0) explicitly
        // to get the sign-up flow.
        mEntrySource = getIntent().getIntExtra(IS_IN_USER_CENTER,FROM_OTHER);
        mPresenter = new BindStudentPresenter(this);
        mBinding.setPresenter(mPresenter);
        // The layout receives a boolean sign-up flag rather than the raw source value.
        mBinding.setFromSignUp(mEntrySource==FROM_SIGN_UP);
        initNavigation();
    }

    /**
     * 初始化导航栏
     */
    private void initNavigation(){
        // The sign-up flow gets a skip button on the right and at once shows the description
        // dialog with its locked button. Other flows get a back button and no dialog.
        if(mEntrySource==FROM_SIGN_UP){
            mBinding.titleBar.setRightButton(R.string.pass, this::showBindHint);
            showBindDescription(true);
        }else{
            mBinding.titleBar.setLeftButton(R.drawable.nav_button_back2_selector, this::finishAndGoHome);
        }
    }

    /**
     * 点击显示绑定提示Dialog
     */
    private void showBindHint(View view){
        showSkipBindDialog("绑定学生才可以查看考试成绩，如果不知道学号/准考证号/学籍号，可以先跳过，查到证件号后，在个人中心绑定。");
    }

    /**
     * 点击回到首页
     */
    private void finishAndGoHome(View view){
        if(mEntrySource == FROM_SIGN_UP){
            // From sign-up, MainActivity is opened with NEW_TASK and CLEAR_TASK, so no earlier
            // screen stays in the back stack. Otherwise the activity just closes and control
            // returns to the caller.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the sign-up flow the back key counts as skipping: it logs the skip event and opens
        // MainActivity in a cleared task. Returning true consumes the key, so the default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mEntrySource == FROM_SIGN_UP) {
            MobclickAgent.onEvent(this, "click_signup_binding_account_skip");
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBindSuccess() {
        // Sign-up continues to the home screen in a cleared task. Any other source posts
        // ScoreRefreshEvent(true) on the default EventBus, returns RESULT_OK to the caller and
        // closes.
        switch (mEntrySource){
            case FROM_SIGN_UP:
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            default:
                EventBus.getDefault().post(new ScoreRefreshEvent(true));
                setResult(RESULT_OK);
                finish();
        }
    }

    @Override
    public void showBindDescription(boolean needCountDown){
        ConfirmDialog.AlertDialogBuilder alertDialogBuilder = new ConfirmDialog.AlertDialogBuilder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        alertDialogBuilder.setTitle(R.string.bind_student_description_title).
                setView(dialogView).
                setPositiveButton(R.string.i_know, null);

        TextView message = (TextView) dialogView.findViewById(R.id.message);
        message.setText(R.string.bind_student_description);
        message.setGravity(Gravity.LEFT);
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The locked variant applies only in the sign-up flow when needCountDown is true. The
        // dialog cannot be cancelled, and its button index 0 starts disabled, showing the count
        // format filled with 5 to match the 5000 ms timer.
        if(mEntrySource==FROM_SIGN_UP&&needCountDown){
            alertDialogBuilder.setCancelable(false);
            final ConfirmDialog dialog = alertDialogBuilder.create();
            final Button okButton = dialog.getButton(0);
            okButton.setText(String.format(getString(R.string.i_know_timecount), 5));
            okButton.setEnabled(false);
            if (mCountDownTimer == null) {
                final String buttonTextCountDownFormat = getString(R.string.i_know_timecount);
                final String buttonTextNormal = getString(R.string.i_know);
                // The timer gets 5000 ms total and a 500 ms interval, plus the count format and
                // the plain label for the button.
                mCountDownTimer = new VerifyCodeTimer(5 * 1000, 500,
                        okButton, buttonTextCountDownFormat, buttonTextNormal);
            }
            dialog.show();

            // Cancelling first resets the shared timer before it is started again for this dialog.
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }else{
            alertDialogBuilder.create().show();
        }
    }

    /**
     * 跳过绑定
     *
     * @param alertText Dialog提示文字
     */
    private void showSkipBindDialog(String alertText){
        ConfirmDialog.AlertDialogBuilder alertDialogBuilder = new ConfirmDialog.AlertDialogBuilder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        // Confirming the skip logs the same analytics event as the sign-up back key and opens
        // MainActivity in a cleared task. The cancel button only closes the dialog.
        alertDialogBuilder.setTitle("温馨提示").
                setView(dialogView).
                setPositiveButton("跳过绑定", (DialogInterface dialogInterface, int i) ->{
                    MobclickAgent.onEvent(this, "click_signup_binding_account_skip");
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }).
                setNegativeButton(R.string.cancel,null);
        TextView message = (TextView) dialogView.findViewById(R.id.message);
        message.setText(alertText);
        message.setGravity(Gravity.LEFT);
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        alertDialogBuilder.create().show();
    }

    @Override
    public void showMatchedStudents(List<MatchStudentInfo.StudentsBean> students, String account){
        // A null list shows nothing. Otherwise a non-cancelable dialog lists the matches, and the
        // given account is carried through to bindStudent when OK is pressed.
        if(students!=null){
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_bottom_list, null);
            RecyclerView recyclerView = (RecyclerView)dialogView.findViewById(R.id.recycle_dialog_bottom);
            recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));
            SchoolAdapter adapter = new SchoolAdapter(this,students);
            recyclerView.setAdapter(adapter);
            // The list height is fixed from the item count before the dialog is shown, which caps
            // the visible rows at seven.
            adjustListHeight(recyclerView, adapter);
            adapter.setOnItemClickListener((v, position) -> onSchoolItemClick(adapter, v, position));
            builder.setTitle(R.string.choose_school).
                    setView(dialogView).
                    setNegativeButton("重新输入",null).
                    setPositiveButton(android.R.string.ok,
                            (dialog, which) -> bindSelectedStudent(adapter, account, dialog, which)).
                    setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * The selection lives only in the adapter; bindSelectedStudent reads it back when OK is
     * pressed.
     */
    static void onSchoolItemClick(SchoolAdapter adapter, View v, int position){
        adapter.setSelectedPosition(position);
    }

    private void bindSelectedStudent(SchoolAdapter adapter, String account, DialogInterface dialog, int which){
        MatchStudentInfo.StudentsBean student = adapter.getSelectedStudent();
        // With nothing selected, a toast asks the user to pick a school and dismiss is not called.
        // Otherwise the dialog is dismissed, a progress indicator is shown, and the presenter
        // binds the chosen student with the account.
        if (student == null) {
            ScoreFormatter.showToast(BindStudentActivity.this, "请勾选学校");
        } else {
            dialog.dismiss();
            showProgress(getString(R.string.progressloading));
            mPresenter.bindStudent(student, account);
        }
    }

    private void adjustListHeight(RecyclerView recyclerView, BaseRecyclerAdapter adapter) {
        int pageCount = 7;
        // The row count is the item count capped at pageCount, and the height is that count times
        // one measured row. For example, 10 matches with 60 px rows gives 7 × 60 = 420 px, and 3
        // matches gives 180 px.
        int lenth = adapter.getItemCount() <= pageCount ? adapter.getItemCount() : pageCount;
        // A view holder of type 0 is created only to measure one row. measure(0, 0) passes
        // UNSPECIFIED specs, so the row reports its natural size.
        View view = adapter.onCreateViewHolder(recyclerView, 0).itemView;
        view.measure(0, 0);
        int totalHeight = lenth * view.getMeasuredHeight();
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = totalHeight;
        recyclerView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating the dialog button after the activity is
        // gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
