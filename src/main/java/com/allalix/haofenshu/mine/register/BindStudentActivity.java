/*
 * Links a logged-in account to a student record, found from a real name and a certificate or
 * student number. The int extra is_in_user_center decides the mode: 0 is the sign-up flow, where a
 * skip button appears, back leads to MainActivity and a timed help dialog opens at once; any other
 * value, including the default 2, behaves as a normal back-navigable page. Confirm asks the server
 * for matching students. One match is bound directly, and several open a chooser. A bind result
 * stores the identity in UserPrefs and then reloads the student list through a separate callback.
 */
package com.allalix.haofenshu.mine.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.base.BaseRecyclerAdapter;
import com.allalix.haofenshu.common.UrlBuilder;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.event.ScoreRefreshEvent;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.mine.entity_v2.MatchStudentInfo;
import com.allalix.haofenshu.mine.presenter.StudentPresenter;
import com.allalix.haofenshu.mine.timer.VerifyCodeTimer;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.code.ResultCode;
import com.allalix.networkmodule.request.RequestBuilder;
import com.allalix.networkmodule.request.RequestSender;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.dialog.BottomDialog;
import com.allalix.ui.dialog.DialogHelper;
import com.allalix.ui.dialog.YxAlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BindStudentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 0 means the sign-up flow; every other value takes the user-center branches below.
     */
    int fromUserCenter;
    /**
     * Shared by the match and bind calls, with this activity as the callback, so both answers
     * arrive in onResponse.
     */
    StudentPresenter presenter = new StudentPresenter(this);
    EditText certNumberEdit;
    /**
     * Created lazily by showDescriptionDialog and cancelled in onDestroy.
     */
    private VerifyCodeTimer countDownTimer;
    private EditText realNameEdit;
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_student);
        fromUserCenter = getIntent().getIntExtra("is_in_user_center", 2);
        initTitleBar();
        initViews();
    }

    private void initViews() {
        realNameEdit = (EditText) findViewById(R.id.et_real_name);
        certNumberEdit = (EditText) findViewById(R.id.et_certificate_number);
        // Only in the sign-up flow does the description dialog open automatically, with its skip
        // countdown.
        if (fromUserCenter == 0) {
            showDescriptionDialog(true);
        }
    }

    private void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.bind_student);
        titleView.setStyle(3);
        findViewById(R.id.tv_seehelp).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        if (fromUserCenter == 0) {
            titleView.setTextButton(R.string.pass, new PassClickListener(this));
        } else {
            // View.GONE
            findViewById(R.id.ll_register_success).setVisibility(8);
            titleView.setIconButton(R.drawable.nav_button_back2_selector, new BackClickListener(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key (code 4) in the sign-up flow is intercepted. It sends the user to
        // MainActivity in a cleared task instead of returning to the previous screen.
        if (keyCode != 4 || fromUserCenter != 0) {
            return super.onKeyDown(keyCode, event);
        }
        com.umeng.analytics.MobclickAgent.onEvent(this, "click_signup_binding_account_skip");
        Intent intent = new Intent(this, MainActivity.class);
        // Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(268468224);
        startActivity(intent);
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_seehelp:
                com.umeng.analytics.MobclickAgent.onEvent(this, "click_signup_binding_help");
                showDescriptionDialog(false);
                return;
            case R.id.btn_confirm:
                String str = this.realNameEdit.getText().toString();
                String certNumber = this.certNumberEdit.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    Utils.showAlertMessage(this, "名字不能为空");
                    return;
                } else if (TextUtils.isEmpty(certNumber)) {
                    Utils.showAlertMessage(this, "请输入正确的准考证号\\学号\\学籍号");
                    return;
                } else {
                    com.umeng.analytics.MobclickAgent.onEvent(this, "click_signup_binding_account");
                    showProgress(getString(R.string.progressloading));
                    // The first argument is passed as the literal "1". The progress dialog stays
                    // up while the match request runs.
                    this.presenter.matchStudents("1", str, certNumber);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public <T> void onResponse(String apiName, YxHttpResult<T> yxHttpResult) {
        super.onResponse(apiName, yxHttpResult);
        if (apiName.equals(YXServerAPI.matchedStudentsUrl)) {
            // NO_DATA means nothing matched, so an informational dialog is shown and nothing is
            // bound.
            if (yxHttpResult.getCode() == ResultCode.NO_DATA) {
                DialogHelper.createMessageDialog(this, R.string.bind_student_not_match_content, getString(R.string.bind_student_not_match_title)).setPositiveButton(R.string.i_know, null).create().show();
            } else {
                MatchStudentInfo match = (MatchStudentInfo) yxHttpResult.getData();
                // With exactly one match, the student is bound right away using the certificate
                // number still in the field. With two or more, the user picks from a list.
                if (match.getStudents().size() == 1) {
                    this.presenter.bindStudent(((MatchStudentInfo.StudentsBean) match.getStudents().get(0)).getStudentId(), this.certNumberEdit.getText().toString());
                } else {
                    showStudentChooser(match.getStudents());
                }
            }
        }
        if (apiName.equals(YXServerAPI.bindStudentUrl)) {
            // The bind response is read as MatchStudentInfo for its identity type and code. The
            // name stored with them comes from the input field, not from the server.
            MatchStudentInfo info = (MatchStudentInfo) yxHttpResult.getData();
            UserPrefs.setIdentityType(info.getIdentityType());
            UserPrefs.saveStudentIdentity(this.realNameEdit.getText().toString(), info.getIdentityType(), info.getIdentityCode());
            loadBindStatus();
        }
    }

    /**
     * Uses its own presenter, with StudentListCallback as the callback, so this response does not
     * pass through this activity's onResponse.
     */
    public void loadBindStatus() {
        new StudentPresenter(new StudentListCallback(this)).loadStudents();
    }

    /**
     * Builds and sends a GET for schoolConfigUrl directly instead of going through a presenter.
     * The URL constant doubles as the tag, and the answer goes to StudentInfoCallback.
     */
    public void requestStudentInfo() {
        RequestBuilder request = new RequestBuilder(UserPrefs.getToken());
        request.setUrl(UrlBuilder.buildUrl(YXServerAPI.URLTYPE.HAOFENSHU, YXServerAPI.schoolConfigUrl));
        request.setResponseType(new MatchStudentInfoType(this).getType());
        RequestSender.get(App.getInstance(), request, YXServerAPI.schoolConfigUrl, new StudentInfoCallback(this));
    }

    /**
     * In the sign-up flow, MainActivity is started with the same new-task and clear-task flags
     * used in onKeyDown. Otherwise a ScoreRefreshEvent is posted, the result is set to -1
     * (RESULT_OK) and the page closes.
     */
    final void onBindFinished() {
        switch (fromUserCenter) {
            case 0:
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(268468224);
                startActivity(intent);
                return;
            default:
                EventBus.getDefault().post(new ScoreRefreshEvent(true));
                setResult(-1);
                finish();
                return;
        }
    }

    @Override
    public void onError(String apiName, YxHttpResult error) {
        super.onError(apiName, error);
        error.showMessage(this);
    }

    private void showDescriptionDialog(boolean showSkip) {
        YxAlertDialog alertDialog;
        YxAlertDialog alertDialog2;
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle(R.string.bind_student_description_title).setView(view).setPositiveButton(R.string.i_know, null);
        TextView content = (TextView) view.findViewById(R.id.message);
        content.setText(R.string.bind_student_description);
        // Gravity.LEFT
        content.setGravity(3);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The timed, non-cancelable version appears only in the sign-up flow when asked for. The
        // help link passes false and gets a plain dialog.
        if (fromUserCenter == 0 && showSkip) {
            // the confirm button stays disabled until the countdown ends
            builder.setCancelable(false);
            alertDialog = builder.create();
            Button confirm = alertDialog.getButton(0);
            // The initial label is filled with 5, matching the 5000 ms timer below.
            confirm.setText(String.format(getString(R.string.i_know_timecount), new Object[]{Integer.valueOf(5)}));
            confirm.setEnabled(false);
            if (this.countDownTimer == null) {
                String countDownString = getString(R.string.i_know_timecount);
                // A 5000 ms total with 500 ms ticks, built once and reused on later openings.
                this.countDownTimer = new VerifyCodeTimer(5000L, 500L, confirm, countDownString, getString(R.string.i_know));
            }
            alertDialog.show();
            // Cancelling before starting restarts the count from the full 5 seconds if the dialog
            // is shown again.
            this.countDownTimer.cancel();
            this.countDownTimer.start();
        } else {
            alertDialog2 = builder.create();
            alertDialog2.show();
        }
    }

    /**
     * A skip confirmation with the message left-aligned and scrollable. The positive button hands
     * off to SkipBindListener, and the negative one just closes the dialog.
     */
    private void showSkipBindDialog(String message) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle((CharSequence) "温馨提示").setView(view).setPositiveButton((CharSequence) "跳过绑定", new SkipBindListener(this)).setNegativeButton(R.string.cancel, null);
        TextView content = (TextView) view.findViewById(R.id.message);
        content.setText(message);
        content.setGravity(3);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    private void showStudentChooser(List<MatchStudentInfo.StudentsBean> students) {
        // A null list shows nothing. The dialog cannot be cancelled, so the user must choose
        // re-entry or confirm.
        if (students != null) {
            BottomDialog.Builder builder = new BottomDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_bottom_list, null);
            RecyclerView lvStudents = (RecyclerView) view.findViewById(R.id.recycle_dialog_bottom);
            lvStudents.setLayoutManager(new LinearLayoutManager(this));
            StudentListAdapter adapter = new StudentListAdapter(this, students);
            lvStudents.setAdapter(adapter);
            setListHeight(lvStudents, adapter);
            // The selection and confirm listeners get the same adapter, so the confirm button acts
            // on the row picked in the list.
            adapter.setOnItemClickListener(new StudentSelectListener(this, adapter));
            builder.setTitle(R.string.choose_school).setView(view).setNegativeButton((CharSequence) "重新输入", null).setPositiveButton(android.R.string.ok, new StudentConfirmListener(this, adapter)).setCancelable(false);
            builder.create().show();
        }
    }

    // shows at most 7 rows, sized by the height of the first item
    private void setListHeight(RecyclerView listView, BaseRecyclerAdapter adapter) {
        // For example, 10 matches with a 48 px row give 7 × 48 = 336 px, while 3 matches give 3 ×
        // 48 = 144 px.
        int count = adapter.getItemCount() <= 7 ? adapter.getItemCount() : 7;
        View listItem = adapter.createViewHolder(listView, 0).itemView;
        // Measuring with 0 specs (UNSPECIFIED) lets a throwaway row of view type 0 report its
        // natural height before it is attached.
        listItem.measure(0, 0);
        int totalHeight = count * listItem.getMeasuredHeight();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it no longer touches the dialog button after the screen is
        // gone.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }
}
