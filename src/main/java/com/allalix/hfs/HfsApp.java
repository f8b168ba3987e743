/*
 * Abstract application base shared by the parent and student clients; subclasses supply ids, keys,
 * channel and client type through the abstract methods. onCreate sets the static instance first,
 * then prepares the Room data, the base directory, the OkHttp stack with its persistent cookie
 * store, the per-process WebView directory and the router. initConfig is the second stage: it sets
 * up RxJava error reporting, base libraries, Umeng pre-init, third-party SDKs for logged-in users,
 * apk cleanup, update checking, eye protection and activity callbacks, then calls the
 * initAfterConfig hook. Static helpers read and reset login, binding and session state through
 * HfsCommonPref, AccountDaoImpl and the student database.
 */
package com.allalix.hfs;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.checkupdate.UpdateHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.allalix.base.YxBase;
import com.allalix.base.YxBaseHandler;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.room.RoomDataModule;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.hfs.room.student.StudentDataBase;
import com.allalix.hfs.utils.EyeProtectHelper;
import com.allalix.hfs.utils.ReLoginAction;
import com.allalix.hfs.utils.ThirdInitUtils;
import com.allalix.hfs.utils.ToLoading;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.okhttp.CustomCacheConfig;
import com.allalix.okhttp.cookie.CookieListener;
import com.allalix.okhttp.cookie.OkHttpCookieManager;
import com.allalix.okhttp.cookie.PersistentCookieStore;
import com.allalix.okhttp.interceptor.HeadInterceptor;
import com.allalix.okhttp.interceptor.HttpResultInterceptor;
import com.allalix.okhttp.interceptor.YxCacheInterceptor;
import com.allalix.utils.FileUtil;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.utils.WatchDogKiller;
import com.allalix.yxrequest.YxServerAPI;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.apache.commons.io.FilenameUtils;
import org.jetbrains.annotations.NotNull;

public abstract class HfsApp extends Application implements YxBaseHandler {

    private static final String TAG = HfsApp.class.getSimpleName();
    public static final Boolean GLOBAL_DEBUG = false;
    /**
     * A mutable static flag that any class can read or flip; nothing in this class uses it.
     */
    public static boolean openExamTongZhi = true; // 考试通知开关

    /**
     * 作为整个应用程序的句柄
     */
    private static HfsApp instance;
    public String apkPath;

