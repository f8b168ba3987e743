package com.allalix.haofenshu.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.router.annotation.Router;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.mine.entity.VersionInfo;
import com.allalix.haofenshu.mine.service.VersionService;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.FormatUtils;

@Router(value = "about/activity",module = "app")
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private VersionService versionService = new VersionService();
    private int clickCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        trackEvent("wd_gyhfs_self_in");

        titleView = (TitleView) findViewById(R.id.title);
        titleView.showLeftIcon(
                R.drawable.nav_button_back1_selector,   this::onBackClick);

        titleView.setStyle(2);
        titleView.setTitle(R.string.about_us);

        initViews();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void initViews() {
        findViewById(R.id.rl_about_update_version).setOnClickListener(this);
        findViewById(R.id.rl_about_help).setOnClickListener(this);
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
                // the tenth tap on the logo opens the debug screen
                clickCount++;
                if(clickCount==10){
                    startActivity(new Intent(this, DebugActivity.class));
                }
                break;
            default:

                break;
        }
    }


    private void checkUpdate() {
        showProgress(getString(R.string.progressloading));

        addSubscription(versionService.checkVersion(ScoreFormatter.buildVersionParams(1, this))
                .compose(ObservableTransformers.applySchedulers())
                .subscribe(new HttpObserver<YxHttpResult<VersionInfo>>() {
                    @Override
                    public void onResult(YxHttpResult<VersionInfo> result) {
                        AboutActivity.this.dismissProgress();
                        if(result==null){
                            Toast.makeText(AboutActivity.this,R.string.error_msg_network,Toast.LENGTH_SHORT).show();
                        }else if(result.getCode()==0) {
                            VersionInfo info = result.getData();
                            if (info.getNeedUpdate()) {
                                ScoreFormatter.showUpdateDialog(AboutActivity.this, info);
                            } else {
                                Toast.makeText(AboutActivity.this,"已是最新版本",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            result.showMessage(AboutActivity.this);
                        }
                    }
                }));
    }
}
