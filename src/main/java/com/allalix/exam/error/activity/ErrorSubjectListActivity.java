/*
 * Entry screen for the wrong-question subjects. checkBindState picks one of two states. With a
 * logged-in account and a bound student, it shows the title bar's right action, which opens
 * ErrorExportActivity, and adds ErrorSubjectListFragment. Otherwise it shows a prompt whose button
 * opens the bind-student screen for a result. When that screen returns, onActivityResult runs
 * checkBindState again, so a successful bind switches to the list without restarting the activity.
 * showNoNetwork and showProgress are public and only change views.
 */
package com.allalix.exam.error.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.button.YxButton;
import com.allalix.exam.R;
import com.allalix.exam.error.fragment.ErrorSubjectListFragment;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.utils.CommonUtils;
import com.allalix.yxdnaui.YxTitleBar3a;

@Route(path = "/error/ErrorSubjectListActivity")
public class ErrorSubjectListActivity extends BaseActivity {
    /**
     * Request code that routes the bind screen's result back to checkBindState in
     * onActivityResult.
     */
    private static final int REQUEST_BIND_STUDENT = 100;
    ErrorSubjectListFragment mErrorSubjectListFragment;

    private ImageView exportGuideImage;
    LinearLayout noBindLayout;
    YxButton bindStudentButton;
    TextView bindHelpText;
    TextView noBindContentText;
    YxTitleBar3a titleBar;

    private void checkBindState() {
        // Both conditions must hold; a logged-in account without a bound student gets the same
        // prompt as a logged-out one.
        if (HfsCommonPref.isAccountLoggedIn() && HfsCommonPref.isBindStudent()) {
            titleBar.getRightView().setVisibility(View.VISIBLE);
            noBindLayout.setVisibility(View.GONE);
            addSubjectFragment();
        } else {
            titleBar.getRightView().setVisibility(View.GONE);
            noBindContentText.setText("绑定学生才能查看错题~");
            noBindLayout.setVisibility(View.VISIBLE);
            bindHelpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Repeated calls in the unbound state set these listeners again, replacing the earlier
            // ones rather than adding more.
            bindStudentButton.setOnClickListener(view -> {
                Postcard postcard = ARouter.getInstance().build("/user/bind/activity/NewBindStudentActivity");
                // LogisticsCenter.completion resolves the route so that getDestination returns the
                // target activity class. An explicit Intent is built from it so that the result
                // comes back through startActivityForResult with REQUEST_BIND_STUDENT.
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(ErrorSubjectListActivity.this,
                        postcard.getDestination());
                intent.putExtra("is_special", false);
                intent.putExtra("key_virtual_student_id", HfsCommonPref.getVirtualStudentId());
                startActivityForResult(intent, REQUEST_BIND_STUDENT);


            });

            bindHelpText.setOnClickListener(view -> showBindDescriptionDialog());
        }
    }

    /**
     * Uses add rather than replace; an instance already in the container (for example one
     * restored from saved state) is reused instead of adding another.
     */
    private void addSubjectFragment() {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_fl) instanceof ErrorSubjectListFragment) {
            mErrorSubjectListFragment = (ErrorSubjectListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container_fl);
            return;
        }
        mErrorSubjectListFragment = ErrorSubjectListFragment.getInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_fl, mErrorSubjectListFragment)
                .commit();
    }

    private void bindViews() {
        exportGuideImage = (ImageView) findViewById(R.id.iv_export_guide);

        noBindLayout = (LinearLayout) findViewById(R.id.ll_no_bind_student);
        bindStudentButton = (YxButton) findViewById(R.id.btn_bind_student);
        bindHelpText = (TextView) findViewById(R.id.tv_bind_help);
        noBindContentText = (TextView) findViewById(R.id.tv_no_bind_content);
        titleBar = (YxTitleBar3a) findViewById(R.id.title);
        // The right title view is only visible in the bound state, which checkBindState sets.
        titleBar.getRightTitleView().setOnClickListener(v -> {
            // When CommonUtils.isFastClick() is true the tap is dropped before logging or starting
            // the export screen.
            if (CommonUtils.isFastClick()) {
                return;
            }
            UmengEvent.onEvent(this, "exam_ctb_Bdc");
            Intent intent = new Intent(this, ErrorExportActivity.class);
            startActivity(intent);
        });
    }

    private void showBindDescriptionDialog() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle(R.string.bind_description_title)
                .setView(view).setPositiveButton(com.allalix.exam.R.string.i_know, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(R.string.bind_description);
        // Left-aligned and scrollable, so text longer than the view can still be read.
        message.setGravity(Gravity.LEFT);
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bind screen's resultCode is not checked. checkBindState reads the login and bind
        // state from HfsCommonPref itself, and addSubjectFragment skips adding when a list
        // fragment is already present.
        switch (requestCode) {
            case REQUEST_BIND_STUDENT:
                checkBindState();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The event id is set before super.onCreate runs.
        setEventId("ctb_home_self_in");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_subject_list);
        // bindViews must run before checkBindState, which uses titleBar, noBindLayout and the
        // other fields that bindViews assigns.
        bindViews();

        checkBindState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving while the guide image is visible hides it and stores true through
        // CommonSPCache.setExportGuideShown.
        if (exportGuideImage != null && exportGuideImage.getVisibility() == View.VISIBLE) {
            exportGuideImage.setVisibility(View.GONE);
            CommonSPCache.setExportGuideShown(true);
        }
    }

    /**
     * Only true has an effect; passing false does not hide a NoDataView that is already shown.
     */
    public void showNoNetwork(boolean noNetwork) {
        if (noNetwork) {
            new NoDataView().bind(this).show();
        }
    }

    public void showProgress(boolean show) {
        // The progress view is looked up on each call rather than cached in a field.
        findViewById(R.id.rl_progress_error).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
