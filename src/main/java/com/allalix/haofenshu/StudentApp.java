package com.allalix.haofenshu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.ad.jg.JgAdHelper;
import com.allalix.di.KodeinConfigKt;
import com.allalix.fudao.hfs.FudaoModule;
import com.allalix.haofenshu.impl.IntentHelpImpl;
import com.allalix.hfs.ClientType;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.AbstractIntentHelp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.ttad.TTAdManagerHolder;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.network.YxNetworkManager;

import java.io.File;
import java.lang.reflect.Method;

import kotlin.Unit;

/**
 * The student app. Ids and keys of the outside services are the settings below; the shields,
 * login and bind checks of HfsApp stay in force.
 */
public class StudentApp extends HfsApp {

    // Settings of the outside services (accounts of this app at each service).
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_TEMPLATE_ID = "YOUR_WX_TEMPLATE_ID";
    public static String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static String BUGLY_ID = "YOUR_BUGLY_ID";
    public static String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    public static String BEIZI_APP_ID = "YOUR_BEIZI_APP_ID";
    public static String BEIZI_SPLASH_AD_ID = "YOUR_BEIZI_SPLASH_AD_ID";
    public static String JG_AD_APP_ID = "YOUR_JG_AD_APP_ID";
    /**
     * Id of this app at the update server ("updateHost/version/" + id).
     */
    public static String APP_VM_ID = "student-app";
    /**
     * Install channel; "yx" when none is packed in.
     */
    public static String PACK_CHANNEL = "yx";

    private final AbstractIntentHelp intentHelp = new IntentHelpImpl();
    private boolean checkedBind = false;

    /**
     * Route tables that arouter-compiler made for this app (module "app").
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            // the tables of arouter-api itself (its interceptor service, autowired service)
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    /**
     * Registers the route tables the way ARouter's register plugin does (where no dex can be
     * scanned for them), then starts ARouter (whose start looks up its interceptor service).
     */
    @Override
    public void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                // a table is made only when the build holds such classes
                try {
                    Class.forName(table, false, getClassLoader());
                } catch (ClassNotFoundException absent) {
                    continue;
                }
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.initRouter();
    }

    /**
     * Setting: a server that takes the place of every server host (e.g. "http://127.0.0.1:8080/"),
     * given as this system property; unset, each service uses its own host.
     */
    public static final String SERVER_PROPERTY = "hfs.server";

    @Override
    public void onCreate() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            YxNetworkManager.setBaseUrlOverride(server);
        }
        // the dependency container first: the stores that onCreate and initConfig read use it
        KodeinConfigKt.kodeinHolder().init(this);
        super.onCreate();
        initConfig(this);
    }

    /**
     * Ends initConfig: registers the modules' bindings in the container (its modules look up
     * providers through ARouter, which initConfig has started).
     */
    @Override
    protected void initAfterConfig() {
        KodeinInit.INSTANCE.registerModules();
        // the tutoring module (fudao.hfs.FudaoModule): its container, network and logs, before any
        // /fd_ route or provider (LoginInterceptor signs in to it with this app's token)
        FudaoModule.INSTANCE.init(this, getApplicationId());
    }

    @Override
    public ClientType getClientType() {
        return ClientType.STUDENT;
    }

    @Override
    public AbstractIntentHelp getIntentHelp() {
        return intentHelp;
    }

    @Override
    public String getCsjAppId() {
        return CSJ_APP_ID;
    }

    @Override
    public String getBeiZiAppId() {
        return BEIZI_APP_ID;
    }

    @Override
    public String getBeiZISplashAdId() {
        return BEIZI_SPLASH_AD_ID;
    }

    /**
     * The customer-service chat connects when its screen opens; nothing starts before.
     */
    @Override
    public void initKeFu() {
    }

    @Override
    public void startCareerVip(BaseActivity activity) {
        ARouter.getInstance().build("/career/school/activity/CareerSyActivity").navigation(activity);
    }

    @Override
    public String getBaseDir() {
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        return new File(root, getRelativePath()).getAbsolutePath();
    }

    @Override
    public boolean h5isShield() {
        return ShieldUtil.isShielded();
    }

    @Override
    public String getRelativePath() {
        return "hfs";
    }

    @Override
    public String getWxId() {
        return WX_APP_ID;
    }

    @Override
    public String getWxTemplateId() {
        return WX_TEMPLATE_ID;
    }

    @Override
    public String getApplicationId() {
        return getPackageName();
    }

    @Override
    public void isCheckedBind(boolean b) {
        checkedBind = b;
    }

    @Override
    public boolean isCheckedBind() {
        return checkedBind;
    }

    @Override
    public String getAppVmId() {
        return APP_VM_ID;
    }

    @Override
    public String getUmengAppKey() {
        return UMENG_APP_KEY;
    }

    @Override
    public String getBugLyId() {
        return BUGLY_ID;
    }

    @Override
    public String getPackNgChannel() {
        return PACK_CHANNEL;
    }

    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @Override
    public boolean getKedaShield() {
        return ShieldUtil.isShielded();
    }

    /**
     * Sharing goes through the WeChat account of this app.
     */
    @Override
    public void initUmengShareKey() {
        // The share SDK is a stand-in (stubs/com/umeng) that shares through no outside account:
        // there is no key to hand it.
    }

    @Override
    public void startKitToolActivity(Context context) {
        ARouter.getInstance().build("/app_tools/activity/KitToolActivity").navigation(context);
    }

    /**
     * Push (outside service): its parameters come with the push stand-in; nothing to set here.
     */
    @Override
    public void initJpushParemer() {
    }

    /**
     * Not called by this client.
     */
    @Override
    public void setAuth() {
    }

    @Override
    public void initAdSdk() {
        if (!showThirdAd()) {
            return;
        }
        TTAdManagerHolder.init(this);
        JgAdHelper.Companion.init(this, JG_AD_APP_ID, () -> Unit.INSTANCE, (failed) -> Unit.INSTANCE);
    }

    /**
     * Third-party ads only for an unshielded student whose school allows them.
     */
    @Override
    public boolean showThirdAd() {
        return !ShieldUtil.isShielded() && isShowAd();
    }

    /**
     * The mini-program host starts on first use (ToEnglishWordIml).
     */
    @Override
    public void initialize() {
    }

    /**
     * Push (outside service): the push stand-in needs no start.
     */
    @Override
    public void initJPush() {
    }
}
