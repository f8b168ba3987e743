/*
 * Bridges script running in a WebView to native screens, payments, downloads, image processing and
 * analytics, with each @JavascriptInterface method handling one call from the page. Android runs
 * those methods on a WebView background thread, so any work that touches views, dialogs or
 * evaluateJavascript is moved to the main thread through runOnUiThread, a main-looper Handler, or
 * an Rx chain composed with ioToMain. Heavier work, such as decoding base64 into a PDF, loading
 * and encoding bitmaps, or drawing answer-sheet overlays, runs in Flowables whose disposables are
 * handed to the host activity. Results return to the page by evaluating named JavaScript functions
 * on mWebView. Subclasses change outcomes through onPaySuc, getPayIml, applySaveBitmap and the
 * onFileDownloadSuc callback.
 */
package com.allalix.hfs.h5;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.allalix.hfs.AbstractIntentHelp;
import com.allalix.hfs.AttentionAccountFrom;
import com.allalix.hfs.Constants;
import com.allalix.hfs.DownloadTask;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.OpenVipUtil;
import com.allalix.hfs.knowledge.download.PagerDownloadHelper;
import com.allalix.hfs.action.PageStayActionHelper;
import com.allalix.hfs.api.PayIml;
import com.allalix.hfs.api.WebJsApi;
import com.allalix.hfs.api.exam.LastExamApi;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.behavior.UserBehaviorManager;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.fudao.PayHelper;
import com.allalix.hfs.h5.export.ExportRecorderActivity;
import com.allalix.hfs.h5.export.ExportTaskManager;
import com.allalix.hfs.h5.export.WrongExportActivity;
import com.allalix.hfs.h5.export.entity.ExportTaskEntity;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.membercenter.enums.UseStudyCoin;
import com.allalix.hfs.photo.imageSacnner.ImageInfo;
import com.allalix.hfs.photo.imageSacnner.ImagePagerScannerActivity;
import com.allalix.hfs.photo.imageSacnner.PictureJsInfo;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.score.enums.ExamPage;
import com.allalix.hfs.task.TaskPresenter;
import com.allalix.hfs.utils.BuyPathHelp;
import com.allalix.hfs.utils.FileCompat;
import com.allalix.hfs.utils.MarkPaperUtils;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.hfs.utils.QQUtil;
import com.allalix.hfs.utils.ReLoginAction;
import com.allalix.hfs.utils.SaveUtils;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.UmengEventParamsUtil;
import com.allalix.hfs.utils.Utils;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.hfs.utils.market.MarketUtil;
import com.allalix.hfs.view.GlidePaperAnswerTransform;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.okhttp.cookie.PersistentCookieStore;
import com.allalix.permission.callback.OnGrantedListener;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.FileUtil;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ImageUtils;
import com.allalix.utils.ListUtils;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.action.UserBehavior;
import com.allalix.yxrequest.action.VipCenterPageData;
import com.allalix.yxrequest.apptools.ExportBase64Entity;
import com.allalix.yxrequest.apptools.ExportTagReq;
import com.allalix.yxrequest.apptools.RemainRightResult;
import com.allalix.yxrequest.apptools.WrongQuesToolService;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.exam.entity.PaperAnswer;
import com.allalix.yxrequest.payments.entity.ChargeRecords;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.BaseHomeworksPayReq;
import com.allalix.yxrequest.payments.request.BasePayReq;
import com.allalix.yxrequest.payments.request.CtbPayReq;
import com.allalix.yxrequest.payments.request.PaperDownloadNote;
import com.allalix.yxrequest.payments.request.VoSendPayReq;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.request.BaseBookProfileReq;
import com.allalix.yxrequest.wrongItems.entity.MarkInfo;
import com.allalix.yxrequest.wrongItems.entity.MarkInfoNew;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.Cookie;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page script can only reach these methods after the instance is registered on the WebView with
 * addJavascriptInterface. State lives in the fields below and in shared preference caches; a
 * method that returns a String sends its value straight back to the calling script.
 */
public class CommonJsInterface implements WebJsInterface, Serializable {
    /**
     * Request code that openAlbum hands to the picker's forResult, so the host activity's
     * onActivityResult receives the chosen images under 23.
     */
    public static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Host activity, used for toasts, dialogs, permission requests, starting screens and, through
     * addDisposable, as the owner of every Rx subscription started here.
     */
    protected BaseActivity mActivity;

    /**
     * Receives the raw argument string of hideNavigationBar unchanged; it is null when the
     * two-argument constructor is used.
     */
    private Function1<String, Unit> mCallBack;
    /**
     * When set through setOnFileDownloadSuc, downloadHomework passes the downloaded file's full
     * path here instead of showing its open-or-share dialog.
     */
    protected Function1<String, Unit> onFileDownloadSuc;
    /**
     * Created lazily on the first commitPointsTask call and then kept for later calls.
     */
    private TaskPresenter taskPresenter;
    /**
     * Target of every loadUrl, evaluateJavascript and reload call in this class; those calls must
     * happen on the main thread.
     */
    public WebView mWebView;
    /**
     * Both service implementations are resolved through ARouter once, when the instance is
     * constructed, and are then reused for every call.
     */
    private LastExamApi mLastExamApi = ARouter.getInstance().navigation(LastExamApi.class);
    private WebJsApi mWebJsApi = ARouter.getInstance().navigation(WebJsApi.class);


    /**
     * For a page shown inside a screen without a navigation bar of its own: requests to hide the
     * bar go nowhere.
     */
    public CommonJsInterface(BaseActivity activity, WebView webView) {
        this(activity, webView, null);
    }

    /**
     * Only stores its arguments and does not register itself on the WebView.
     */
    public CommonJsInterface(BaseActivity activity, WebView webView, Function1<String, Unit> callBack) {
        super();
        mActivity = activity;
        mCallBack = callBack;
        mWebView = webView;

    }