    /**
     * Static so that clearCookie can reach the cookie store without an instance; null until
     * initNetwork runs.
     */
    private static OkHttpCookieManager cookieManager;


    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                ClassicsHeader mClassicsHeader = new ClassicsHeader(context);                //指定为经典Header
                mClassicsHeader.setEnableLastTime(false);
                mClassicsHeader.setProgressResource(R.drawable.progress_loading);
                mClassicsHeader.setTextSizeTitle(15f);
                mClassicsHeader.setAccentColorId(R.color.r09);
                return mClassicsHeader.setDrawableSize(20f);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setTextSizeTitle(15f);
                footer.setAccentColorId(R.color.r09);
                footer.setProgressResource(R.drawable.progress_loading);
                return footer.setDrawableSize(20f);
            }
        });
    }

    private static void setInstance(HfsApp instance) {
        HfsApp.instance = instance;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static HfsApp getInstance() {
        return instance;
    }

    public void initRouter() {
        ARouter.init(this);
    }

    /**
     * Passing the channel lets crash reports be grouped by distribution channel.
     */
    public void initBugLy(String channel) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel(channel);
        CrashReport.initCrashReport(this, getBugLyId(), false, strategy);
    }

    @Override
    public void onRxJavaError(@NotNull Throwable e) {
        reportError(e);
    }

    /**
     * 上报 RxJava 错误
     */
    private void reportError(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    public abstract String getCsjAppId();

    public abstract String getBeiZiAppId();

    public abstract String getBeiZISplashAdId();

    public abstract void initKeFu();

    /**
     * initConfig 结束时调用
     */
    protected abstract void initAfterConfig();

    /**
     * initRouter and initJpushParemer were already called in onCreate and are called again here;
     * initAfterConfig runs last so subclasses see everything set up.
     */
    public void initConfig(HfsApp app) {
        initRouter();
        initRxErrorHandler();

        YxBase.Companion.init(app);
        WatchDogKiller.kill();
        initJpushParemer();

        preInitUMeng(app);
        /*若已登录则初始化第三方库**/
        if (isUserLogin()) {
            ThirdInitUtils.init();
        }


        // 版本更新 start
        String updateHost = HfsCommonPref.getControlConfig().getAppvmHost();
        // 移除文件夹中apk
        File appFile = getExternalFilesDir(null);
        // Removes every leftover apk from the external files directory. If that directory is null,
        // the exception is swallowed and apkPath ends up null.
        try {
            if (appFile.exists()) {
                File[] apks = appFile.listFiles((dir, name) -> FilenameUtils.isExtension(name, "apk"));
                for (File apk : apks) {
                    apk.delete();
                }
            }
        } catch (Exception e) {
        }

        apkPath = appFile != null ? appFile.getAbsolutePath() : null;
        // 更新 apk 包
        if (!TextUtils.isEmpty(updateHost) && !UserInfoSPCache.isReviewAccount()) {
            // Skipped when no update host is configured or the account is a review account; the
            // URL is the host plus "/version/" plus the app's version id.
            UpdateHelper.checkUpdate(updateHost + "/version/" + getAppVmId(), getVersionCode(), getApkPath());
        }
        // 禁止 webview debug，提高webview安全性
        WebView.setWebContentsDebuggingEnabled(false);
        // 初始化护眼模式
        EyeProtectHelper.getInstance().init(app);
        // The null check keeps the callbacks from being registered twice if initConfig runs again.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ActivityLifecycleCallbacksImpl();
            registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        initAfterConfig();
    }

    /**
     * 友盟预初始化
     *
     * @param application
     */
    public void preInitUMeng(Application application) {
        // Uses the cached or fallback channel from getChannel, so Umeng and the HTTP layer see the
        // same channel.
        String channel = getInstance().getChannel(getInstance());
        UMConfigure.preInit(application, getUmengAppKey(), channel);
    }


    public abstract void startCareerVip(BaseActivity activity);


    private ActivityLifecycleCallbacksImpl lifecycleCallbacks;
    private String channel;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because later steps, such as the interceptors' toast listener, reach the app
        // through getInstance.
        setInstance(this);

        initJpushParemer();
        initRoom();

        FileUtil.createDir(getBaseDir());

        initNetwork();
        initWebViewDataSuffix();
        initRouter();

        // 全局时间记录
        if (isMainProcess()) {
            UmengEvent.onEvent(this, "hfs_app_begin_time");
        }
    }

    protected void initRoom() {
        RoomDataModule.init(this);
    }

    private void initNetwork() {
        PersistentCookieStore cookieStore = new PersistentCookieStore(this);
        cookieStore.setCookieListener(new CookieListener() {
            @Override
            public void onSaveCookie(HttpUrl uri, Cookie cookie) {
                // On saving either session cookie, its "name=value" is stored for other code, then
                // every stored cookie whose name lacks "hfsfd" is removed.
                if (TextUtils.equals(cookie.name(), "hfs-session-id")
                        || TextUtils.equals(cookie.name(), "hfs-test-session-id")) {
                    StudentInfoSPCache.setSessionCookie(cookie.name() + "=" + cookie.value());
                    List<Cookie> cookies = cookieStore.getCookies();
                    if (!ListUtils.isEmpty(cookies)) {
                        for (int i = 0; i < cookies.size(); i++) {
                            if (!cookies.get(i).name().contains("hfsfd")) {
                                cookieStore.remove(HttpUrl.parse(cookies.get(i).name()), cookies.get(i));
                            }
                        }
                    }
                }
            }

            @Override
            public void onClear() {
            }
        });
        cookieManager = new OkHttpCookieManager(cookieStore);
        ToLoading tl = new ToLoading(this);
        YxServerAPI server = YxServerAPI.getInstance();
        // Interceptors are added in this order: result handling with relogin, loading and toast
        // callbacks; common headers, with "1" for the student client and "2" otherwise; URL
        // replacement; career headers.
        server.setCookieJar(cookieManager)
                .addInterceptor(new HttpResultInterceptor(ReLoginAction::reLogin, tl::show, new HttpResultInterceptor.ToastMsgListener() {
                    @Override
                    public void showToast(String message) {
                        ToastUtils.show(HfsApp.getInstance(), message);
                    }
                }))
                .addInterceptor(new HeadInterceptor(isStudentClient() ? "1" : "2", getVersionName()))
                .addInterceptor(new UrlReplaceInterceptor())
                .addInterceptor(new CareerHeaderInterceptor())
        ;
        server.addNetworkInterceptor(new YxCacheInterceptor());
        server.setCacheConfig(new CustomCacheConfig(this));
        // Called after the cookie jar, interceptors and cache are configured, so the server
        // instance starts with all of them.
        YxServerAPI.getInstance().init(this);
    }

    private void initWebViewDataSuffix() {
        // From Android 9 a WebView used in several processes needs a distinct data directory in
        // each, so every process but the main one uses its process name as the suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.equals(processName, getApplicationId())) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private void initRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(this::reportError);
    }

    private String readProcessName() {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // cmdline ends in NUL characters, which trim removes because they are below the space
            // character.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the application id is returned, so isMainProcess then reports true.
            return getApplicationId();
        }
    }

    public boolean isMainProcess() {
        return getInstance().getApplicationId().equals(readProcessName());
    }

    public static String getUserId_2() {
        return HfsCommonPref.getUserId();
    }

    public static boolean isUserLogin() {
        AccountDb accountDb = AccountDaoImpl.Companion.getLoginAccount();
        // No stored account counts as logged out.
        if (accountDb == null) {
            return false;
        }

        return accountDb.isLogin();
    }

    public static void setIsLogin(boolean isLogin) {
        // The preference flag is only ever set to true here; logging out changes just the account
        // record.
        if (isLogin) {
            HfsCommonPref.setLoginFlag(true);
        }

        AccountDaoImpl.Companion.setLogin(isLogin);

    }

    public static synchronized void resetDaoSession() {
        StudentDataBase.Companion.reset();
    }

    /**
     * Clears the saved session cookie, resets the student database and wipes the common
     * preferences; the cookie store itself is cleared only by clearCookie.
     */
    public static void clearUserInfo() {
        StudentInfoSPCache.setSessionCookie("");
        resetDaoSession();
        HfsCommonPref.clear();
    }

    public static void clearCookie() {
        if (cookieManager != null) {
            cookieManager.clear();
        }
    }

    public String getChannel(Context context) {
        // Cached after the first lookup; an empty packaging channel falls back to "yx".
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = getPackNgChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = "yx";
        }
        return channel;
    }


    public abstract ClientType getClientType();

    public boolean isParentClient() {
        return getClientType() == ClientType.PARENT;
    }

    public boolean isStudentClient() {
        return getClientType() == ClientType.STUDENT;
    }

    public boolean isShowAd() {
        // && binds tighter than ||, so ads show for a student when the school allows student ads,
        // or for a parent when it allows parent ads.
        return isStudentClient() && HfsCommonPref.getSchoolConfig().isShowStuAd() || isParentClient() && HfsCommonPref.getSchoolConfig().isShowParAd();
    }

    public String getApkPath() {
        return apkPath;
    }


    protected boolean enabled = true;

    public boolean isCopySyWord = false;

    private DisplayMetrics displayMetrics;

    private int currentStep = 0;


    public int getCurrentStep() {
        return currentStep;
    }


    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }


    public HashMap<Integer, Integer> taskStatusMap = new HashMap<>();
    /**
     * 新老用户判断
     */
    public boolean newUser = false;

    private Map<String, Boolean> upgradeMaps = new HashMap<>();

    public Map<String, Boolean> getUpgradeMaps() {
        return upgradeMaps;
    }


    public void setUpgradeMaps(Map<String, Boolean> upgradeMaps) {
        this.upgradeMaps = upgradeMaps;
    }


    public abstract String getBaseDir();


    private void initDisplayMetrics() {
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }


    public int getScreenWidth() {
        // Measured once on first use and cached, so later calls keep returning the width from that
        // first measurement.
        if (displayMetrics == null) {
            initDisplayMetrics();
        }
        return displayMetrics.widthPixels;
    }


    private void openWebView(Context ctx, String url) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public abstract AbstractIntentHelp getIntentHelp();

    public abstract boolean h5isShield();

    public abstract String getRelativePath();

    public abstract String getWxId();

    public abstract String getWxTemplateId();

    public abstract String getApplicationId();

    public abstract void isCheckedBind(boolean b);

    public abstract boolean isCheckedBind();

    public abstract String getAppVmId();

    public abstract String getUmengAppKey();

    public abstract String getBugLyId();

    public abstract String getPackNgChannel();

    public abstract int getVersionCode();

    public abstract String getVersionName();


    public abstract boolean getKedaShield();

    public abstract void initUmengShareKey();

    public abstract void startKitToolActivity(Context context);

    public static boolean isBindRealStudent() {
        return HfsCommonPref.isBindRealStudent();
    }


    /**
     * @return 是否绑定学生
     */
    public static boolean isBindStudent() {
        return HfsCommonPref.isBindStudent();
    }


    public static boolean showCourse() {
        // A missing control config counts as no course; only a course value of exactly 1 enables
        // it.
        return HfsCommonPref.getControlConfig() != null && HfsCommonPref.getControlConfig().getCourse() == 1;
    }

    public abstract void initJpushParemer();

    public abstract void setAuth();

    public abstract void initAdSdk();

    public abstract boolean showThirdAd();

    public abstract void initialize();

    public abstract void initJPush();


    // == exam
    /**
     * The bound student is past primary school (初中 or 高中, as the knowledge base names the stage);
     * those grades get the practice entries of the score report.
     */
    public static boolean isHeightGrade() {
        // Any period other than the exact primary-school value, including null, returns true.
        return !"小学".equals(KnowledgePref.getPeriod());
    }
}
