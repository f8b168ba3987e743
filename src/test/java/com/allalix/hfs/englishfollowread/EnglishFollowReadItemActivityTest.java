/*
 * Opens the English follow-read screen through the practice-place navigation with a book choice.
 * The screen is served by a routed test server whose answer calls stub replies by path and whose
 * asked list records requested paths with their queries. A book reply names the chosen trace. The
 * chapter at that trace supplies sentence and word ids, which are fetched as detail requests and
 * shown in tabs, and a score stored earlier in the local database is merged into the matching
 * sentence row. The tests then follow that screen into the rank list, the catalog, the book
 * chooser and a failed book load, idling the main looper in steps so that chained requests can
 * finish.
 */
package com.allalix.hfs.englishfollowread;

import com.allalix.hfs.HfsCommonPref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.englishfollowread.activity.EnglishFollowRankListActivity;
import com.allalix.hfs.englishfollowread.activity.EnglishFollowReadCatalogActivity;
import com.allalix.hfs.englishfollowread.activity.EnglishFollowReadItemActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.room.student.StudentDataBase;
import com.allalix.yxrequest.student.Student;
import com.allalix.hfs.room.student.impl.EnglishFollowReadAudioResultImpl;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxdnaui.YxTitleBar3a;
import com.allalix.user.practiceplace.FunctionEnum;
import com.allalix.user.practiceplace.PracticePlaceHelper;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadAudioResult;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * English follow-read, opened from the practice place's PK card: the chosen units of the
 * book's catalog give the sentence and word tabs, whose rows come from the server with the scores
 * of earlier takes kept on the phone; the model audio plays through the record player.
 */
@RunWith(RobolectricTestRunner.class)
public class EnglishFollowReadItemActivityTest {