    /**
     * 给H5的接口
     */
    @Override
    @JavascriptInterface
    @Deprecated
    public void getWebCookie() {
        // Builds an object with a single isUserLogin boolean; if put throws, the page receives an
        // empty object instead.
        final JSONObject cookieJson = new JSONObject();
        try {
            boolean isLogin = HfsCommonPref.isAccountLoggedIn();
            cookieJson.put("isUserLogin", isLogin);
        } catch (Exception e) {
            //Ignore
        }

        // The bridge call arrives off the main thread, and WebView methods such as loadUrl must
        // run on it, so the reply is posted to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The JSON is inlined as an object literal, so HFS.setWebCookie receives an object
                // rather than a quoted string.
                mWebView.loadUrl("javascript:HFS.setWebCookie(" + cookieJson.toString() + ")");
            }
        });
    }

    @JavascriptInterface
    public void getRemainRight() {
        // The whole check runs on the UI thread. With no network it shows a toast and stops.
        // Otherwise it requests the remaining export rights and hands data from a response with
        // code 0 to onGetRemainRightSuc; any other response shows the server message.
        mActivity.runOnUiThread(() -> {
            UmengEvent.onEvent(mActivity, "");
            if (!NetWorkStateUtils.isConnected(mActivity)) {
                mActivity.toast("当前网络状态差，请检查网络");
                return;
            }
            mActivity.addDisposable(ServiceCreator.createService(WrongQuesToolService.class)
                    .getRemainRight().compose(YxSchedulers.ioToMain()).subscribeWith(new YxSubscriber<YxHttpResult<RemainRightResult>>() {
                        @Override
                        public void call(YxHttpResult<RemainRightResult> result) {

                            if (result != null && result.getCode() == 0 && result.getData() != null) {
                                onGetRemainRightSuc(result.getData());
                            } else {
                                // A null result shows an empty toast, because no message is
                                // available.
                                mActivity.toast(result == null ? "" : result.getMsg());
                            }
                        }
                    }));

        });
    }

    /**
     * Chooses one of three paths. A VIP exports at once. A student client sees a confirm dialog
     * with the remaining count, and its OK button is enabled only when that count is above zero.
     * Any other client gets showGuideDialog. For example, an exportRemain of 0 on a student client
     * leaves OK disabled, so the user can only dismiss the dialog.
     */
    final void onGetRemainRightSuc(RemainRightResult result) {
        if (result.isVip()) {
            beginExport();
        } else {
            if (HfsApp.getInstance().isStudentClient()) {
                AfdDialogsKt.createDialog1a(mActivity, dialogView -> {
                    dialogView.setDialogTitle("");
                    dialogView.setContent("" + result.getExportRemain() + "次导出错题，更多功能使用请前往家长端开通。");
                    dialogView.setPositiveButton("", true, (dialog, view) -> {
                        beginExport();
                        return Unit.INSTANCE;
                    });

                    dialogView.getOkButton().setEnabled(result.getExportRemain() > 0);
                    dialogView.setNegativeButton("", true, dialog -> Unit.INSTANCE);
                    return Unit.INSTANCE;
                }).display();
            } else {
                showGuideDialog(result.getExportRemain());
            }
        }
    }

    /**
     * Does nothing once the activity is finishing. Inflates the remaining-rights layout, clears
     * the container parent's background to color 0 (fully transparent), and fills in the count.
     * The open-VIP button dismisses the dialog before launching purchase, so the dialog is not
     * left behind the new screen.
     */
    private void showGuideDialog(long remain) {
        if (mActivity != null && !mActivity.isFinishing()) {
            AfdDialogsKt.createCustomDialog(mActivity, view -> {
                view.setContentView(LayoutInflater.from(mActivity)
                        .inflate(com.allalix.hfs.R.layout.dialog_remain_right, null, false));
                ((ViewGroup) view.findViewById(com.allalix.hfs.R.id.container).getParent()).setBackgroundColor(0);
                ((TextView) view.findViewById(com.allalix.hfs.R.id.tvRemainTime))
                        .setText("" + remain + "");
                view.findViewById(com.allalix.hfs.R.id.toOpenVip).setOnClickListener(v -> {
                    if (mActivity != null) {
                        if (view.getDialog() != null && view.getDialog().isShowing()) {
                            view.getDialog().dismiss();
                        }
                        OpenVipUtil.openVip(mActivity, null, "aictb_dcct_viptc_kthy_pay", false, "");
                    }
                });
                TextView continueButton = (TextView) view.findViewById(com.allalix.hfs.R.id.btnContinue);
                // With no exports left the continue button stays disabled and never gets a click
                // listener, so beginExport cannot be reached from this dialog.
                if (remain <= 0L) {
                    continueButton.setEnabled(false);
                } else {
                    continueButton.setEnabled(true);
                    view.findViewById(com.allalix.hfs.R.id.btnContinue).setOnClickListener(v -> {
                        if (mActivity != null && view.getDialog() != null && view.getDialog().isShowing()) {
                            view.getDialog().dismiss();
                        }
                        beginExport();
                    });
                }
                return Unit.INSTANCE;
            }).display();
        }
    }


    /**
     * Hands control back to the page to start its export. Every caller runs on the main thread
     * (dialog clicks and the main-thread network callback), which evaluateJavascript requires.
     */
    private void beginExport() {
        mWebView.evaluateJavascript("javascript:beginExport()", null);
    }

    private void exportBase64Pdf(final ExportBase64Entity entity) {
        // Storage permissions are requested on the UI thread, and everything below runs only once
        // they are granted.
        mActivity.runOnUiThread(() -> PermissionUtil.Companion.with(mActivity)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .request(() -> {
                    UmengEvent.onEvent(mActivity, "");
                    String basePath = getPdfPath(entity.isUpload());
                    if (TextUtils.isEmpty(basePath)) return Unit.INSTANCE;
                    // Upload mode names the file from the student id plus the current millisecond
                    // time, so repeated uploads do not collide. Otherwise the page-supplied
                    // pdfName is used as given.
                    final String pdfName = entity.isUpload() ? (basePath + "/" + StudentInfoSPCache.getStudentId() + "" + System.currentTimeMillis() + ".pdf")
                            : (basePath + "/" + entity.getPdfName() + ".pdf");
                    // Aborts silently when the name resolves outside basePath. For example, base
                    // /e/pdf with the name ../../x resolves to /x, which is not under /e/pdf/, so
                    // nothing is written.
                    if (!isInsideDir(basePath, pdfName)) return Unit.INSTANCE;
                    mActivity.addDisposable(Flowable.create((FlowableEmitter<File> emitter) -> {
                        // Decoding and writing run on the io scheduler because the base64 payload
                        // can be a whole document.
                        File f = base64StringToPdf(Utils.cleanBase64(entity.getUrl()), pdfName);
                        if (f != null && f.exists()) {
                            emitter.onNext(f);
                        } else {
                            emitter.onNext(null);
                        }
                    }, BackpressureStrategy.BUFFER).compose(YxSchedulers.ioToMain())
                            .doAfterTerminate(() -> {
                                mActivity.dismissProgress();
                            }).subscribeWith(new YxSubscriber<File>() {
                                @Override
                                public void call(File file) {
                                    // On success the file is opened with an external viewer, the
                                    // page is told through exportSuccess(), and the exported
                                    // question ids are reported through exportTag.
                                    if (file != null) {
                                        FileCompat.openFile(mActivity, file, "文件打开失败，请下载相关软件~");
                                        mWebView.evaluateJavascript("javascript:exportSuccess()", null);
                                        exportTag(entity.getQids());
                                    }
                                }
                            }));
                    return Unit.INSTANCE;
                }));
    }

    /**
     * Reports exported question ids to the server as a fire-and-forget request on the io scheduler
     * with no result or error handling. An empty or null list sends nothing.
     */
    final void exportTag(List<String> qid) {
        if (ListUtils.isEmpty(qid)) {
            return;
        }
        UmengEvent.onEvent(mActivity, "");
        mActivity.addDisposable(ServiceCreator.createService(WrongQuesToolService.class).exportTag(new ExportTagReq(qid))
                .subscribeOn(Schedulers.io())
                .subscribe());
    }

    @JavascriptInterface
    public void createExportTask(String params) {
        // A params string that does not parse to an ExportTaskEntity is logged but queues nothing
        // and opens nothing.
        ExportTaskEntity entity = (ExportTaskEntity) JsonUtils.fromJson(params, (Type) ExportTaskEntity.class);
        ExportTaskManager.getInstance().logMessage("createExportTask:" + params);
        if (entity != null) {
            // The task is queued on the bridge thread before permission is requested, so it stays
            // queued even if the user then refuses storage access.
            ExportTaskManager.getInstance().addTask(entity);
            new Handler(Looper.getMainLooper()).post(() -> PermissionUtil.Companion.with(mActivity)
                    .permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .request(() -> {
                        ExportRecorderActivity.start(mActivity, true);
                        return Unit.INSTANCE;
                    }));
        }
    }

    @Override
    @JavascriptInterface
    @SuppressLint("WrongConstant")
    public void onlineTutor() {
        // Brings the main activity to the front, clearing screens above it, and asks it to open
        // tab 1 through the launch_tab_key extra.
        ARouter.getInstance().build("/app/mainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withInt("launch_tab_key", 1)
                .navigation();
    }

    @Override
    @JavascriptInterface
    public void finishPage() {
        // Also reached from followWechat and from the success callbacks in summerHomeworkPay, so
        // it is called from several threads.
        mActivity.finish();
    }

    @Override
    @JavascriptInterface
    public void goBack(String param) {
        // The param is ignored. The guard keeps a second close from reaching an activity that is
        // already finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    // ------------------ 我的页面

    @Override
    @JavascriptInterface
    public void myWallet() {
        ARouter.getInstance().build("/user/activity/WalletActivity").navigation();
    }

    @Override
    @JavascriptInterface
    public void coinDetail() {
        ARouter.getInstance().build("/user/activity/XuebiActivity").navigation();
    }

    @Override
    @JavascriptInterface
    public void coinPay() {
        ARouter.getInstance().build("/user/activity/XueBiRechargeActivity").navigation();
    }

    @Override
    @JavascriptInterface
    public void memberDetail() {
        // memberDetail and memberPay open the same screen with the same extra_page value of 0.
        ARouter.getInstance().build("/user/activity/RechargeActivity").withInt("extra_page", 0).navigation();
    }

    @Override
    @JavascriptInterface
    public void memberPay() {
        ARouter.getInstance().build("/user/activity/RechargeActivity").withInt("extra_page", 0).navigation();
    }

    @Override
    @JavascriptInterface
    public void memberIntro() {
    }

    @Override
    @JavascriptInterface
    public void errorBook() {
        // Opens the wrong-question book as an in-app web page and passes an analytics event key
        // through the umeng_event extra.
        Intent welfareIntent = new Intent(mActivity, WebViewActivity.class);
        welfareIntent.putExtra("umeng_event", "sy_aictb_click");
        welfareIntent.putExtra("url", Constants.buildMobileWebUrl("questionPages/index/index"));
        mActivity.startActivity(welfareIntent);
    }


    @Override
    @JavascriptInterface
    public void classTravel() {
        // This method and the four after it all open the latest exam through LastExamApi; they
        // differ only in the ExamPage passed.
        mLastExamApi.openLastExam(mActivity, ExamPage.CLASS_CROSS);
    }

    @Override
    @JavascriptInterface
    public void subjectAnalysis() {
        mLastExamApi.openLastExam(mActivity, ExamPage.RANK_ANALYSIS);
    }

    @Override
    @JavascriptInterface
    public void simulationResult() {
        mLastExamApi.openLastExam(mActivity, ExamPage.SIMULATION_SCORE);
    }

    @Override
    @JavascriptInterface
    public void resultReport() {
        mLastExamApi.openLastExam(mActivity, ExamPage.SCORE_REPORT);
    }

    @Override
    @JavascriptInterface
    public void questionAnalysis() {
        mLastExamApi.openLastExam(mActivity, ExamPage.PAPER_ANALYSIS);
    }

    @Override
    @JavascriptInterface
    public void followWechat(String[] params) {
        // The first element must be a decimal integer, since Integer.valueOf throws on anything
        // else. -1 closes this page and any other number is passed to the subscribe call. A null
        // or empty array opens the default follow screen instead.
        if (params != null && params.length > 0) {
            int fw = Integer.valueOf(params[0]);
            if (fw == -1) {
                finishPage();
            } else {
                WXUtil.launchWeChatAndSubscribe(mActivity, fw);
            }
        } else {
            HfsApp.getInstance().getIntentHelp().startFollowWechat(mActivity, "");
        }
    }

    @Override
    @JavascriptInterface
    public void setting() {
        ARouter.getInstance().build("/user/activity/SettingActivity").navigation();
    }

    @Override
    @JavascriptInterface
    public void prizeActivity() {
        ARouter.getInstance().build("/user/activity/PrizeActivity").navigation();
    }

    @Override
    @JavascriptInterface
    public void followFdWechat() {
        WXUtil.openAttentionAccountPage(mActivity, AttentionAccountFrom.OTHER);
    }

    @Override
    @JavascriptInterface
    public void toService() {
        // Returns early when ShieldUtil reports the feature as shielded for this activity; wakeQQ,
        // turnMiniProgram, startKF and toServiceWithId use the same guard.
        if (ShieldUtil.isShielded(mActivity)) {
            return;
        }
        HfsApp.getInstance().getIntentHelp().startCustomerService(mActivity);

    }

    @JavascriptInterface
    @Override
    public void onlineCustomer() {
        // Unlike toService, this hop moves the customer-service launch onto the UI thread before
        // the shield check runs.
        mActivity.runOnUiThread(() -> startKF());
    }

    private void startKF() {
        if (ShieldUtil.isShielded(mActivity)) {
            return;
        }
        HfsApp.getInstance().getIntentHelp().startCustomerService(mActivity);
    }

    @Override
    @JavascriptInterface
    public void toServiceWithId(String id) {
        // The id argument is not used; this opens the same customer-service screen as toService.
        if (ShieldUtil.isShielded(mActivity)) {
            return;
        }
        HfsApp.getInstance().getIntentHelp().startCustomerService(mActivity);
    }

    /**
     * Not a bridge method. Native code calls it, and must do so on the main thread, to tell the
     * page that the profile was saved.
     */
    public void setProfileSuccess() {
        mWebView.evaluateJavascript("javascript:setProfileSuccess()", null);
    }

    /**
     * Both values are placed between single quotes in the script, and the function receives them
     * as two string arguments.
     */
    public void updateKnowledge(String first, String second) {
        mWebView.evaluateJavascript("javascript:updateCuotiKnowledges('" + first + "','" + second + "')", null);
    }

    @Override
    @JavascriptInterface
    public void setTitle(String title) {
    }

    /**
     * 隐藏导航栏
     *
     * @param jsonArray
     */
    @Override
    @JavascriptInterface
    public void hideNavigationBar(String jsonArray) {
        // Forwards the raw string without parsing it, leaving interpretation to the host that
        // supplied the callback.
        if (mCallBack != null) {
            mCallBack.invoke(jsonArray);
        }
    }

    /**
     * 重新登录
     */
    @Override
    @JavascriptInterface
    public void reLogin() {
        // ReLoginAction.reLogin returns its outcome directly, so the login attempt finishes on the
        // bridge thread, off the UI thread. Only the reload or the error toast is then posted to
        // the main looper.
        final boolean loggedIn = ReLoginAction.reLogin();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loggedIn == true) {
                    mWebView.reload();
                } else {
                    Toast.makeText(mActivity, com.allalix.hfs.R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    @JavascriptInterface
    public void redirectLogin() {

    }

    /**
     * 开启子页面
     *
     * @param url
     */
    @Override
    @JavascriptInterface
    public void open(String url) {
        // Each call opens a new WebViewActivity on top of the current one; nothing here checks the
        // url.
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", url);
        mActivity.startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public void turnFeedColumn(String jsonArray) {

    }

    @Override
    @JavascriptInterface
    public void turnLiveCourse(String jsonArray) {

    }

    @Override
    @JavascriptInterface
    public void turnPeriod() {
    }

    @Override
    @JavascriptInterface
    public void targetChange(boolean canChange) {

    }

    @Override
    @JavascriptInterface
    public void feedDetailStat(String jsonArray) {
    }

    @Override
    @JavascriptInterface
    public void feedLikeStat(int wendaId, int likeCount) {
    }

    @Override
    @JavascriptInterface
    public void feedLikeCount(int wendaId, int likeCount) {
    }

    @JavascriptInterface
    @Override
    public void updateUserInfo(final String userInfo) {
        // The userInfo argument is ignored. Posting ReChargeEvent("vip") on EventBus lets
        // subscribers refresh membership state.
        EventBus.getDefault().post(new ReChargeEvent("vip"));
    }

    @JavascriptInterface
    public String getUserInfo(String params) {
        // Returns synchronously to the calling script. It starts from the stored user snapshot
        // JSON and adds hfsToken, using an empty string when no session exists. Any failure, such
        // as a snapshot that is not valid JSON, returns "{}".
        JSONObject json = null;
        try {
            json = new JSONObject(UserInfoSPCache.getUserSnapshot());
            String session = getSession();
            json.put("hfsToken", session == null ? "" : session);
        } catch (Exception e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        return json.toString();
    }

    @JavascriptInterface
    public String getCookie() {
        // Builds the string from the persisted OkHttp cookie store and separates entries with ";".
        // Cookie.toString renders each cookie with its attributes (for example path or expires),
        // not just name=value.
        final PersistentCookieStore persistentCookieStore = new PersistentCookieStore(mActivity);
        List<Cookie> cookies = persistentCookieStore.getCookies();
        StringBuilder cookie = new StringBuilder();
        if (!ListUtils.isEmpty(cookies)) {
            for (int index = 0; index < cookies.size(); index++) {
                final Cookie cookie1 = cookies.get(index);
                if (cookie.length() > 0)
                    cookie.append(";");
                cookie.append(cookie1);
            }
        }
        return cookie.toString();
    }

    public String getSession() {
        // Strips the cookie-name prefix from the stored session cookie, so "hfs-session-id=abc"
        // becomes "abc". A value without that prefix is returned unchanged.
        return StudentInfoSPCache.getSessionCookie().replace("hfs-session-id=", "");
    }

    @Override
    @JavascriptInterface
    public void loadFinish() {
    }

    @Override
    @JavascriptInterface
    public void wakeQQ(String param) {
        if (ShieldUtil.isShielded(mActivity)) {
            return;
        }
        // The first argument is an empty string, and the page-supplied param is passed on as the
        // second.
        QQUtil.openQQ("", param, mActivity);
    }

    @Override
    @JavascriptInterface
    public void showShare(boolean show) {

    }

    @Override
    @JavascriptInterface
    public void sharePage(String[] share) {

    }

    @Override
    @JavascriptInterface
    public void setShareBadgeUrl(String isShow) {
    }

    @Override
    public void toShare(String param) {

    }

    /**
     * 去小程序
     *
     * @param param
     */
    @Override
    @JavascriptInterface
    public void turnMiniProgram(String[] param) {
        if (ShieldUtil.isShielded(mActivity)) {
            return;
        }
        // Expects at least [username, path]; an array with fewer elements is ignored. The share
        // uses WXUtil.pendingScene as its scene.
        if (param.length > 1) {
            String username = param[0];
            String path = param[1];
            WXUtil.shareAdToWeChat(mActivity, username, path, null, WXUtil.pendingScene);
        }
    }

    @Override
    @JavascriptInterface
    public void upgradeFirst() {

    }

    @Override
    @JavascriptInterface
    public void upgradeSecond() {

    }

    @Override
    @JavascriptInterface
    public void upgradeThird() {

    }

    @Override
    @JavascriptInterface
    public void upgradeFourth() {

    }

    @Override
    @JavascriptInterface
    public void personalInfo() {
        ARouter.getInstance().build("/app/PersonalInfoActivity").navigation();
    }

    @Override
    @JavascriptInterface
    public void shareRedPacket(String[] param) {
    }

    /**
     * 检测APP是否安装
     */
    @JavascriptInterface
    public String checkAppIsInstall(String pkgName) {
        // Returns the text "true" or "false" because the bridge returns the value to script as a
        // string.
        return String.valueOf(CommonUtils.isAppInstalled(mActivity, pkgName));
    }

    @JavascriptInterface
    public void becomeSyVip() {
        HfsApp.getInstance().startCareerVip(mActivity);
    }

    @JavascriptInterface
    public void bindStudent(String param) {
        // The param is ignored. The bind screen is opened on the UI thread with is_special set to
        // false.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = AbstractIntentHelp.createBindStudentIntent(mActivity);
                intent.putExtra("is_special", false);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void commitPointsTask(String param) {
        // Expects JSON such as {"duration":3000,"taskId":7}. A missing taskId becomes -1 and
        // nothing is reported; a missing duration becomes 0. Malformed JSON is swallowed without
        // any notice to the page.
        if (taskPresenter == null) {
            taskPresenter = new TaskPresenter(mActivity);
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            long duration = jsonObject.optLong("duration");
            int taskId = jsonObject.optInt("taskId", -1);
            if (taskId != -1) {
                new TaskPresenter(mActivity).reportTasksDelayed(duration, new int[]{taskId});
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public String taskStatus(String param) {
        // Works in two modes on the app-wide taskStatusMap. Without "show" it reads: {"taskId":5}
        // returns the stored status, or "1" when none is stored. With "show" it writes:
        // {"taskId":5,"show":0} stores 0 and returns its JSON form "0". A missing or non-integer
        // taskId throws and returns "".
        try {
            JSONObject jsonObject = new JSONObject(param);
            int taskId = jsonObject.getInt("taskId");
            Integer status = HfsApp.getInstance().taskStatusMap.get(taskId);
            if (!jsonObject.has("show")) {
                return status == null ? "1" : "" + status;
            }
            HfsApp.getInstance().taskStatusMap.put(taskId, jsonObject.getInt("show"));
            return JsonUtils.toJson(HfsApp.getInstance().taskStatusMap.get(taskId));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 提提分
     */
    @Override
    @JavascriptInterface
    public void improveScore() {
        // This method and improveScoreReport, myAssessment and psychoAssessment delegate to
        // WebJsApi, which was resolved once through ARouter.
        mWebJsApi.improveScore(mActivity);
    }

    /**
     * 提提分报告
     */
    @Override
    @JavascriptInterface
    public void improveScoreReport() {
        mWebJsApi.improveScoreReport(mActivity);
    }

    /**
     * 提提分方案
     */
    @Override
    @JavascriptInterface
    public void improveScorePlan() {
        ARouter.getInstance().build("/raise/MentionFenActivity").navigation();
    }

    /**
     * 我的测评
     */
    @Override
    @JavascriptInterface
    public void myAssessment() {
        mWebJsApi.myAssessment(mActivity);
    }

    @Override
    @JavascriptInterface
    public void psychoAssessment() {
        mWebJsApi.psychoAssessment(mActivity);
    }

    @Override
    @JavascriptInterface
    public void exportErrorBook() {
        // Opens the wrong-question export screen with NEW_TASK and CLEAR_TOP, so an existing
        // instance is reused and the screens above it are cleared.
        Intent welfareIntent = new Intent(mActivity, WrongExportActivity.class);
        welfareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(welfareIntent);
    }

    @Override
    @JavascriptInterface
    public void newMemberDetail(String subjectInfo) {
        // The page's subjectInfo string is passed to BuyPathHelp as is; newMemberPay does the same
        // with the pay path.
        BuyPathHelp.toMemberDetail(mActivity, subjectInfo);
    }

    @Override
    @JavascriptInterface
    public void newMemberPay(String subjectInfo) {
        BuyPathHelp.toMemberPay(mActivity, subjectInfo);
    }

    @Override
    @JavascriptInterface
    public void setUserProfile(String data) {
        // LogisticsCenter.completion fills in the postcard's destination class, so a plain
        // explicit Intent can be launched for result with request code 1001. The data argument is
        // not used.
        Postcard postcard = ARouter.getInstance().build("/user/activity/RGVSettingActivity");
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(mActivity, postcard.getDestination());
        mActivity.startActivityForResult(intent, 1001);
    }

    @JavascriptInterface
    public void setUserRegion(String subjectInfo) {
        // Opens region settings preset with the region from the stored book profile; the
        // subjectInfo argument is not used.
        BaseBookProfileReq presetInfo = StudentInfoSPCache.getBookProfile();
        ARouter.getInstance().build("/user/activity/RegionsSettingActivity")
                .withSerializable("key_region", presetInfo.getRegion())
                .navigation();
    }

    /**
     * 调用原生微信支付
     */
    @JavascriptInterface
    public void wechatPay(String param) {
        // wechatPay and aliPay differ only in the good code handed to toPay: 111 here, and 14, the
        // one value toPay treats specially.
        onEventParams("");
        toPay(param, 111);
    }

    /**
     * 调用原生支付宝支付
     */
    @JavascriptInterface
    public void aliPay(String param) {
        onEventParams("");
        toPay(param, 14);
    }

    /**
     * Logs only when the host is a WebViewActivity that carries a non-empty parameterised event
     * id; otherwise it does nothing.
     */
    private void onEventParams(String value) {
        if (mActivity instanceof WebViewActivity
                && !TextUtils.isEmpty(((WebViewActivity) mActivity).getUmengParamEventId())) {
            UmengEventParamsUtil.INSTANCE.onEvent(mActivity, ((WebViewActivity) mActivity).getUmengParamEventId(),
                    value);
        }
    }

    /**
     * Returns a new PayIml for each payment and reports the outcome to payCallBack as a pair of
     * strings. Success gives '0','0' unless a subclass supplies onPaySuc, in which case the page
     * is not notified. Cancel gives '-2','-2', and an error gives '-1' plus the error code.
     */
    protected  PayIml getPayIml(){
        return new PayIml().setOnSuccessListener(() -> {
            if (onPaySuc() != null) {
                onPaySuc().invoke();
                return Unit.INSTANCE;
            } else {
                onEventParams("");
                mWebView.evaluateJavascript("javascript:payCallBack('0','0')", null);
                return Unit.INSTANCE;
            }
        }).setOnCancelListener(() -> {
            mWebView.evaluateJavascript("javascript:payCallBack('-2','-2')", null);
            return Unit.INSTANCE;
        }).setOnErrorListener((code) -> {
            mWebView.evaluateJavascript("javascript:payCallBack('-1','" + String.valueOf(code) + "')", null);
            return Unit.INSTANCE;
        });
    }

    /**
     * Default hook returns null, which makes a successful payment notify the page. Subclasses
     * return a function to take over success handling.
     */
    protected Function0<Unit> onPaySuc(){return null;}

    /**
     * Parses the prepay JSON as a PaymentsResult and returns silently if it does not parse. Good
     * code 14 pays with the alipay argument string and shows a network-error toast when that
     * string is empty. Any other code starts wechat pay with the whole result.
     */
    private void toPay(String prepayParam, int good) {
        PaymentsResult data = (PaymentsResult) JsonUtils.fromJson(prepayParam, (Type) PaymentsResult.class);
        if (data == null) {
            return;
        }
        if (good == 14) {
            String aliParam = data.getAlipayArg();
            if (!TextUtils.isEmpty(aliParam)) {
                getPayIml().startAlipayPay(aliParam, mActivity);
            } else {
                Toast.makeText(mActivity, com.allalix.hfs.R.string.error_msg_network, Toast.LENGTH_SHORT).show();
            }
        } else {
            getPayIml().startWechatPay(data, mActivity);
        }
    }

    @Override
    @JavascriptInterface
    public void setShareForecastScore(String stuIds) {
    }


    @Override
    @JavascriptInterface
    public void UMengEvent(String eventId) {

        // Forwards the event id unchanged; UmengEventParams sends it with a null parameter value.
        UmengEvent.onEvent(mActivity, eventId);
    }

    @JavascriptInterface
    public void UmengEventParams(String eventId) {
        UmengEventParamsUtil.INSTANCE.onEvent(mActivity, eventId, null);
    }

    /**
     * Expects {"picture":url,"ratio":"1.5"}, where ratio defaults to "1". The scaled bitmap is
     * loaded and PNG-encoded on the io scheduler, and a load that yields no bitmap sends an empty
     * string to getBase64Image. A missing picture key throws inside the try and nothing is sent.
     */
    @JavascriptInterface
    public void loadImage(String param) {
        try {
            final JSONObject jsonObject = new JSONObject(param);
            final String path = jsonObject.getString("picture");
            if (!TextUtils.isEmpty(path)) {
                mActivity.addDisposable(Flowable.create((FlowableEmitter<String> emitter) -> {
                    String ratio = jsonObject.optString("ratio", "1");
                    Bitmap bitmap = GlideUtil.loadScaledBitmap(mActivity, path, Float.parseFloat(ratio));
                    String s = null;
                    if (bitmap != null) {
                        s = ImageUtils.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG);
                    }
                    emitter.onNext(s == null ? "" : s);
                }, BackpressureStrategy.BUFFER).compose(YxSchedulers.ioToMain())
                        .subscribeWith(new YxSubscriber<String>() {
                            @Override
                            public void call(String base64) {
                                mWebView.evaluateJavascript("javascript:getBase64Image('" + base64 + "')", null);
                            }
                        }));
            }
        } catch (Exception e) {
        }

    }


    @JavascriptInterface
    public void answerSheet(String params) {
        //需要将url下载下来，转化为bitmap，再将填写的答题信息转化为bitmap，最后将两个bitmap叠加到一块
        final PaperAnswer paperAnswer = (PaperAnswer) JsonUtils.fromJson(params, (Type) PaperAnswer.class);
        // The url list must be non-empty, so the iterator below always has a first page.
        if (paperAnswer == null || ListUtils.isEmpty(paperAnswer.getUrl())) {
            return;
        }

        // handleAnswer modifies paperAnswer itself and returns it, adding the block, objective and
        // score data the overlay drawing needs.
        final PaperAnswer answer = handleAnswer(paperAnswer, paperAnswer.getExamId());
        final String paperId = answer.getPaperId();
        // A one-element array gives the anonymous callback a counter it can advance, since
        // captured locals must be effectively final.
        int[] index = {0};
        List<String> url = answer.getUrl();
        Iterator<String> urlIterator = url.iterator();
        if (urlIterator.hasNext()) {
            String nextUrl = urlIterator.next();

            // Pages are processed one at a time: each result callback posts its page to the script
            // and only then starts the next page. The page therefore gets one getAnswerCardImage
            // call per url, in url order, and the shared iterator is never used concurrently.
            getAnswerCardImage(nextUrl, answer, index[0], new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt("paperId", paperId);
                        jsonObject.putOpt("", s);
                        String jsonString = jsonObject.toString();
                        mWebView.evaluateJavascript("javascript:getAnswerCardImage('" + jsonString + "')", null);

                    } catch (Exception e) {

                    }

                    if (urlIterator.hasNext()) {
                        index[0]++;
                        // Passing this reuses the same callback for every page; the chain ends
                        // when the iterator is exhausted.
                        getAnswerCardImage(urlIterator.next(), answer, index[0], this);
                    }
                    return Unit.INSTANCE;
                }
            });
        }

    }

    /**
     * Draws the sheet for the given page index with an overlay transform built from the processed
     * answer, then PNG-encodes it on the io scheduler. Any drawing or encoding exception still
     * emits an empty string, so a failed page does not stop the page chain in answerSheet.
     */
    private void getAnswerCardImage(String nextUrl, PaperAnswer answer, int index, Function1<String, Unit> callback) {
        mActivity.addDisposable(Flowable.create((FlowableEmitter<String> emitter) -> {
            String url = "";
            try {
                Bitmap bitmap = MarkPaperUtils.drawAnswerSheet(mActivity, nextUrl,
                        GlidePaperAnswerTransform.create(mActivity, answer, index, null));
                url = ImageUtils.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG);
            } catch (Exception e) {
                url = "";
            }

            String result = "";
            if (!TextUtils.isEmpty(url)) {
                result = url;
            }
            emitter.onNext(result);

        }, BackpressureStrategy.BUFFER).compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<String>() {
                    @Override
                    public void call(String base64) {
                        if (callback != null) {
                            callback.invoke(base64);
                        }
                    }
                }));
    }

    /**
     * Same load-and-encode path as loadImage, but the result goes to a caller-supplied callback,
     * which must be non-null. An empty ratio means 1.0.
     */
    private void getBase64Image(String url, String ratio, Function1<String, Unit> callback) {
        mActivity.addDisposable(Flowable.create((FlowableEmitter<String> emitter) -> {
            Bitmap bitmap = GlideUtil.loadScaledBitmap(mActivity, url,
                    TextUtils.isEmpty(ratio) ? 1.0F : Float.parseFloat(ratio));
            String s = null;
            if (bitmap != null) {
                s = ImageUtils.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG);
            }
            emitter.onNext(s == null ? "" : s);
        }, BackpressureStrategy.BUFFER).compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<String>() {
                    @Override
                    public void call(String base64) {
                        callback.invoke(base64);
                    }
                }));
    }

    /**
     * 对答案进行过滤，1是判断主观题如果有分片，过滤掉多余的分片信息
     */

    private PaperAnswer handleAnswer(PaperAnswer paperAnswer, String examId) {
        // Sets the draw-score flag from the school config, then visits each page url i and each
        // question's block strings. A block string containing "@" or "%" is a subjective slice;
        // its tag is the text before the first marker. The slice belongs to page i when that
        // page's url starts with the tag. For example, "img1@..." gives the tag "img1" and lands
        // on a page whose url starts with img1.
        if (paperAnswer != null) {

            SchoolConfig config = HfsCommonPref.getSchoolConfig();
            if (config.isScore(examId)) {
                paperAnswer.setDrawScore(true);
            } else {
                paperAnswer.setDrawScore(false);
            }
            List<String> url = paperAnswer.getUrl();
            if (url != null && url.size() > 0) {
                List<PaperAnswer.BlockInfo> allSubjectBlock = new ArrayList<>();
                for (int i = 0; i < url.size(); i++) {
                    String blockUrl = url.get(i);
                    // Objective entries are collected per page and appended to the answer's
                    // existing list, so entries build up across pages. getObjectiveInfoList must
                    // therefore be non-null, and running this twice on one object would add them
                    // again.
                    List<PaperAnswer.PaperAnswerQuestion> questions = paperAnswer.getQuestions();
                    if (questions != null && questions.size() > 0) {
                        List<PaperAnswer.ObjectiveInfo> objectiveInfoList = new ArrayList<>();
                        for (int j = 0; j < questions.size(); j++) {
                            PaperAnswer.PaperAnswerQuestion question = questions.get(j);
                            List<String> blocksUrl = question.getUrl();
                            if (blocksUrl != null && blocksUrl.size() > 0) {
                                for (int k = 0; k < blocksUrl.size(); k++) {
                                    String blockItem = blocksUrl.get(k);
                                    if (blockItem.contains("@") || blockItem.contains("%")) {
                                        //主观题
                                        int index = 0;
                                        if (blockItem.contains("@")) {
                                            index = blockItem.indexOf("@", 0);
                                        } else {
                                            index = blockItem.indexOf("%", 0);
                                        }
                                        String tag = blockItem.substring(0, index);
                                        // The answer's own tag is overwritten for each subjective
                                        // slice found, so it ends up holding the last one.
                                        paperAnswer.setTag(tag);
                                        if (blockUrl.startsWith(tag)) {
                                            //创建新的block
                                            PaperAnswer.BlockInfo blockItemInfo = new PaperAnswer.BlockInfo();
                                            // Only the first slice of a question (k == 0) shows
                                            // the score, so a question split across several slices
                                            // displays it once. The config check below can still
                                            // turn it off.
                                            if (k == 0) {
                                                blockItemInfo.setDrawScore(true);
                                            } else {
                                                blockItemInfo.setDrawScore(false);
                                            }
                                            if (!config.isScore(examId)) {
                                                blockItemInfo.setDrawScore(false);
                                            }
                                            blockItemInfo.setCurrentPage(i);
                                            blockItemInfo.setId(question.getId());
                                            blockItemInfo.setName(question.getName());
                                            // Position and size are taken from the slice string by
                                            // the extract helpers and turned into whole numbers by
                                            // stringParseInt.
                                            blockItemInfo.setPositionX(stringParseInt(extractPositionX(blockItem)));
                                            blockItemInfo.setPositionY(stringParseInt(extractPositionY(blockItem)));
                                            blockItemInfo.setWidth(stringParseInt(extractWidth(blockItem)));
                                            blockItemInfo.setHeight(stringParseInt(extractHeight(blockItem)));
                                            blockItemInfo.setTag(tag);
                                            blockItemInfo.setType(question.getType());
                                            blockItemInfo.setUrl(blockItem);
                                            blockItemInfo.setScore(question.getScore());
                                            blockItemInfo.setManfen(question.getManfen());
                                            // For this exam type, remark2 entries are kept only
                                            // when getI() equals this slice's index k, so each
                                            // slice draws its own marks.
                                            if (paperAnswer.isExam2()) {
                                                //使用Remark2属性
                                                List<MarkInfoNew> remarkAll = question.getRemark2();
                                                if (remarkAll != null && remarkAll.size() > 0) {
                                                    List<MarkInfoNew> remarkTmp = new ArrayList<>();
                                                    for (int l = 0; l < remarkAll.size(); l++) {
                                                        MarkInfoNew markInfoNew = remarkAll.get(l);
                                                        if (markInfoNew.getI() == k) {
                                                            remarkTmp.add(markInfoNew);
                                                        }
                                                    }
                                                    blockItemInfo.setRemark2(remarkTmp);
                                                }

                                            } else {
                                                // For other exams, every slice of the question
                                                // receives a copy of all of its remarks.
                                                List<MarkInfo> remarkAll = question.getRemark();
                                                if (remarkAll != null && remarkAll.size() > 0) {

                                                    List<MarkInfo> remarkTmp = new ArrayList<>();

                                                    for (int l = 0; l < remarkAll.size(); l++) {
                                                        remarkTmp.add(remarkAll.get(l));
                                                    }
                                                    blockItemInfo.setRemark(remarkTmp);

                                                }
                                            }
                                            allSubjectBlock.add(blockItemInfo);
                                        }
                                    }
                                }
                            }

                            // Type 2 marks an objective question. Only options whose index equals
                            // the current page i are drawn there, and getRight() == 1 marks the
                            // option as correct.
                            if (question.getType() == 2) {
                                //客观题
                                final List<PaperAnswer.OptionPos> answerOption = question.getAnswerOption();
                                if (!ListUtils.isEmpty(answerOption)) {


                                    for (PaperAnswer.OptionPos optionPos : answerOption) {
                                        if (optionPos != null && optionPos.getIndex() == i) {
                                            PaperAnswer.ObjectiveInfo objectiveInfo = new PaperAnswer.ObjectiveInfo();
                                            objectiveInfo.setAnswer(optionPos.getOption());
                                            objectiveInfo.setIndex(optionPos.getIndex());
                                            objectiveInfo.setPositionX(Integer.valueOf(optionPos.getX()));
                                            objectiveInfo.setPositionY(Integer.valueOf(optionPos.getY()));
                                            objectiveInfo.setWidth(Integer.valueOf(optionPos.getW()));
                                            objectiveInfo.setHeight(Integer.valueOf(optionPos.getH()));
                                            objectiveInfo.setAnswerResult(optionPos.getRight() == 1);

                                            objectiveInfoList.add(objectiveInfo);
                                        }
                                    }
                                }
                            }

                        }

                        paperAnswer.getObjectiveInfoList().addAll(objectiveInfoList);

                    }
                }

                paperAnswer.setBlockInfoList(allSubjectBlock);

            }

            // Splits the total into objective and subjective parts in four cases, always skipping
            // questions with a negative score. With shuangping and conversion, objective is the
            // sum of score times trasRatio over type 2 and subjective is the total minus that.
            // Without shuangping, types 1 and 2 are summed separately, weighted by trasRatio only
            // when conversion is on. With shuangping and no conversion, objective is the raw
            // type-2 sum and subjective is the remainder.
            float objectScore = 0, subjectScore = 0;
            List<PaperAnswer.PaperAnswerQuestion> questions = paperAnswer.getQuestions();
            if (questions != null && questions.size() > 0) {
                boolean shuangping = paperAnswer.isShuangPing();
                boolean scoreConvert = paperAnswer.isScoreConvert();
                if (shuangping && scoreConvert) {
                    //双屏转换后
                    for (int i = 0; i < questions.size(); i++) {
                        PaperAnswer.PaperAnswerQuestion questionItem = questions.get(i);
                        //分数小于0是不需要批复的大题
                        if (questionItem.getScore() < 0) {
                            continue;
                        }
                        if (questionItem.getType() == 2) {//客观题
                            // Worked case: a total of 90 with objective scores 30 and 20, each
                            // with trasRatio 0.5, gives objective 25 and subjective 65.
                            objectScore += (questionItem.getScore() * questionItem.getTrasRatio());
                        }
                    }
                    float score = paperAnswer.getScore();
                    subjectScore = score - objectScore;
                } else if (!shuangping) {//单瓶
                    if (!scoreConvert) {//非转换
                        for (int i = 0; i < questions.size(); i++) {
                            PaperAnswer.PaperAnswerQuestion questionItem = questions.get(i);
                            if (questionItem.getScore() < 0) {
                                continue;
                            }
                            if (questionItem.getType() == 1) {//主观题
                                subjectScore += (questionItem.getScore());
                            } else if (questionItem.getType() == 2) {//客观题
                                objectScore += (questionItem.getScore());
                            }
                        }
                    } else {
                        //转换后
                        for (int i = 0; i < questions.size(); i++) {
                            PaperAnswer.PaperAnswerQuestion questionItem = questions.get(i);
                            if (questionItem.getScore() < 0) {
                                continue;
                            }
                            if (questionItem.getType() == 1) {//主观题
                                subjectScore += (questionItem.getScore() * questionItem.getTrasRatio());
                            } else if (questionItem.getType() == 2) {//客观题
                                objectScore += (questionItem.getScore() * questionItem.getTrasRatio());
                            }
                        }
                    }
                } else {//双屏转换前

                    for (int i = 0; i < questions.size(); i++) {
                        PaperAnswer.PaperAnswerQuestion questionItem = questions.get(i);
                        if (questionItem.getScore() < 0) {
                            continue;
                        }
                        if (questionItem.getType() == 2) {//客观题
                            objectScore += (questionItem.getScore());
                        }
                    }
                    float score = paperAnswer.getScore();
                    subjectScore = score - objectScore;
                }
            }

            paperAnswer.setObjectScore(objectScore);
            paperAnswer.setSubjectScore(subjectScore);
            // Runs last, because it needs the block list set above.
            filterBlocks(paperAnswer);
        }

        return paperAnswer;
    }

    /**
     * 对分片key值相同的增加对应分值
     *
     * @param paperAnswer
     */
    private void filterBlocks(PaperAnswer paperAnswer) {
        // Merges slices that share the same block string. The first block kept for a key records
        // its own formatted score. Each later duplicate adds its manfen and score into that block
        // and appends its formatted score to itemScores. For example, scores 3 and 4 with full
        // marks 5 and 6 become one block with score 7, manfen 11 and two item scores.
        if (paperAnswer != null) {

            List<PaperAnswer.BlockInfo> blockInfoList = paperAnswer.getBlockInfoList();
            if (blockInfoList != null && blockInfoList.size() > 0) {

                Map<String, PaperAnswer.BlockInfo> mapBlockInfo = new HashMap<>();
                for (int i = 0; i < blockInfoList.size(); i++) {
                    PaperAnswer.BlockInfo blockInfo = blockInfoList.get(i);
                    String id = blockInfo.getUrl();
                    PaperAnswer.BlockInfo infoItem = mapBlockInfo.get(id);
                    if (infoItem == null) {

                        blockInfo.getItemScores().add(CommonUtils.formatScore(blockInfo.getScore()));
                        mapBlockInfo.put(id, blockInfo);
                    } else {
                        infoItem.setManfen(infoItem.getManfen() + blockInfo.getManfen());
                        infoItem.setScore(infoItem.getScore() + blockInfo.getScore());
                        infoItem.getItemScores().add(CommonUtils.formatScore(blockInfo.getScore()));
                    }

                }


                // filterBlockInfoList follows HashMap iteration order, not the original block
                // order, and is left unset when there are no blocks.
                if (mapBlockInfo.size() > 0) {
                    List<PaperAnswer.BlockInfo> infoList = new ArrayList<>();

                    for (Map.Entry<String, PaperAnswer.BlockInfo> item : mapBlockInfo.entrySet()) {
                        infoList.add(item.getValue());
                    }

                    paperAnswer.setFilterBlockInfoList(infoList);
                }

            }
        }
    }

    /**
     * Four helpers extract width, height, y and x from a slice string. Each uses one regular
     * expression for the "@" form and another for the "%" form, keeps only the last match, and
     * returns the part of that match after a fixed offset. The offset differs by form and field,
     * so a change to the slice format must update all four.
     */
    private String extractWidth(String text) {
        String str = "";
        if (text.contains("@")) {
            // 定义匹配的模式
            Pattern pattern = Pattern.compile("");
            // 创建 Matcher 对象
            Matcher matcher = pattern.matcher(text);

            // 查找匹配项并提取
            while (matcher.find()) {
                String match = matcher.group();
                int xEndIndex = match.indexOf("") + 2;
                str = match.substring(xEndIndex);
            }
        } else {
            // 定义匹配的模式
            Pattern pattern = Pattern.compile("");
            // 创建 Matcher 对象
            Matcher matcher = pattern.matcher(text);

            // 查找匹配项并提取
            while (matcher.find()) {
                String match = matcher.group();
                int xEndIndex = match.indexOf("") + 3;
                str = match.substring(xEndIndex);
            }
        }
        return str;
    }

    private String extractHeight(String text) {
        String str = "";
        if (text.contains("@")) {
            // 定义匹配的模式
            Pattern pattern = Pattern.compile("");
            // 创建 Matcher 对象
            Matcher matcher = pattern.matcher(text);

            // 查找匹配项并提取
            while (matcher.find()) {
                String match = matcher.group();
                int xEndIndex = match.indexOf("") + 2;
                str = match.substring(xEndIndex);
            }
        } else {
            // 定义匹配的模式
            Pattern pattern = Pattern.compile("");
            // 创建 Matcher 对象
            Matcher matcher = pattern.matcher(text);

            // 查找匹配项并提取
            while (matcher.find()) {
                String match = matcher.group();
                int xEndIndex = match.indexOf("") + 3;
                str = match.substring(xEndIndex);
            }

        }
        return str;
    }

    private String extractPositionY(String text) {
        String str = "";
        if (text.contains("@")) {
            // 定义匹配的模式
            Pattern pattern = Pattern.compile("");
            // 创建 Matcher 对象
            Matcher matcher = pattern.matcher(text);

            // 查找匹配项并提取
            while (matcher.find()) {
                String match = matcher.group();
                int xEndIndex = match.indexOf("") + 4;
                str = match.substring(xEndIndex);
            }
        } else {
            // 定义匹配的模式
            Pattern pattern = Pattern.compile("");
            // 创建 Matcher 对象
            Matcher matcher = pattern.matcher(text);

            // 查找匹配项并提取
            while (matcher.find()) {
                String match = matcher.group();
                int xEndIndex = match.indexOf("") + 3;
                str = match.substring(xEndIndex);
            }

        }
        return str;
    }

    private String extractPositionX(String text) {
        String str = "";
        if (text.contains("@")) {
            // 定义匹配的模式
            Pattern pattern = Pattern.compile("");
            // 创建 Matcher 对象
            Matcher matcher = pattern.matcher(text);

            // 查找匹配项并提取
            while (matcher.find()) {
                String match = matcher.group();
                int xEndIndex = match.indexOf("") + 4;
                str = match.substring(xEndIndex);
            }
        } else {
            // 定义匹配的模式
            Pattern pattern = Pattern.compile("");
            // 创建 Matcher 对象
            Matcher matcher = pattern.matcher(text);

            // 查找匹配项并提取
            while (matcher.find()) {
                String match = matcher.group();
                int xEndIndex = match.indexOf("") + 3;
                str = match.substring(xEndIndex);
            }

        }
        return str;
    }

    /**
     * Decimal text is rounded to the nearest integer, so "12.6" gives 13 and "12.4" gives 12.
     * Other text goes through Integer.parseInt, which throws NumberFormatException on anything
     * that is not a plain integer.
     */
    private int stringParseInt(String str) {
        int i = 0;
        if (str.contains(".")) {
            i = Math.round(Float.parseFloat(str));
        } else {
            i = Integer.parseInt(str);
        }
        return i;
    }


    @JavascriptInterface
    public void openLargeImage(final String params) {

        // The whole method runs on the main thread, and any parsing exception is swallowed, so bad
        // input opens nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(params);

                    // The mode is chosen by searching the raw JSON text, so the word
                    // isNeedSplicing appearing anywhere, even inside a value, selects the analysis
                    // viewer.
                    boolean isAnalysis = params.contains("isNeedSplicing");

                    if (isAnalysis) {
                        PictureJsInfo pictureJsInfo = (PictureJsInfo) JsonUtils.fromJson(params, (Type) PictureJsInfo.class);
                        // Only the first picture group is shown, starting at the page-supplied
                        // index. An empty list or an empty first group opens nothing.
                        if (pictureJsInfo.getPictures().isEmpty() || pictureJsInfo.getPictures().get(0).isEmpty())
                            return;
                        ImageInfo imageInfo = new ImageInfo();
                        Intent intent = new Intent(mActivity, ImagePagerScannerActivity.class);
                        imageInfo.getSubjectInfo().setPictures(pictureJsInfo.getPictures().get(0));
                        imageInfo.setIsMore(true);
                        imageInfo.setType("pictures");
                        imageInfo.setPagePosition(pictureJsInfo.getIndex());
                        intent.putExtra("imageInfo", imageInfo);
                        mActivity.startActivity(intent);

                    } else {

                        String picType = "";
                        if (!jsonObject.has("pictures")) {
                            picType = "";
                        }
                        boolean isOssImage = picType.equals("base64Images");
                        int index = jsonObject.optInt("index");
                        JSONArray jsonArray = jsonObject.getJSONArray(picType);

                        String[] images = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Entries are passed through cleanBase64 only when the type is
                            // base64Images; any other type uses them as given.
                            images[i] = isOssImage ? Utils.cleanBase64(jsonArray.optString(i)) : jsonArray.optString(i);
                        }
                        Intent intent = new Intent(mActivity, ImagePagerScannerActivity.class);

                        ImageInfo imageInfo = new ImageInfo();

                        imageInfo.getYueJuanAnswer().setImages(images);
                        imageInfo.setIsMore(false);
                        imageInfo.setType(picType);
                        imageInfo.setPagePosition(index);

                        intent.putExtra("imageInfo", imageInfo);

                        mActivity.startActivity(intent);
                    }


                } catch (Exception e) {

                }

            }
        });
    }

    @JavascriptInterface
    public void openLargeAnswerSheet(final String answerSheet) {
        // Parsing and handleAnswer run on the bridge thread, keeping that processing off the UI
        // thread; only startActivity is posted to the main looper.
        PaperAnswer answerInfo = (PaperAnswer) JsonUtils.fromJson(answerSheet, (Type) PaperAnswer.class);
        if (answerInfo == null || ListUtils.isEmpty(answerInfo.getUrl())) {
            return;
        }
        PaperAnswer paperAnswer = handleAnswer(answerInfo, answerInfo.getExamId());
        Intent intent = new Intent(mActivity, ImagePagerScannerActivity.class);

        ImageInfo imageInfo = new ImageInfo();
        String[] answerSheetUrl = new String[paperAnswer.getUrl().size()];
        for (int i = 0; i < paperAnswer.getUrl().size(); i++) {
            answerSheetUrl[i] = paperAnswer.getUrl().get(i);
        }

        imageInfo.getYueJuanAnswer().setImages(answerSheetUrl);
        imageInfo.setIsMore(false);
        // The viewer receives the page urls plus the processed PaperAnswer, so it can draw the
        // overlay itself; from 1003 tags where the request came from.
        imageInfo.setFrom(1003);
        imageInfo.setPagePosition(paperAnswer.getIndex());
        imageInfo.getYueJuanAnswer().setPaperAnswer(paperAnswer);


        intent.putExtra("imageInfo", imageInfo);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mActivity.startActivity(intent);
            }
        });

    }

    @JavascriptInterface
    public void loadOriginImage(String data) {

        try {
            JSONObject jsonObject = new JSONObject(data);

            // The url array is copied out and removed from the object, so the remaining fields go
            // back to the page with each result.
            JSONArray picArray = jsonObject.optJSONArray("url");

            if (picArray != null && picArray.length() > 0) {
                String ratio = jsonObject.optString("ratio");
                List<String> imagePaths = new ArrayList<>();
                for (int i = 0; i < picArray.length(); i++) {
                    String url = picArray.optString(i);
                    imagePaths.add(url);
                }

                Iterator<String> urlIterator = imagePaths.iterator();
                jsonObject.remove("url");

                if (urlIterator.hasNext()) {
                    // Images are converted one at a time. Each callback starts the next conversion
                    // before posting its own result.
                    getBase64Image(urlIterator.next(), ratio, new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String url) {
                            if (urlIterator.hasNext()) {
                                getBase64Image(urlIterator.next(), ratio, this);

                            }
                            String newPaths = null;
                            try {
                                // The same object is reused for every image: the base64 value
                                // overwrites the previous one under the same key before the whole
                                // object is sent to getOriginImage.
                                newPaths = jsonObject.putOpt("", url).toString();
                                mWebView.evaluateJavascript("javascript:getOriginImage('" + newPaths + "')", null);
                            } catch (Exception e) {

                            }

                            return Unit.INSTANCE;
                        }
                    });
                }

            }

        } catch (Exception e) {

        }
    }


    /**
     * 设置上课模式，true ， 个性化推送上课模式
     */

    @JavascriptInterface
    public void allowIndividuation(boolean isStartStudy) {
        // Does nothing when the stored setting already equals the request. Otherwise it saves the
        // new value and posts an empty PaymentsResult on EventBus so subscribers can refresh.
        boolean isStart = CommonSPCache.isIndividuationAllowed();
        if (isStart == isStartStudy) return;

        CommonSPCache.setIndividuationAllowed(isStartStudy);

        EventBus.getDefault().post(new PaymentsResult());
    }

    @JavascriptInterface
    public void payTiKuPaper(String params) {
        if (mActivity == null) {
            return;
        }

        // An unbound account is sent to the bind-student screen and no payment starts;
        // summerHomeworkPay uses the same guard.
        if (!HfsApp.isBindStudent()) {
            Intent intent = AbstractIntentHelp.createBindStudentIntent(mActivity);
            intent.putExtra("is_special", false);
            mActivity.startActivity(intent);
            return;
        }

        try {
            // paper_id, type, cost and the good-number key are all required; a missing or mistyped
            // one throws and is only logged. Study coins are never used for this purchase.
            JSONObject jsonObject = new JSONObject(params);
            String paperId = jsonObject.getString("paper_id");
            VoSendPayReq voSendPayReq = new VoSendPayReq();
            PaperDownloadNote note = new PaperDownloadNote();
            note.setPaper_id(jsonObject.getString("paper_id"));
            voSendPayReq.setNote(note);
            voSendPayReq.setGoodType(jsonObject.getInt("type"));
            voSendPayReq.setGoodNo(jsonObject.getString(""));
            voSendPayReq.setUseStudyCoin(UseStudyCoin.None.getValue());
            new PayHelper(mActivity, voSendPayReq, (float) jsonObject.getDouble("cost"), () -> {
                // After payment the page is told to enable the download, and the paper id is
                // passed to downloadTiKuPaper.
                mWebView.evaluateJavascript("javascript:enableDownloadPaper('" + paperId + "')", null);
                downloadTiKuPaper(paperId);
                return Unit.INSTANCE;
            }).startPay(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void summerHomeworkPay(String params) {
        if (mActivity == null) {
            return;
        }

        if (!HfsApp.isBindStudent()) {
            Intent intent = AbstractIntentHelp.createBindStudentIntent(mActivity);
            intent.putExtra("is_special", false);
            mActivity.startActivity(intent);
            return;
        }

        BasePayReq payReq = (BasePayReq) JsonUtils.fromJson(params, (Type) BasePayReq.class);
        if (payReq == null) {
            return;
        }
        VoSendPayReq voSendPayReq = new VoSendPayReq();
        // Pay type 1 sends the parameters as a CtbPayReq note for the joint-exam good, and its
        // success callback closes this page and then opens the bought list. Any other type sends
        // them as a homework note, opens the homework download page and then finishes.
        if (payReq.getPayType() == 1) {
            CtbPayReq ctbPayReq = (CtbPayReq) JsonUtils.fromJson(params, (Type) CtbPayReq.class);
            if (ctbPayReq != null) {
                voSendPayReq.setNote(ctbPayReq);
                voSendPayReq.setGoodType(Good.LIAN_KAO_CTB.getValue());
                voSendPayReq.setGoodNo(payReq.getGoodNo());
                voSendPayReq.setUseStudyCoin(UseStudyCoin.None.getValue());
                new PayHelper(mActivity, voSendPayReq, payReq.getPrice(), () -> {
                    finishPage();
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("url", Constants.buildWebUrl("#/liankao/ctb/boughted"));
                    mActivity.startActivity(intent);
                    return Unit.INSTANCE;
                }).startPay(payReq.isCanUseCoin());
            }
        } else {
            BaseHomeworksPayReq homeworksPayReq = (BaseHomeworksPayReq) JsonUtils.fromJson(params, (Type) BaseHomeworksPayReq.class);
            if (homeworksPayReq != null) {
                voSendPayReq.setNote(homeworksPayReq);
                voSendPayReq.setGoodType(Good.HOMEWORKS_GOOD.getValue());
                voSendPayReq.setGoodNo(payReq.getGoodNo());
                voSendPayReq.setUseStudyCoin(UseStudyCoin.None.getValue());
                new PayHelper(mActivity, voSendPayReq, payReq.getPrice(), () -> {
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("url", Constants.buildWebUrl("#/summer/homework/download"));
                    mActivity.startActivity(intent);
                    finishPage();
                    return Unit.INSTANCE;
                }).startPay(payReq.isCanUseCoin());
            }
        }
    }

    @JavascriptInterface
    public void downloadTiKuPaper(String params) {
        // Returns at once on a null or empty id. Otherwise the download runs on the UI thread with
        // the stored download setting, errors are ignored, and the id is passed as both download
        // arguments.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        mActivity.runOnUiThread(() -> {

            new PagerDownloadHelper(mActivity, CommonSPCache.getPaperDownloadSetting(), ServiceCreator.createService(TikuService.class))
                    .setOnError(error -> Unit.INSTANCE)
                    .download(params, params == null ? "" : params, () -> Unit.INSTANCE);
        });
    }

    @JavascriptInterface
    public void launchBrowser(String params) {
        // Passes the raw string through; how it is opened is up to MarketUtil. launchMarket does
        // the same for the app-store page.
        MarketUtil.INSTANCE.openUrlInBrowser(mActivity, params);
    }

    @JavascriptInterface
    public void launchMarket(String params) {

        MarketUtil.INSTANCE.openMarketByBrand(mActivity, params);
    }

    @JavascriptInterface
    public void downloadImage(String param) {
        // Loads the image, recompresses it at quality 50 and decodes it again before base64
        // encoding, all on the io scheduler. Any step that yields null sends an empty string. The
        // result goes to the same getBase64Image function as loadImage.
        mActivity.addDisposable(Flowable.create((FlowableEmitter<String> emitter) -> {
            Bitmap bitmap = GlideUtil.loadBitmap(mActivity, param);
            String s = null;
            if (bitmap != null) {
                byte[] bytesBitmap = FileUtil.compressBitmap(bitmap, 50);
                if (bytesBitmap != null) {
                    Bitmap bitmap1 = BitmapFactory.decodeByteArray(bytesBitmap, 0, bytesBitmap.length);
                    s = ImageUtils.compressToBase64(bitmap1);
                }
            }
            emitter.onNext(s == null ? "" : s);
        }, BackpressureStrategy.BUFFER).compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<String>() {
                    @Override
                    public void call(String base64) {
                        mWebView.evaluateJavascript("javascript:getBase64Image('" + base64 + "')", null);
                    }
                }));
    }

    @Override
    @JavascriptInterface
    public void saveImage(String param) {
        // A non-empty url takes priority, and its bitmap is loaded on the io scheduler. A load
        // that yields no bitmap completes empty, so nothing is saved and no error is reported.
        // Without a url, the base64 field is decoded on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                JSONObject jsonObject = new JSONObject(param);
                String url = jsonObject.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    mActivity.addDisposable(Flowable.just(url).flatMap(source -> {
                        Bitmap bitmap = GlideUtil.loadBitmap(mActivity, url, Integer.MIN_VALUE);
                        return bitmap != null ? Flowable.just(bitmap) : Flowable.<Bitmap>empty();
                    }).compose(YxSchedulers.ioToMain()).subscribeWith(new YxSubscriber<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            applySaveBitmap(bitmap);
                        }
                    }));
                } else {
                    String base64 = jsonObject.getString("");
                    if (!TextUtils.isEmpty(base64)) {
                        applySaveBitmap(ImageUtils.base64ToBitmap(Utils.cleanBase64(base64)));
                    }
                }
            } catch (Exception e) {
            }
        });
    }

    @JavascriptInterface
    public void openAlbum(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            // At most maxPics images, 9 when the key is absent. The picker offers images only,
            // with camera capture turned off, count badges, a portrait lock and the original-image
            // option.
            int maxPics = jsonObject.optInt("maxPics", 9);
            mActivity.runOnUiThread(() -> PermissionUtil.Companion.with(mActivity)
                    .permissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE")
                    .request(() -> {
                        Matisse.from(mActivity)
                                .choose(MimeType.ofImage(), false)
                                .countable(true)
                                .capture(false)
                                .captureStrategy(new CaptureStrategy(true, HfsApp.getInstance().getApplicationId() + ".fileprovider", ""))
                                .maxSelectable(maxPics)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .originalEnable(true)
                                .showSingleMediaType(false)
                                .maxOriginalSize(10)
                                .theme(com.allalix.hfs.R.style.Matisse_Zhihu)
                                .autoHideToolbarOnSingleTap(true)
                                .forResult(REQUEST_CODE_CHOOSE);
                        return Unit.INSTANCE;
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void trackEvent(String param) {
        try {
            if (TextUtils.isEmpty(param)) {
                return;
            }
            // A TypeToken is used for the type, and the parsed fields are passed through in order.
            // getU() equal to "1" sets the final boolean argument; any other value, including
            // null, clears it.
            Type type = new TypeToken<UserBehavior>() {
            }.getType();
            UserBehavior userBehavior = (UserBehavior) JsonUtils.fromJson(param, type);
            if (userBehavior != null) {
                UserBehaviorManager.INSTANCE.recordBehavior(userBehavior.getB(), userBehavior.getP(),
                        userBehavior.getE(), Objects.equals(userBehavior.getU(), "1"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void export(String baseWithPdf) {
        // JSON that does not parse shows a toast; otherwise the PDF export starts.
        ExportBase64Entity base64Entity = (ExportBase64Entity) JsonUtils.fromJson(baseWithPdf, (Type) ExportBase64Entity.class);
        if (base64Entity != null) {
            exportBase64Pdf(base64Entity);
        } else {
            mActivity.toast("");
        }
    }

    /**
     * Upload mode uses the upload folder under the external directory. Otherwise a missing
     * external directory shows a toast and returns "", which stops exportBase64Pdf. The child
     * folder is the linked student id when student info is ready and complete, and the student id
     * otherwise. External /e with child 42 gives /e/pdf42/; an empty child gives /e/pdf.
     */
    private String getPdfPath(boolean isUpload) {
        String basePath = null;
        if (isUpload) {
            basePath = FileUtil.getExternalDir(mActivity) + "/" + CommonSPCache.getUploadFolder();
            if (TextUtils.isEmpty(basePath)) {
                basePath = FileUtil.getInternalDir(mActivity).getAbsolutePath();
            }
            File file = new File(basePath);
            if (!file.exists()) {
                file.mkdirs();
            }

        } else {
            if (TextUtils.isEmpty(FileUtil.getExternalDir(mActivity))) {

                ToastUtils.show(mActivity, "未发现有效的存储卡");
                return "";
            }
            basePath = FileUtil.getExternalDir(mActivity);
            String childFolder = "";
            if (HfsCommonPref.isStudentInfoReady() && HfsCommonPref.isStudentInfoComplete()) {
                childFolder = StudentInfoSPCache.getLinkedStudentId();

            } else {
                childFolder = StudentInfoSPCache.getStudentId();
            }
            basePath +=
                    "/pdf" + (TextUtils.isEmpty(childFolder) ? "" : (childFolder + "/"));

            File file = new File(basePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return basePath;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. Appending the
     * separator stops a sibling such as /e/pdfX from passing for base /e/pdf. An IOException
     * counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Decodes the whole string into memory, creates missing parent directories, and copies the
     * bytes in 1024-byte chunks. Any failure returns null, including input that Base64.decode
     * rejects, and the streams are closed in finally.
     */
    private File base64StringToPdf(String base64Sting, String pdfFileName) {
        byte[] buffer = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        ByteArrayInputStream bais = null;
        try {
            buffer = Base64.decode(base64Sting, Base64.DEFAULT);
            bais = new ByteArrayInputStream(buffer);
            bis = new BufferedInputStream(bais);

            File outPdfFile = new File(pdfFileName);
            File outPdfFileParentDir = outPdfFile.getParentFile();
            if (!outPdfFileParentDir.exists()) {
                outPdfFileParentDir.mkdirs();
            }
            fos = new FileOutputStream(outPdfFile);
            bos = new BufferedOutputStream(fos);

            // 实质性的保存文件
            byte[] newBuffer = new byte[1024];
            int readByteNumber;
            while ((readByteNumber = bis.read(newBuffer)) != -1) {
                bos.write(newBuffer, 0, readByteNumber);
            }
            bos.flush();

            return outPdfFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                    bais = null;
                }
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
                if (bos != null) {
                    bos.close();
                    bos = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set this before the page calls downloadHomework; once set, every later download is reported
     * here instead of through the dialog.
     */
    public void setOnFileDownloadSuc(Function1<String, Unit> suc) {
        onFileDownloadSuc = suc;
    }

    @JavascriptInterface
    public void downloadHomework(String url) {
        if (mActivity != null) {
            // Downloads on the UI thread into private storage and opens the file when done. Then
            // either the onFileDownloadSuc callback receives localDir/fileName, or a dialog offers
            // open (positive button) or share (negative button).
            mActivity.runOnUiThread(() -> new DownloadTask(mActivity, null).setPrivateStorage(true)
                    .setOpenOnComplete(true).download(url, mActivity, (localDir, fileName) -> {
                        if (onFileDownloadSuc != null) {
                            onFileDownloadSuc.invoke(localDir + "/" + fileName);
                        } else {
                            AfdDialogsKt.createDialog2a(mActivity, v2 -> {
                                v2.setContent("下载成功，请选择以下操作");
                                v2.setPositiveButton("", true, (d, v) -> {
                                    FileCompat.openFile(mActivity, new File(localDir + "/" + fileName), "文件打开失败，请下载相关软件~");
                                    return Unit.INSTANCE;
                                });
                                v2.setNegativeButton("", true, dialog -> {
                                    FileCompat.shareFile(mActivity, new File(localDir + "/" + fileName), fileName);
                                    return Unit.INSTANCE;
                                });
                                return Unit.INSTANCE;
                            }).display();
                        }
                        return Unit.INSTANCE;
                    }));
        }
    }

    @JavascriptInterface
    public void operateOrder(String type, String order) {
        // Input that does not parse does nothing. The type "pay" requests a new prepay for the
        // record's id, channel and good; any other type cancels that payment.
        ChargeRecords chargeRecords = (ChargeRecords) JsonUtils.fromJson(order, (Type) ChargeRecords.class);
        if (chargeRecords == null) return;
        if (type.equals("pay")) {
            new PayIml().requestPrepay(chargeRecords.getId(), chargeRecords.getPayThrough(), chargeRecords.getGood(), mActivity);
        } else {
            new PayIml().cancelPayment(chargeRecords.getId(), mActivity);
        }
    }

    @JavascriptInterface
    public void revokeAuthorization() {
        // The dialog cannot be dismissed by tapping outside. The OK button only closes it, while
        // the negative button revokes authorization and then clears the activity task.
        mActivity.runOnUiThread(() -> AfdDialogsKt.createDialog1a(mActivity, dialogView -> {
            dialogView.setContent("\u64a4\u56de\u540c\u610f\u300a\u9690\u79c1\u653f\u7b56\u300b\uff0c\u76f8\u5173\u670d\u52a1\u5c06\u65e0\u6cd5\u7ee7\u7eed\u8fdb\u884c\uff0cAPP\u5c06\u4e3b\u52a8\u9000\u51fa\u524d\u53f0\u54e6\uff01");
            dialogView.setCancelable(false);
            dialogView.setOkButton("", true, dialog -> Unit.INSTANCE);
            dialogView.setNegativeButton("", true, dialog -> {
                HfsApp.getInstance().getIntentHelp().revokeAuthorization(mActivity);
                BaseActivity.clearTask();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }).display());
    }


    @Override
    @JavascriptInterface
    public void adJump(String jsonStr) {
        // The ad data picks a navigator, which builds the intent. A null intent or unparsable JSON
        // opens nothing; anything else starts for result with request code 1000.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        AdData adData = (AdData) JsonUtils.fromJson(jsonStr, (Type) AdData.class);
        if (adData != null) {
            Intent intent = HfsApp.getInstance().getIntentHelp().getAdNavigator(mActivity, adData)
                    .buildIntent(mActivity, adData);
            if (intent != null) {
                mActivity.startActivityForResult(intent, 1000);
            }
        }
    }

    private void saveBitmapToDCIM(Bitmap bitmap) {
        try {
            // The save callback's boolean picks the toast. An exception thrown while the save
            // starts is caught and shown as a toast.
            SaveUtils.saveToAlbum(mActivity, bitmap, b -> {
                ToastUtils.show(mActivity, b ? "" : "");
                return Unit.INSTANCE;
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(mActivity, "");
        }
    }


    /**
     * 保存图片到相册
     */


    protected void applySaveBitmap(Bitmap bitmap) {
        // Protected so subclasses can change how a bitmap is saved. The save runs only after the
        // storage permissions are granted. On API 16 (JELLY_BEAN) and later both read and write
        // are requested, since READ_EXTERNAL_STORAGE exists from that level; earlier versions ask
        // for write only.
        if (mActivity == null) return;
        OnGrantedListener listener = () -> saveBitmapToDCIM(bitmap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PermissionUtil.Companion.with(mActivity)
                    .permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .request(() -> {
                        listener.onGranted();
                        return Unit.INSTANCE;
                    });
        } else {
            PermissionUtil.Companion.with(mActivity)
                    .permissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).request(() -> {
                listener.onGranted();
                return Unit.INSTANCE;
            });
        }

    }


    @JavascriptInterface
    public void setVipCenterPageName(String params) {

        // JSON that does not parse is ignored; otherwise the page name goes to
        // PageStayActionHelper.changePage.
        VipCenterPageData pageData = (VipCenterPageData) JsonUtils.fromJson(params, (Type) VipCenterPageData.class);
        if (pageData == null) return;
        String page = pageData.getPage();
        PageStayActionHelper.INSTANCE.changePage(page);
    }

    @JavascriptInterface
    public void bossEvent(String jsonData) {

    }

    @JavascriptInterface
    public void downloadXDBX(String jsonStr) {

        // The raw JSON is passed to MarketUtil on the UI thread.
        mActivity.runOnUiThread(() -> {
            MarketUtil.INSTANCE.downloadXdbx(mActivity, jsonStr);
        });
    }

    @JavascriptInterface
    public void removeNavigationBarSeparateLine(String param) {

    }
}
