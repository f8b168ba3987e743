package com.allalix.fudao.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.allalix.fudao.homework.activity.HomeworkPDFActivity;
import com.allalix.fudao.homework.activity.PreviewPdfActivity;
import com.allalix.fudao.lesson.R;
import com.allalix.fudao.lesson.threecolornote.ThreeColorNoteActivity;
import com.allalix.fudao.resource.model.PdfUrlModel;
import com.allalix.fudao.web.FudaoJsInterface;
import com.allalix.fudao.web.WebViewActivity;
import com.allalix.fudao.web.WebViewLauncher;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.api.entities.CoursewareType;
import com.allalix.hfs.fudao.datasource.channel.api.entities.ResourcePkg;
import com.allalix.hfs.fudao.datasource.channel.api.entities.SimpleResourcePkg;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ThreeColorNote;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel;
import com.allalix.yxdnaui.BaseYxTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Supplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The resource provider /fd_resource/default (ResourceApiImpl) as the built screens reach it: a
 * tapped three-colour note opens its PDF, the fudao page's contract opens as a PDF preview, and a
 * homework PDF whose download fails says so when it is shared (a downloaded one can't be opened
 * here: PdfRenderer's file descriptor needs java.io opened to Robolectric, which the test JVM does not do).
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceApiImplTest {

    private final FudaoTestContainer container = new FudaoTestContainer();

    @Before
    public void setUp() throws Exception {
        container.start();
        // no file is found on this server
        container.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() throws Exception {
        container.stop();
    }

    /** Runs the main looper until what is waited for is there (background threads answer meanwhile). */
    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T t = what.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void aTappedNoteOpensItsPdf() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThreeColorNoteActivity.Companion.start(new ArrayList<>(Collections.singletonList(
                new ThreeColorNote("第5讲 三色笔记", "n5", "http://127.0.0.1/res2/n5.pdf"))), host);
        ThreeColorNoteActivity notes = Robolectric.buildActivity(ThreeColorNoteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = notes.findViewById(R.id.noteRv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();

        Intent preview = shadowOf(notes).getNextStartedActivity();
        assertEquals(HomeworkPDFActivity.class.getName(), preview.getComponent().getClassName());
        PdfUrlModel model = (PdfUrlModel) preview.getSerializableExtra("KEY_PDF_MODEL");
        assertEquals("第5讲 三色笔记", model.getTitle());
    }

    @Test
    public void theFudaoPagesContractOpensAsPdf() throws Exception {
        // the preview's route asks for a signed-in user (LoginInterceptor)
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
        // a route opened without a context starts from ARouter's context, set once per process (the
        // first test's app, whose starts this test can't see): this test's app takes its place
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, RuntimeEnvironment.getApplication());
        Intent page = WebViewLauncher.INSTANCE.createIntent(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1/res2/contract.html", "合同", "");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        FudaoJsInterface bridge = (FudaoJsInterface) shadowOf(activity.getWebViewWrapper().getWebView())
                .getJavascriptInterface("androidTest");
        // "%PDF-1.4" in base64, as the page hands it over
        bridge.previewContract("{\"url\":\"data:application/pdf;base64,JVBERi0xLjQ=\",\"type\":1,\"time\":0}");

        Intent preview = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(preview);
        assertEquals(PreviewPdfActivity.class.getName(), preview.getComponent().getClassName());
        PreviewModel model = (PreviewModel) preview.getSerializableExtra("previewPdfModel");
        assertEquals("乐学课时变更合同", model.getTitle());
        assertTrue(preview.getStringExtra("previewPdfPath").endsWith(".pdf"));
    }

    private PreviewPdfActivity openHomeworkPdf(String path) {
        // the download runs on the Downloader's own thread; its answer comes back on the main looper
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewPdfActivity.Companion.start(host, new PdfUrlModel("作业讲义", container.server.url(path).toString()), "");
        return Robolectric.buildActivity(PreviewPdfActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aFailedDownloadIsShown() throws Exception {
        PreviewPdfActivity activity = openHomeworkPdf("/res2/missing.pdf");
        BaseYxTitleBar titleBar = activity.findViewById(com.allalix.fudao.homework.R.id.afdTitleBar);
        titleBar.getRightIconView().performClick();

        assertEquals("下载失败，请稍后重试", waitFor(() ->
                "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()) ? ShadowToast.getTextOfLatestToast() : null));
    }

    @Test
    public void aPageOutsideThePackageKeepsTheChosenPageAndAnUnknownCoursewareIsNotOpened() {
        ResourceApiImpl api = new ResourceApiImpl();
        ResourcePkg pkg = new ResourcePkg("p1", 5, "讲义", 1, CoursewareType.PDF, new SimpleResourcePkg(0, "", 0, null), "");
        assertEquals(4, api.selectResourcePkg(4, pkg).getSPkg().getIndex());
        assertEquals(4, api.selectResourcePkg(5, pkg).getSPkg().getIndex());

        api.openResource(RuntimeEnvironment.getApplication(), "p1");
        assertEquals("出错了，请重新发送课件", ShadowToast.getTextOfLatestToast());
    }
}