    /**
     * Used both in the sentence reply and in the media info registered with the shadow player, so
     * the two strings must match exactly for playback to be simulated.
     */
    private static final String AUDIO = "http://127.0.0.1/audio/11.mp3";

    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
        StudentDataBase.init(app);
        // Reset after init so that scores stored by an earlier test are gone before each test
        // inserts its own.
        StudentDataBase.reset();
        // The storage and recording permissions are granted before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // a student with a grade: the screen does not send to the grade screen first
        HfsCommonPref.setGrade(Student.Grade.CHUYI.getValue());
    }

    @After
    public void tearDown() throws Exception {
        // Clears the grade set in setUp along with any other stored preference, so the next test
        // starts from its own setUp.
        HfsCommonPref.clear();
        server.stop();
    }

    private EnglishFollowReadItemActivity openFromPracticePlace() {
        ScoreEnglishReadPK pk = JsonUtils.fromJson("{\"pressVersion\":\"人教版\",\"grade\":\"七年级上\"}", ScoreEnglishReadPK.class);
        PracticePlaceHelper.navigateFunction(app, FunctionEnum.ENGLISH_PK, pk);
        // navigateFunction only starts the activity, so the test builds the started intent itself
        // with Robolectric.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EnglishFollowReadItemActivity.class.getName(), next.getComponent().getClassName());
        EnglishFollowReadItemActivity activity = Robolectric.buildActivity(EnglishFollowReadItemActivity.class, next).setup().get();
        // Three 100 ms idles give the chained replies time to arrive: the book first, then the
        // sentence and word details.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    /** A book whose chosen unit has sentence 11 (scored before on this phone) and word 21. */
    private void answerBookWithScoredSentence() {
        // Unit 1 > Section A is the chosen trace and holds sentence 11 and word 21. Unit 2 >
        // Section B holds only sentence 12 and is used when switching chapters.
        server.answer("/v2/tiku/book-resource", 0, "", "{\"id\":7,\"trace\":[\"Unit 1\",\"Section A\"],\"book\":{\"children\":["
                + "{\"name\":\"Unit 1\",\"key\":\"unit\",\"children\":[{\"name\":\"Section A\",\"key\":\"chapter\",\"childTrace\":[\"Unit 1\",\"Section A\"],\"children\":["
                + "{\"key\":\"eng_sentence\",\"id\":11},{\"key\":\"eng_word\",\"id\":21}]}]},"
                + "{\"name\":\"Unit 2\",\"key\":\"unit\",\"children\":[{\"name\":\"Section B\",\"key\":\"chapter\",\"childTrace\":[\"Unit 2\",\"Section B\"],\"children\":["
                + "{\"key\":\"eng_sentence\",\"id\":12}]}]}]}}");
        server.answer("/v2/tiku/sentence-details", 0, "", "[{\"id\":11,\"text\":\"How are you?\",\"translation\":\"你好吗？\","
                + "\"audioUrl\":\"" + AUDIO + "\"}]");
        server.answer("/v2/tiku/word-details", 0, "", "[{\"id\":21,\"text\":\"apple\",\"translation\":\"苹果\"}]");
        // a take of sentence 11 scored before
        EnglishFollowReadAudioResult earlier = JsonUtils.fromJson("{\"overall\":\"86\",\"winRate\":0.876}", EnglishFollowReadAudioResult.class);
        earlier.setId(11);
        earlier.setType("eng_sentence");
        // Inserted before the screen opens, so row 11 shows this stored take next to the server's
        // text.
        EnglishFollowReadAudioResultImpl.INSTANCE.insert(earlier);
    }

    private static View firstRow(EnglishFollowReadItemActivity activity) {
        // Takes the first recycler_view found under the pager, which the tests treat as the
        // sentence tab's list.
        RecyclerView sentences = activity.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        return sentences.getChildAt(0);
    }

    @Test
    public void chosenUnitsGiveTheirSentencesAndWordsAndTheModelAudioPlays() {
        answerBookWithScoredSentence();
        EnglishFollowReadItemActivity activity = openFromPracticePlace();

        assertEquals("Unit 1 > Section A", ((TextView) activity.findViewById(R.id.trace_tv)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("句子跟读 单词跟读", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        // Only the ids of the chosen chapter are requested, so sentence 12 from Unit 2 is not
        // fetched here.
        assertTrue(server.asked.contains("/v2/tiku/sentence-details?strList=11"));
        assertTrue(server.asked.contains("/v2/tiku/word-details?strList=21"));

        View row = firstRow(activity);
        assertEquals("How are you?", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("86", ((TextView) row.findViewById(R.id.score_tv)).getText().toString());
        assertEquals("击败87%人", ((TextView) row.findViewById(R.id.rank_tv)).getText().toString());

        // Registers a 1000 ms clip with no preparation delay for this source. The animation shows
        // after 100 ms and is gone after 1600 ms in total, once the clip has ended.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(1000, 0));
        row.findViewById(R.id.listen_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, row.findViewById(R.id.listening_anim_view).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, row.findViewById(R.id.listening_anim_view).getVisibility());
    }

    @Test
    public void rankingOfASentenceShowsTheOwnScoreAndTheBestReaders() {
        answerBookWithScoredSentence();
        server.answer("/v2/tiku/sentence-rank-list", 0, "", "{\"speakingTop\":["
                + "{\"name\":\"李雷\",\"score\":98,\"winRate\":0.99},{\"name\":\"韩梅梅\",\"score\":95,\"winRate\":0.97}]}");
        EnglishFollowReadItemActivity activity = openFromPracticePlace();

        // Tapping the rank area opens the rank list for sentence 11, which is seen in the
        // sentenceId query.
        firstRow(activity).findViewById(R.id.rank_layout).performClick();
        Intent rankIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(EnglishFollowRankListActivity.class.getName(), rankIntent.getComponent().getClassName());
        EnglishFollowRankListActivity rank = Robolectric.buildActivity(EnglishFollowRankListActivity.class, rankIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(server.asked.contains("/v2/tiku/sentence-rank-list?sentenceId=11"));
        assertEquals(View.VISIBLE, rank.findViewById(R.id.result_ll).getVisibility());
        // The own score and percentage come from the take stored on the phone, not from the rank
        // reply.
        assertEquals("86 87%", ((TextView) rank.findViewById(R.id.tv_score)).getText() + " "
                + ((TextView) rank.findViewById(R.id.tv_rank)).getText());
        RecyclerView readers = rank.findViewById(R.id.rankList);
        assertEquals(2, readers.getAdapter().getItemCount());
        assertEquals("李雷", ((TextView) readers.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Rows without the given view yield "-", which tells unit rows and chapter rows apart in one
     * list.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            texts.add(text == null ? "-" : text.getText().toString());
        }
        return texts;
    }

    @Test
    public void anotherChapterChosenInTheCatalogGivesItsItems() throws Exception {
        answerBookWithScoredSentence();
        // The book-chapters reply has null data; the test only checks that the request is sent,
        // without a query.
        server.answer("/v2/tiku/book-chapters", 0, "", "null");
        EnglishFollowReadItemActivity activity = openFromPracticePlace();

        activity.findViewById(R.id.switch_unit_btn).performClick();
        Intent catalogIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EnglishFollowReadCatalogActivity.class.getName(), catalogIntent.getComponent().getClassName());
        // the extras reach the catalog as copies, as they do between two screens of the phone
        Parcel parcel = Parcel.obtain();
        catalogIntent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The catalog is built from the copied intent, not the one the item screen created.
        EnglishFollowReadCatalogActivity catalog = Robolectric.buildActivity(EnglishFollowReadCatalogActivity.class, delivered).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // the unit of the chosen trace unfolds to its chapters
        RecyclerView units = catalog.findViewById(R.id.recycler_view);
        // Unit 1, from the chosen trace, is expanded and shows Section A as its child row; Unit 2
        // stays folded.
        assertEquals("[Unit 1, -, Unit 2]", texts(units, R.id.expandable_name_tv).toString());
        assertEquals("[-, Section A, -]", texts(units, R.id.title_tv).toString());

        // Child 2 is the Unit 2 row. Expanding it adds Section B at index 3, which is tapped after
        // the idle.
        units.getChildAt(2).findViewById(R.id.content_ll).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        units.getChildAt(3).findViewById(R.id.content_rl).performClick();

        assertTrue(catalog.isFinishing());
        String sent = null;
        // Keeps the last book-chapters request, which must carry no query.
        for (int i = 0; i < server.asked.size(); i++) {
            if (server.asked.get(i).startsWith("/v2/tiku/book-chapters")) {
                sent = server.asked.get(i);
            }
        }
        assertEquals("/v2/tiku/book-chapters", sent);
        Intent chosen = shadowOf(catalog).getResultIntent();
        assertEquals("[Unit 2, Section B]", chosen.getSerializableExtra("trace").toString());

        // The original request intent is passed so the result is matched to the catalog request
        // the item screen made.
        shadowOf(activity).receiveResult(catalogIntent, Activity.RESULT_OK, chosen);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Unit 2 > Section B", ((TextView) activity.findViewById(R.id.trace_tv)).getText().toString());
        // The new chapter's sentence 12 is requested once the chosen trace is applied.
        assertTrue(server.asked.toString(), server.asked.contains("/v2/tiku/sentence-details?strList=12"));
    }

    @Test
    public void failedCatalogIsToldAndTheUnitsCannotBeSwitched() {
        // Code 5 on the book request is the failed catalog for this test.
        server.answer("/v2/tiku/book-resource", 5, "no book", "null");

        EnglishFollowReadItemActivity activity = openFromPracticePlace();

        assertEquals("获取目录教材失败", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.switch_unit_btn).performClick();
        // Without catalog data, the switch button shows a second message and starts no screen.
        assertEquals("目录数据获取失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anotherBookWithNothingChosenYetClearsTheTabsOfTheLastBook() {
        answerBookWithScoredSentence();
        EnglishFollowReadItemActivity activity = openFromPracticePlace();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());

        ((YxTitleBar3a) activity.findViewById(R.id.title)).getRightTitleView().performClick();
        Intent bookIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Book 8 has no units and no trace, so nothing is chosen in it.
        server.answer("/v2/tiku/book-resource", 0, "", "{\"id\":8,\"book\":{\"children\":[]}}");
        ScoreEnglishReadPK other = JsonUtils.fromJson("{\"pressVersion\":\"外研版\",\"grade\":\"七年级上\"}", ScoreEnglishReadPK.class);
        // The new book choice comes back under the "data" extra, as the pk object the item screen
        // reads.
        shadowOf(activity).receiveResult(bookIntent, Activity.RESULT_OK, new Intent().putExtra("data", other));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // The tabs and trace of the previous book are cleared, not left showing.
        assertEquals(0, tabs.getTabCount());
        assertEquals("", ((TextView) activity.findViewById(R.id.trace_tv)).getText().toString());
    }
}
