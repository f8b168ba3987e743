/*
 * Opens the lecture screens through real routing and activity lifecycles while a MockWebServer
 * dispatcher answers every request by its path. The dispatcher logs each path into paths, which
 * tests read to check what a screen asked for. It also reads packs, which one test empties before
 * opening the home. openHome routes to the home with grade 7 and a one-subject option tree from
 * packOptions, captures the started intent, builds the activity from it and idles the main looper.
 * The filter tests do the same with packOptionsWithEnglish, which adds a second subject.
 */
package com.allalix.career.famous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.career.R;
import com.allalix.career.famous.activity.FamousLectureHomeActivity;
import com.allalix.career.famous.activity.LectureCourseDetailActivity;
import com.allalix.career.famous.activity.LectureSearchActivity;
import com.allalix.exam.ExamTestServer;
import com.allalix.yxrequest.career.famous.entity.OptionSubject;
import com.allalix.yxrequest.career.famous.entity.OptionType;
import com.allalix.yxrequest.career.famous.entity.OptionVersion;
import com.allalix.yxrequest.career.famous.entity.PackOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The famous-teacher lectures, opened as the live tab's "top teacher" row opens them: the home lists
 * the server's course packs, a pack opens its detail, and an empty search shows the counts per tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FamousLectureTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * Synchronized because the dispatcher appends from the server's thread while the test reads on
     * the main thread.
     */
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile for the same reason: a test writes it before opening the home and the dispatcher
     * reads it on another thread. It holds one pack, p1, so the home's list has one row.
     */
    private volatile String packs = "[{\"_id\":\"p1\",\"pack_name\":\"函数入门\",\"section_count\":3,\"teachers\":[{\"teacher_name\":\"王老师\"}]}]";

    @Before
    public void setUp() throws Exception {
        test.start();
        // A dispatcher replaces MockWebServer's response queue, so every request gets an answer
        // here no matter how many a screen sends.
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                // The /search/names check must come first, since that path also contains /search;
                // any other path, such as the pack detail, gets p1 with one chapter and one
                // section.
                String data = path.contains("/search/names") ? "{\"total_pack\":\"0\",\"total_section\":\"0\",\"total_teacher\":\"0\"}"
                        : path.contains("/search") ? packs
                        : "{\"_id\":\"p1\",\"pack_name\":\"函数入门\",\"teachers\":[{\"teacher_name\":\"王老师\"}],"
                        + "\"chapters\":[{\"chapter_name\":\"第一章\",\"sections\":[{\"section_id\":\"s1\",\"section_name\":\"一次函数\"}]}]}";
                // Wraps data in the code 0 envelope that every answer shares.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /**
     * Each idle() runs what is due on the main looper; repeating it 50 times lets work posted by
     * earlier tasks, such as results handed back from network threads, also run. It is a fixed
     * count, not a wait on any condition.
     */
    private static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds the smallest option tree: grade 7 with subject 1, its type 2 and that type's version
     * 5. Returned as ArrayList because withSerializable needs a Serializable value.
     */
    private static ArrayList<PackOptions> packOptions() {
        OptionVersion version = new OptionVersion();
        version.setVersion(5);
        OptionType type = new OptionType();
        type.setType(2);
        type.setVersions(Collections.singletonList(version));
        OptionSubject subject = new OptionSubject();
        subject.setSubject(1);
        subject.setTypes(Collections.singletonList(type));
        PackOptions pack = new PackOptions();
        pack.setGrade(7);
        pack.setSubjects(Collections.singletonList(subject));
        ArrayList<PackOptions> list = new ArrayList<>();
        list.add(pack);
        return list;
    }

    private FamousLectureHomeActivity openHome() {
        // Routing records the start on the application; the activity is then built from that
        // captured intent, so it sees the grade and options exactly as the router put them.
        ARouter.getInstance().build("/career/famous/activity/FamousLectureHomeActivity")
                .withInt("grade", 7).withSerializable("packOptions", packOptions())
                .navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() runs create, start and resume, and visible() attaches the window so that clicks
        // and layout work.
        FamousLectureHomeActivity home = Robolectric.buildActivity(FamousLectureHomeActivity.class, started).setup().visible().get();
        idle();
        return home;
    }

    @Test
    public void theHomeListsTheServersPacksAndAPackOpensItsDetail() {
        FamousLectureHomeActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("函数入门", ((TextView) row.itemView.findViewById(R.id.titleTv)).getText().toString());

        row.itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LectureCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        LectureCourseDetailActivity detail = Robolectric.buildActivity(LectureCourseDetailActivity.class, next).setup().get();
        idle();
        // The last logged path must be the detail request for the clicked pack, p1.
        assertTrue(paths.toString(), paths.get(paths.size() - 1).contains("pack_id=p1"));
        // Title and section text come from the dispatcher's detail answer.
        assertEquals("函数入门", ((TextView) detail.findViewById(R.id.titleTv)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.sectionsTv)).getText().toString().contains("一次函数"));
    }

    @Test
    public void theHomesTitleBarShowsItsSearchAndFilterIcons() {
        FamousLectureHomeActivity home = openHome();
        com.allalix.yxdnaui.YxTitleBar1c bar = home.findViewById(R.id.titleBar);
        assertEquals(android.view.View.VISIBLE, bar.getRightFirstIconView().getVisibility());
        assertEquals(android.view.View.VISIBLE, bar.getRightSecondeIconView().getVisibility());
    }

    @Test
    public void anEmptySearchShowsTheCountsOfEachTab() {
        FamousLectureHomeActivity home = openHome();
        ((com.allalix.yxdnaui.YxTitleBar1c) home.findViewById(R.id.titleBar)).getRightFirstIconView().performClick();
        // The click on the first right icon must have started LectureSearchActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LectureSearchActivity.class.getName(), next.getComponent().getClassName());

        LectureSearchActivity search = Robolectric.buildActivity(LectureSearchActivity.class, next).setup().visible().get();
        idle();
        TabLayout tabs = search.findViewById(R.id.tabLayout);
        // Three tabs; the first shows its count from total_pack, which the dispatcher gives as
        // "0".
        assertEquals(3, tabs.getTabCount());
        assertEquals("课程(0)", tabs.getTabAt(0).getText().toString());
        // The check only needs the names request to have been sent with s as its first query
        // parameter.
        assertTrue(paths.toString(), paths.toString().contains("/search/names?s="));
    }

    @Test
    public void theFilterShowsTheGradesSubjectTypeAndVersion() {
        FamousLectureHomeActivity home = openHome();
        // Each option list must show one row, matching the single subject, type and version in
        // packOptions.
        for (int id : new int[]{R.id.subjectRv, R.id.typeRv, R.id.versionRv}) {
            RecyclerView options = home.findViewById(id);
            options.measure(0, 0);
            options.layout(0, 0, 1000, 600);
            assertEquals(1, options.getChildCount());
        }
    }

    @Test
    public void withNoPacksTheHomeShowsItsEmptyView() {
        // Set before openHome so the home's first search request already gets an empty list.
        packs = "[]";
        FamousLectureHomeActivity home = openHome();
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.empty).getVisibility());
    }

    /** The served options plus 英语 with one type (4) and its version 9. */
    private ArrayList<PackOptions> packOptionsWithEnglish() {
        ArrayList<PackOptions> options = packOptions();
        OptionVersion version = new OptionVersion();
        version.setVersion(9);
        OptionType type = new OptionType();
        type.setType(4);
        type.setVersions(Collections.singletonList(version));
        OptionSubject english = new OptionSubject();
        english.setSubject(3);
        english.setSubject_name("英语");
        english.setTypes(Collections.singletonList(type));
        // Copied because the list from packOptions is a singletonList, whose add throws
        // UnsupportedOperationException; 英语 then sits at position 1.
        List<OptionSubject> subjects = new ArrayList<>(options.get(0).getSubjects());
        subjects.add(english);
        options.get(0).setSubjects(subjects);
        return options;
    }

    @Test
    public void theFiltersChoiceAsksForItsCourses() {
        ArrayList<PackOptions> options = packOptionsWithEnglish();
        ARouter.getInstance().build("/career/famous/activity/FamousLectureHomeActivity")
                .withInt("grade", 7).withSerializable("packOptions", options)
                .navigation(RuntimeEnvironment.getApplication());
        FamousLectureHomeActivity home = Robolectric.buildActivity(FamousLectureHomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        idle();
        RecyclerView subjectList = home.findViewById(R.id.subjectRv);
        subjectList.measure(0, 0);
        subjectList.layout(0, 0, 1000, 600);
        // Position 1 is 英语, subject 3.
        subjectList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.optionTv).performClick();
        RecyclerView typeList = home.findViewById(R.id.typeRv);
        typeList.measure(0, 0);
        typeList.layout(0, 0, 1000, 600);
        // After 英语 is picked, position 0 of the type list is expected to be its type 4, whose only
        // version is 9.
        typeList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.optionTv).performClick();
        home.findViewById(R.id.studentSureBt).performClick();
        idle();
        // the chosen subject and type with the type's first version, from page 1
        assertTrue(paths.toString(), paths.get(paths.size() - 1).contains("grade=7&subject=3&type=4&version=9&target=1&pageindex=1"));
    }

    @Test
    public void afterRecreationTheFiltersChoiceStillAsksForItsCourses() {
        ArrayList<PackOptions> options = packOptionsWithEnglish();
        ARouter.getInstance().build("/career/famous/activity/FamousLectureHomeActivity")
                .withInt("grade", 7).withSerializable("packOptions", options)
                .navigation(RuntimeEnvironment.getApplication());
        ActivityController<FamousLectureHomeActivity> controller = Robolectric.buildActivity(FamousLectureHomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        idle();
        // rotation: the fragment manager brings the course list back
        FamousLectureHomeActivity home = controller.recreate().get();
        idle();
        // home is the recreated instance, so the views are looked up again on it.
        RecyclerView subjectList = home.findViewById(R.id.subjectRv);
        subjectList.measure(0, 0);
        subjectList.layout(0, 0, 1000, 600);
        subjectList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.optionTv).performClick();
        // Counting paths before confirming proves that the matching request was sent by this click
        // and is not left over from the first load.
        int asked = paths.size();
        home.findViewById(R.id.studentSureBt).performClick();
        idle();
        assertTrue(paths.toString(), paths.size() > asked
                && paths.get(paths.size() - 1).contains("grade=7&subject=3&type=4&version=9&target=1&pageindex=1"));
    }

    @Test
    public void choosingOnlyASubjectAsksForItsFirstTypesFirstVersion() {
        ArrayList<PackOptions> options = packOptionsWithEnglish();
        ARouter.getInstance().build("/career/famous/activity/FamousLectureHomeActivity")
                .withInt("grade", 7).withSerializable("packOptions", options)
                .navigation(RuntimeEnvironment.getApplication());
        FamousLectureHomeActivity home = Robolectric.buildActivity(FamousLectureHomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        idle();
        RecyclerView subjectList = home.findViewById(R.id.subjectRv);
        subjectList.measure(0, 0);
        subjectList.layout(0, 0, 1000, 600);
        subjectList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.optionTv).performClick();
        // Confirms without touching the type list.
        home.findViewById(R.id.studentSureBt).performClick();
        idle();
        // no type tapped: the subject's first type and that type's first version, not the old type's
        assertTrue(paths.toString(), paths.get(paths.size() - 1).contains("grade=7&subject=3&type=4&version=9&target=1&pageindex=1"));
    }
}
