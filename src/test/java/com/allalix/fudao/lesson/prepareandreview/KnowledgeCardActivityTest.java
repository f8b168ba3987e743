/*
 * Opens the knowledge-card screen from an intent that always carries both card lists and a
 * card_type extra naming which one to show. Rows are only created after cards lays out the list.
 * Tests cover the pre-class list and a tapped row's image preview, the review list, the empty text
 * when no card is given, and a recreate that must leave one list fragment.
 */
package com.allalix.fudao.lesson.prepareandreview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.fudao.lesson.R;
import com.allalix.fudao.lessonplan.PreviewActivity;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewCard;
import com.allalix.yxdnaui.YxTitleBar1a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * A lesson's knowledge cards, as the lesson detail's pre-class row opens them (the cards as the
 * extra "prepare_card" or "review_card", and "card_type"): the cards of that type list by name
 * under the matching title, a tapped card opens its picture in the image preview, and without any
 * card the empty text shows; a screen recreated (rotated) keeps one card list.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeCardActivityTest {

    /**
     * Two pre-class cards, each a picture url and a name; the tap test uses the second one.
     */
    private static final ArrayList<PrepareAndReviewCard> PREPARE = new ArrayList<>(Arrays.asList(
            new PrepareAndReviewCard("http://127.0.0.1/c1.png", "一次函数"),
            new PrepareAndReviewCard("http://127.0.0.1/c2.png", "二次函数")));
    /**
     * One review card, so the review test expects exactly one row.
     */
    private static final ArrayList<PrepareAndReviewCard> REVIEW = new ArrayList<>(Collections.singletonList(
            new PrepareAndReviewCard("http://127.0.0.1/r1.png", "勾股定理")));

    private KnowledgeCardActivity open(String type, ArrayList<PrepareAndReviewCard> prepare,
                                       ArrayList<PrepareAndReviewCard> review) {
        // The context is an activity that is built but never set up; it is only needed to build
        // the explicit intent.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), KnowledgeCardActivity.class)
                .putExtra("card_type", type)
                .putParcelableArrayListExtra("prepare_card", prepare)
                .putParcelableArrayListExtra("review_card", review);
        KnowledgeCardActivity activity = Robolectric.buildActivity(KnowledgeCardActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so that its rows exist as child views before
     * they are read.
     */
    private static RecyclerView cards(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String title(Activity activity) {
        return ((YxTitleBar1a) activity.findViewById(R.id.titleBar)).getTitleView().getText().toString();
    }

    @Test
    public void preClassCardsListAndATappedCardOpensItsPicture() {
        KnowledgeCardActivity activity = open("prepare_card", PREPARE, new ArrayList<>());
        assertEquals("预习知识卡片", title(activity));
        RecyclerView list = cards(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("二次函数", ((TextView) list.getChildAt(1).findViewById(R.id.noteNameTv)).getText().toString());

        list.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Only the tapped card's picture url is sent to the preview, not the whole list.
        assertEquals(Collections.singletonList("http://127.0.0.1/c2.png"), preview.getStringArrayListExtra("urls"));
        // The card_type value is passed to the preview as its type extra.
        assertEquals("prepare_card", preview.getStringExtra("type"));
    }

    @Test
    public void reviewTypeShowsTheReviewCards() {
        // Both lists are given, so the single review row also shows that card_type picks the list.
        KnowledgeCardActivity activity = open("review_card", PREPARE, REVIEW);
        assertEquals("复习知识卡片", title(activity));
        RecyclerView list = cards(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("勾股定理", ((TextView) list.getChildAt(0).findViewById(R.id.noteNameTv)).getText().toString());
        // With at least one card, the empty view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void noCardShowsTheEmptyText() {
        KnowledgeCardActivity activity = open("prepare_card", new ArrayList<>(), new ArrayList<>());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(0, cards(activity).getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedScreenKeepsOneCardList() {
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), KnowledgeCardActivity.class)
                .putExtra("card_type", "prepare_card")
                .putParcelableArrayListExtra("prepare_card", PREPARE)
                .putParcelableArrayListExtra("review_card", new ArrayList<>());
        ActivityController<KnowledgeCardActivity> controller = Robolectric.buildActivity(KnowledgeCardActivity.class, intent).setup();
        // Recreate destroys the activity and builds it again from saved state, which brings back
        // any fragment already added.
        controller.recreate();
        ShadowLooper.idleMainLooper();

        int lists = 0;
        // Counts KnowledgeCardFragment instances; a second one would mean the screen added a new
        // list on top of the restored one.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KnowledgeCardFragment) lists++;
        }
        assertEquals(1, lists);
        assertEquals(2, cards(controller.get()).getAdapter().getItemCount());
    }
}
