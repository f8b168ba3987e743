/*
 * Exposes native actions to JavaScript running in a WebView: each @JavascriptInterface method is
 * called from page script and mostly opens an app screen through mActivity, passing extras such as
 * a tab index or the latest exam id. Methods that touch the WebView or show dialogs hop to the
 * main thread first, since bridge calls arrive on a background thread. The customer-service path
 * runs startKF, which goes straight to getPeers when the chat SDK is already initialised, or else
 * requests phone-state permission and initialises it in startKFService, whose success callback
 * then calls getPeers. getPeers opens a peer picker, a chat with the single peer, or a chat with
 * an empty peer id.
 */
package com.allalix.haofenshu.base;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.m7.imkfsdk.MobileApplication;
import com.m7.imkfsdk.chat.ChatActivity;
import com.m7.imkfsdk.chat.LoadingFragmentDialog;
import com.m7.imkfsdk.chat.PeerDialog;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;
import com.moor.imkf.utils.NetUtils;
import com.umeng.analytics.MobclickAgent;
import com.allalix.ui.BaseActivity;
import com.allalix.fudao.util.DownloadApkUtils;
import com.allalix.log.Logger;
import com.allalix.permission.PermissionRequester;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.LoadTask;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.data.exam.ExamDataManager;
import com.allalix.haofenshu.error.activity.ErrorExportActivity;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.homepage.WebViewActivity;
import com.allalix.haofenshu.mine.activity.MentionFenActivity;
import com.allalix.haofenshu.mine.activity.PersonalInfoActivity;
import com.allalix.haofenshu.mine.activity.PrizeActivity;
import com.allalix.haofenshu.mine.activity.PsychologicalAssessmentListActivity;
import com.allalix.haofenshu.mine.activity.SettingActivity;
import com.allalix.haofenshu.mine.membercenter.MemberCenterActivity;
import com.allalix.haofenshu.mine.rechargeCenter.RechargeActivity;
import com.allalix.haofenshu.mine.wallet.WalletActivity;
import com.allalix.haofenshu.mine.xuebi.XuebiActivity;
import com.allalix.haofenshu.raise.activity.RaiseReportActivity;
import com.allalix.haofenshu.score.classCross.ClassCrossActivity;
import com.allalix.haofenshu.score.paperAnalysis.PaperAnalysisActivity;
import com.allalix.haofenshu.score.scoreReport.ScoreAnalysisActivity;
import com.allalix.haofenshu.score.scoreSimulation.SimulateScoreActivity;
import com.allalix.haofenshu.score.subjectReport.SubjectAnalysisActivity;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.yxrequest.exam.entity.Trend;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsInterface implements JsBridge, Serializable{

    /**
     * Every navigation, toast and permission request goes through this activity, so the bridge
     * must not outlive it.
     */
    BaseActivity mActivity;
    WebView mWebView;
    /**
     * Shared by startKF and the init callbacks in startKFService; each path that shows it also
     * dismisses it.
     */
    LoadingFragmentDialog mLoadingDialog;

    public BaseJsInterface(BaseActivity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
        // One dialog instance is created per bridge and reused for every customer-service request.
        mLoadingDialog = new LoadingFragmentDialog();
    }

    @JavascriptInterface
    @Override
    public void upgradeFirst() {

    }

    @JavascriptInterface
    @Override
    public void upgradeSecond() {

    }

    @JavascriptInterface
    @Override
    public void upgradeThird() {

    }

    @JavascriptInterface
    @Override
    public void upgradeFourth() {

    }

    /**
     * Closes the hosting activity, and with it this page.
     */
    @JavascriptInterface
    @Override
    public void finishPage() {
        mActivity.finish();

    }

    @JavascriptInterface
    @Override
    public void setTitle(String title) {

    }

    @JavascriptInterface
    @Override
    public void open(String url) {
        // The page-supplied url is handed to WebViewActivity as the "url" extra, opening it in a
        // new screen rather than in this WebView.
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", url);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void reLogin() {
        // Network state is read on the calling thread and captured for the posted runnable.
        boolean hasNetwork = ScoreFormatter.hasNetwork();
        // WebView and Toast calls must run on the main looper, so the work is posted there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (hasNetwork) {
                            mWebView.reload();
                        } else {
                            Toast.makeText(mActivity, R.string.error_msg_network, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    @JavascriptInterface
    @Override
    public void getWebCookie() {
        // Builds a JSON object such as {"isUserLogin":true,"region":<region>}; a JSONException is
        // only printed, and the partly filled object is still sent.
        final String region = AppConfig.getRegion();
        final JSONObject cookie = new JSONObject();
        try {
            cookie.put("isUserLogin", HFSApplicationLike.isUserLogin());
            cookie.put("region", region);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Calls the page's HFS.setWebCookie with the object inlined as a JavaScript
                // literal, so the page receives it as an object, not a string.
                mWebView.loadUrl("javascript:HFS.setWebCookie(" + cookie.toString() + ")");
            }
        });

    }

    @JavascriptInterface
    @Override
    public void UMengEvent(String event) {
        Logger.d("----UMengEvent----" + event);
        // The event name comes straight from the page and is logged to analytics unchanged.
        MobclickAgent.onEvent(mActivity, event);
    }

    @JavascriptInterface
    @Override
    public void shareRedPacket(String[] data) {

    }

    @JavascriptInterface
    @Override
    public void setShareBadgeUrl(String url) {

    }

    @JavascriptInterface
    @Override
    public void showShare(boolean show) {

    }

    @JavascriptInterface
    @Override
    public void redirectLogin() {

    }

    @JavascriptInterface
    @Override
    public void memberIntro() {

    }

    @JavascriptInterface
    @Override
    public void memberDetail() {
        mActivity.startActivity(new Intent(mActivity, MemberCenterActivity.class));
    }

    @JavascriptInterface
    @Override
    public void memberPay() {
        // RechargeActivity is shared with coinPay; extra_page 0 here and 1 there selects which
        // page it opens.
        Intent intent = new Intent(mActivity, RechargeActivity.class);
        intent.putExtra("extra_page", 0);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void coinDetail() {
        mActivity.startActivity(new Intent(mActivity, XuebiActivity.class));
    }

    @JavascriptInterface
    @Override
    public void coinPay() {
        Intent intent = new Intent(mActivity, RechargeActivity.class);
        intent.putExtra("extra_page", 1);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void classTravel() {
        // When no exam trend exists, a toast is shown and no screen opens; simulationResult below
        // works the same way.
        Trend trend = ExamDataManager.getInstance().getLatestTrend();
        if (trend == null) {
            mActivity.showToast("暂无考试");
        } else {
            Intent intent = new Intent(mActivity, ClassCrossActivity.class);
            intent.putExtra("extra_trend", trend);
            mActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    @Override
    public void simulationResult() {
        Trend trend = ExamDataManager.getInstance().getLatestTrend();
        if (trend == null) {
            mActivity.showToast("暂无考试");
        } else {
            Intent intent = new Intent(mActivity, SimulateScoreActivity.class);
            intent.putExtra("extra_trend", trend);
            mActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    @Override
    public void resultReport() {
        // Null or empty ids both take the toast branch. This target reads the key spelled
        // extra_examid, while the next two methods use extra_examId.
        String latestExamId = ExamDataManager.getInstance().getLatestExamId();
        if (TextUtils.isEmpty(latestExamId)) {
            mActivity.showToast("暂无考试");
        } else {
            Intent intent = new Intent(mActivity, ScoreAnalysisActivity.class);
            intent.putExtra("extra_examid", latestExamId);
            mActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    @Override
    public void subjectAnalysis() {
        String latestExamId = ExamDataManager.getInstance().getLatestExamId();
        if (TextUtils.isEmpty(latestExamId)) {
            mActivity.showToast("暂无考试");
        } else {
            Intent intent = new Intent(mActivity, SubjectAnalysisActivity.class);
            intent.putExtra("extra_examId", latestExamId);
            mActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    @Override
    public void questionAnalysis() {
        String latestExamId = ExamDataManager.getInstance().getLatestExamId();
        if (TextUtils.isEmpty(latestExamId)) {
            mActivity.showToast("暂无考试");
        } else {
            Intent intent = new Intent(mActivity, PaperAnalysisActivity.class);
            intent.putExtra("extra_examId", latestExamId);
            mActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    @Override
    public void errorBook() {
        // Reopens MainActivity on tab index 1; improveScore uses 3 and onlineTutor 2.
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.putExtra("launch_tab_key", 1);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void exportErrorBook() {
        mActivity.startActivity(new Intent(mActivity, ErrorExportActivity.class));
    }

    @JavascriptInterface
    @Override
    public void improveScore() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.putExtra("launch_tab_key", 3);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void improveScorePlan() {
        mActivity.startActivity(new Intent(mActivity, MentionFenActivity.class));
    }

    @JavascriptInterface
    @Override
    public void psychoAssessment() {

    }

    @JavascriptInterface
    @Override
    public void onlineTutor() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.putExtra("launch_tab_key", 2);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void wakeDravotec(final String url) {
        try {
            // Launches a fixed component of another app by explicit ComponentName; startActivity
            // throws when that component is not installed, which moves to the next attempt.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn =
                    new ComponentName("com.dravotec", "com.dravotec_mobile.activity.SplashActivity");
            intent.setComponent(cn);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            // Second attempt with a different package and activity before falling back to
            // download.
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cn = new ComponentName("com.dravotec_pad",
                        "com.dravotec_pad.activity.LoginActivity");
                intent.setComponent(cn);
                mActivity.startActivity(intent);
            } catch (Exception e1) {
                // The permission request is started on the UI thread, because this bridge method
                // runs off it.
                mActivity.runOnUiThread(() -> {
                    new PermissionRequester(mActivity).request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                            .subscribe(new HttpObserver<Boolean>() {
                                @Override
                                public void onNext(Boolean granted) {
                                    // A denied permission ends silently with no download and no
                                    // message.
                                    if(granted){
                                        // The partner app comes from its own download address, not from the page
                                        new LoadTask(mActivity, true, () -> {}).execute(new String[]{DownloadApkUtils.HFSClientType.FUDAO.getReleaseUrl()});
                                    }
                                }
                            });

                });
            }
        }
    }

    @JavascriptInterface
    @Override
    public void myWallet() {
        mActivity.startActivity(new Intent(mActivity, WalletActivity.class));
    }

    @JavascriptInterface
    @Override
    public void setShareForecastScore(String url) {

    }

    @JavascriptInterface
    @Override
    public void setting() {
        mActivity.startActivity(new Intent(mActivity, SettingActivity.class));
    }

    @JavascriptInterface
    @Override
    public void targetChange(boolean canChange) {

    }

    @JavascriptInterface
    @Override
    public void myAssessment() {
        mActivity.startActivity(new Intent(mActivity, PsychologicalAssessmentListActivity.class));
    }

    @JavascriptInterface
    @Override
    public void personalInfo() {
        mActivity.startActivity(new Intent(mActivity, PersonalInfoActivity.class));
    }

    @JavascriptInterface
    @Override
    public void improveScoreReport() {
        mActivity.startActivity(new Intent(mActivity, RaiseReportActivity.class));
    }

    @JavascriptInterface
    public void onlineCustomer() {
        // The analytics event is recorded before the switch to the UI thread, so it is logged even
        // if startKF returns early.
        MobclickAgent.onEvent(mActivity, "click_customer_service_classification_questions_online");
        // startKF shows a dialog fragment and requests permissions, which need the UI thread.
        mActivity.runOnUiThread(() -> {
            startKF();
        });

    }

    @JavascriptInterface
    @Override
    public void prizeActivity(){
        mActivity.startActivity(new Intent(mActivity,PrizeActivity.class));
    }

    private void startKF() {
        //先判断有没有网
        boolean hasDataConnection = NetUtils.hasDataConnection(mActivity);
        if (!hasDataConnection) {
            Toast.makeText(mActivity, "当前没有网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before either branch, so each later branch has to dismiss it: immediately when the
        // SDK is ready, on permission denial, or in the init callbacks.
        mLoadingDialog.show(mActivity.getFragmentManager(), "");
        // The static flag is set by startKFService's callbacks, so after one successful init later
        // calls skip the permission request and init entirely.
        if (MobileApplication.isKFSDK) {
            //sdk初始化成功
            mLoadingDialog.dismiss();
            getPeers();


        } else {
            // Initialisation only starts once READ_PHONE_STATE is granted.
            new PermissionRequester(mActivity).request(new String[]{Manifest.permission.READ_PHONE_STATE})
                    .subscribe(new HttpObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean value) {
                            if (value) {
                                startKFService();
                            } else {
                                mLoadingDialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Chooses by peer count: more than one opens PeerDialog with the list and type "init" so the
     * user picks, exactly one opens chat with that peer's id, and none opens chat with an empty
     * peer id.
     */
    private void getPeers() {
        IMChatManager.getInstance().getPeers(new GetPeersListener() {
            @Override
            public void onSuccess(List<Peer> list) {
                //获取成功list封装了所有的peer
                if (list.size() > 1) {
                    PeerDialog iMpeersDialog = new PeerDialog();
                    Bundle mBundle = new Bundle();
                    // The list goes into the bundle through a cast to Serializable, which fails at
                    // runtime if the list object is not serializable.
                    mBundle.putSerializable("Peers", (Serializable) list);
                    mBundle.putString("type", "init");

                    iMpeersDialog.setArguments(mBundle);
                    iMpeersDialog.show(mActivity.getFragmentManager(), "");
                } else if (list.size() == 1) {

                    startChatActivity(list.get(0).getId());
                } else {

                    startChatActivity("");
                }
            }

            @Override
            public void onFailed() {
                //获取失败
                mActivity.runOnUiThread(() -> Toast.makeText(mActivity, "获取客服列表失败", Toast.LENGTH_SHORT).show());
            }
        });


    }

    /**
     * Initialisation runs on a new background thread; the listener is registered before init so
     * its result callback is in place when init reports.
     */
    private void startKFService() {
        new Thread() {
            @Override
            public void run() {
                IMChatManager.getInstance().setOnInitListener(new InitListener() {
                    @Override
                    public void oninitSuccess() {
                        //初始化成功
                        MobileApplication.isKFSDK = true;
                        mLoadingDialog.dismiss();
                        getPeers();
                        Log.d("App", "sdk初始化成功");
                    }

                    @Override
                    public void onInitFailed() {
                        //初始化失败，请检查你的accessid
                        MobileApplication.isKFSDK = false;
                        mLoadingDialog.dismiss();
                        Toast.makeText(mActivity, "客服初始化失败,请填写正确的accessid", Toast.LENGTH_SHORT).show();
                        Log.d("App", "sdk初始化失败,请填写正确的accessid");
                    }
                });

                // Passes the application, a receiver class name, the access id from AppConfig and
                // the current user id; the result arrives through the listener set above.
                IMChatManager.getInstance()
                        .init(HFSApplicationLike.getInstance().getApplication(), "com.allalix.hfs4p.imkfsdk.receiver.NewMsgReceiver",
                                "YOUR_ACCESS_ID", AppConfig.getImAccessId(), HFSApplicationLike.getUserId());
            }
        }.start();
    }

    /**
     * 自定义跳转到聊天界面
     */
    private void startChatActivity(String peerId) {
        // An empty peerId is passed through as-is when the peer list was empty.
        Intent chatAct = new Intent(mActivity, ChatActivity.class);
        chatAct.putExtra("PeerId", peerId);
        mActivity.startActivity(chatAct);
    }


}
