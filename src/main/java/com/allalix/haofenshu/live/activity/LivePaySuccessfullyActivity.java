/*
 * Shows the screen reached after paying for a live course. It reads the course type, group number,
 * group key and course id from the launching Intent and shows the group number in a label. The
 * join button checks the group data and copies the number to the clipboard if the QQ app is
 * installed, then shows a confirm dialog whose positive button launches a view Intent carrying the
 * key. The course button opens the course home page and closes this screen. Each destroy posts a
 * ReChargeEvent with the type on the default EventBus.
 */
package com.allalix.haofenshu.live.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.utils.FormatUtils;
import com.allalix.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LivePaySuccessfullyActivity extends BaseActivity implements View.OnClickListener {

    private TextView qqGroupNumberTv;
    private Button oneKeyJoinButton;
    private Button viewCourseButton;
    private String qqGroupNumber;
    private String qqGroupKey;
    private String type;
    private String courseId;
    private YxTitleBar titleBar;
    /**
     * Intent extra keys a caller uses to pass string values; any extra left out leaves its field
     * null.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_QQ_GROUP_NUMBER = "extra_qq_group_number";
    public static final String EXTRA_QQ_GROUP_KEY = "extra_qq_group_key";
    public static final String EXTRA_KEY_COURSE_ID = "key_course_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_pay_successfully);
        trackEvent("zbk_aykzfcg_self_in");
        // Extras must be loaded before initViews, because initViews formats qqGroupNumber into the
        // label text.
        loadIntentExtras();
        initViews();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        // getStringExtra gives null for an absent key: a null type is still posted from onDestroy,
        // and a null group number or key sends joinQqGroup straight to the failure toast.
        type = intent.getStringExtra(EXTRA_TYPE);
        qqGroupNumber = intent.getStringExtra(EXTRA_QQ_GROUP_NUMBER);
        qqGroupKey = intent.getStringExtra(EXTRA_QQ_GROUP_KEY);
        courseId = intent.getStringExtra(EXTRA_KEY_COURSE_ID);
    }

    private void initViews() {
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setTitle("报名成功");
        // The back button only finishes the activity, which still runs onDestroy and its event
        // post.
        titleBar.setLeftButton(R.drawable.nav_button_back2_selector, this::onBackClick);
        qqGroupNumberTv = (TextView) findViewById(R.id.qq_group_number_tv);
        oneKeyJoinButton = (Button) findViewById(R.id.one_key_join_btn);
        viewCourseButton = (Button) findViewById(R.id.btn_view_course);
        oneKeyJoinButton.setOnClickListener(this);
        viewCourseButton.setOnClickListener(this);
        qqGroupNumberTv.setText(getString(R.string.live_pay_successfully, qqGroupNumber));
    }

    private void onBackClick(View view) {
        finish();
    }
    @Override
    protected void onDestroy() {
        // Posted on every destroy, whether by back, by the course button or by the system, and
        // before super.onDestroy so subscribers get the type while this activity is still
        // finishing.
        EventBus.getDefault().post(new ReChargeEvent(type));
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.one_key_join_btn:
                // add QQ Group
                MobclickAgent.onEvent(this, "click_paid_join_qqgroup");
                joinQqGroup();
                break;
            case R.id.btn_view_course:
                // check course detail
                Intent intent = new Intent(LivePaySuccessfullyActivity.this,
                        CourseHomePageActivity.class);
                // Passes the course id as received, possibly null, plus a flag marking that the
                // course page was opened from the payment screen.
                intent.putExtra("extra_courseid", courseId);
                intent.putExtra("extra_from_pay_success", true);
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so back from the course
                // page skips it; it also triggers the ReChargeEvent post in onDestroy.
                finish();
                break;
        }
    }

    /**
     * 加群
     */
    private void joinQqGroup() {
        // Both values are required: the number is copied and shown in the dialog, the key builds
        // the join URI; null or empty for either shows the toast and nothing else happens.
        if (TextUtils.isEmpty(qqGroupNumber) || TextUtils.isEmpty(qqGroupKey)){
            ToastUtils.show(this, "加群失败，请手动添加");
            return;
        }

        // The package check comes before the clipboard write, so without QQ nothing is copied and
        // only the not-installed dialog appears.
        if (FormatUtils.isAppInstalled(this, "com.tencent.mobileqq")) {

            // 创建剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将内容复制到剪贴板中
            cm.setPrimaryClip(ClipData.newPlainText("simple text", qqGroupNumber));
            showJoinQqGroupDialog(qqGroupKey, qqGroupNumber);
        } else showQqNotInstalledDialog();
    }

    private void showQqNotInstalledDialog() {
        ConfirmDialog.AlertDialogBuilder dialogBuilder = new ConfirmDialog.AlertDialogBuilder(this);
        dialogBuilder.setMessage("找不到QQ！请更新最新版QQ再试")
                .setPositiveButton(R.string.confirm, null);
        dialogBuilder.create().show();

    }

    /**
     * 展示复制群号的弹窗
     *
     * @param qqGroupKey    群Key，用于加群
     * @param qqGroupNumber 群号，用于复制到剪切板
     */
    private void showJoinQqGroupDialog(final String qqGroupKey, final String qqGroupNumber) {
        ConfirmDialog.AlertDialogBuilder dialogBuilder = new ConfirmDialog.AlertDialogBuilder(this);
        dialogBuilder.setMessage(String.format(getString(R.string.user_feedback_tip), qqGroupNumber))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.joinqqgroup,
                        (dialog, which) -> onJoinDialogClick(qqGroupKey, dialog, which))
                .setMessageGravity(3);
        dialogBuilder.create().show();
    }

    /**
     * openQqGroup already shows the not-installed dialog when the launch throws, so a failed
     * launch shows that dialog and this toast together.
     */
    private void onJoinDialogClick(String qqGroupKey, DialogInterface dialog, int which) {
        boolean ret = openQqGroup(qqGroupKey);
        if (!ret) {
            ToastUtils.show(this, "加群失败，请手动添加");
        }
    }

    /****************
     * @param key            群Key
     * @return true: 加群申请已提交; false: 加群申请失败
     ****************/
    public boolean openQqGroup(String key) {
        // The key is appended as-is to the end of a fixed URI; no other part of the URI varies.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        // NEW_TASK starts the handling app in its own task rather than on top of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean result = true;
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            showQqNotInstalledDialog();
        }
        // True only means startActivity returned without throwing, not that the handling app
        // finished the join.
        return result;
    }
}
