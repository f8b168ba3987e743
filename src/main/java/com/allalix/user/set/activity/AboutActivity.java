/*
 * The About screen, reachable by its ARouter path, shows the app version name in a formatted label
 * and hides the help and give-good rows. Tapping the update row starts an update check behind a
 * progress dialog. Each of the checker's three outcome callbacks closes that dialog, and two of
 * them also show a toast. Logo taps are only counted.
 */
package com.allalix.user.set.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.ui.YxTitleBar;
import com.allalix.user.R;
import com.allalix.utils.FormatUtils;
import com.zalnenia.checkupdate.UpdateHelper;

@Route(path = "/user/activity/AboutActivity")
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private YxTitleBar titleView;
    private int clickCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setEventId("wd_gyhfs_self_in");

        titleView = (YxTitleBar) findViewById(R.id.title);
        titleView.setLeftButton(
                R.drawable.nav_button_back2_selector,   this::onBackClick);

        titleView.setTitle(R.string.about_us);

        initViews();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void initViews() {
        findViewById(R.id.rl_about_update_version).setOnClickListener(this);
        findViewById(R.id.rl_about_help).setOnClickListener(this);
        // The help row still gets this listener, but onClick's default branch does nothing for it;
        // the same holds for the give-good row below.
        findViewById(R.id.ll_about_help).setVisibility(View.GONE);
        findViewById(R.id.rl_about_give_good).setOnClickListener(this);
        findViewById(R.id.ll_about_give_good).setVisibility(View.GONE);
        findViewById(R.id.iv_about_logo).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_about_version)).setText(String.format(getResources().getString(R.string.versionname), FormatUtils.getVersionName(this)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_about_update_version:
                checkUpdate();
                break;
            case R.id.iv_about_logo:
                // the tenth tap on the logo opened the old debug screen, which is not in this build
                clickCount++;
                break;
            default:

                break;
        }
    }


    private void checkUpdate() {
        // The progress dialog opens before the checker is set up, and it relies on one of the
        // three callbacks below to close it.
        showProgress(getString(R.string.progressloading));

        // The app's update checker (as the main screen's CheckVersionItem sets it up) shows the
        // update dialog itself when there is a newer version.
        HfsApp app = HfsApp.getInstance();
        // The check URL is the control config's appvm host plus "/version/" plus the vm id: for
        // example, host H and id 7 give H/version/7. A null apk path is passed as "".
        UpdateHelper.setup(HfsCommonPref.getControlConfig().getAppvmHost() + "/version/" + app.getAppVmId(),
                app.getVersionCode(), app.getApkPath() == null ? "" : app.getApkPath());
        // The callbacks run in this order: dismiss only, when the checker shows its own dialog;
        // dismiss with an already-latest toast; dismiss with a network-error toast.
        UpdateHelper.checkUpdate(this, 1, true, true,
                () -> AboutActivity.this.dismissProgress(),
                () -> {
                    AboutActivity.this.dismissProgress();
                    Toast.makeText(AboutActivity.this,"已是最新版本",Toast.LENGTH_SHORT).show();
                },
                () -> {
                    AboutActivity.this.dismissProgress();
                    Toast.makeText(AboutActivity.this,R.string.error_msg_network,Toast.LENGTH_SHORT).show();
                });
    }
}
