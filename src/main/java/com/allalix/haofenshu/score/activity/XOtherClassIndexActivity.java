/*
 * Hosts two tabs in the title bar, each showing a fragment in R.id.container. Switching tabs hides
 * both fragments, then shows the chosen one or adds it if new, so each fragment keeps its state
 * between switches. onCreate first looks up fragments by tag so ones the FragmentManager restored
 * after recreation are reused, not duplicated. It then builds the title buttons and tabs and
 * selects the first tab. It also shows a usage tip the first time, remembered through MemberUtils.
 */
package com.allalix.haofenshu.score.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.score.entity.ExamInfo;
import com.allalix.haofenshu.score.fragment.ArchiveFragment;
import com.allalix.haofenshu.score.fragment.ScoreFragment;
import com.allalix.haofenshu.utils.MemberUtils;
import com.allalix.haofenshu.utils.ScoreUtils;
import com.allalix.haofenshu.view.TitleView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class XOtherClassIndexActivity extends BaseActivity {

    /**
     * Same string as ScoreDetailActivity's key, and that screen fills it with the current
     * ExamInfo.
     */
    public static final String EXTRA_SCORE_KEY = "extra_score";
    private static final String POP_KEY = "pop_key";
    private static final String POP_VALUE = "1";
    private TitleView titleView;

    ExamInfo examInfo;

    /**
     * Each fragment is null until its tab is first chosen, unless the lookup in onCreate found a
     * restored instance.
     */
    ArchiveFragment archiveFragment;
    ScoreFragment scoreFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xotherclassindex);
        // The tags are the fragments' simple class names, the same ones used in add. If they
        // differed, a restored fragment would go unfound and a second copy would be added.
        FragmentManager restoredManager = getSupportFragmentManager();
        scoreFragment = (ScoreFragment) restoredManager.findFragmentByTag(ScoreFragment.class.getSimpleName());
        archiveFragment = (ArchiveFragment) restoredManager.findFragmentByTag(ArchiveFragment.class.getSimpleName());


        examInfo = (ExamInfo) getIntent().getSerializableExtra(EXTRA_SCORE_KEY);
        titleView = (TitleView) findViewById(R.id.title);

        titleView.addImageButton(R.drawable.nav_button_back1_bg, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });
        titleView.setStyle(3);
        titleView.addImageButton(R.drawable.help_red_icon, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Intent intent = new Intent(XOtherClassIndexActivity.this, XDanganHelpActivity.class);
                startActivity(intent);
                return null;
            }
        });
        titleView.setTabs("模拟成绩", "班级穿越", new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(final Integer checkedId) {
                // checkedId is compared with the radio button ids. Any other id changes nothing.
                switch (checkedId) {
                    case R.id.rb_tab1:
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        // Both fragments are hidden first so only the chosen one is visible after
                        // commit.
                        hideFragments(transaction);
                        if (scoreFragment == null) {
                            scoreFragment = new ScoreFragment();
                        }
                        // Adding a fragment that is already added throws IllegalStateException, so
                        // an added one is only shown.
                        if (scoreFragment.isAdded()) {
                            transaction.show(scoreFragment);
                        } else {
                            transaction.add(R.id.container, scoreFragment, scoreFragment.getClass().getSimpleName());
                        }
                        // Each switch goes on the back stack under the fragment's simple class
                        // name, so Back undoes one tab switch at a time. The first tab's first
                        // add is no switch (no other tab yet), so Back then closes the screen.
                        if (archiveFragment != null) {
                            transaction.addToBackStack(scoreFragment.getClass().getSimpleName());
                        }
                        transaction.commit();
                        break;
                    case R.id.rb_tab2:
                        FragmentManager manager2 = getSupportFragmentManager();
                        FragmentTransaction transaction2 = manager2.beginTransaction();
                        hideFragments(transaction2);
                        if (archiveFragment == null) {
                            archiveFragment = new ArchiveFragment();
                        }
                        if (archiveFragment.isAdded()) {
                            transaction2.show(archiveFragment);
                        } else {
                            transaction2.add(R.id.container, archiveFragment, archiveFragment.getClass().getSimpleName());
                        }
                        // Every switch to the second tab is pushed on the back stack, so Back
                        // first undoes that switch.
                        transaction2.addToBackStack(archiveFragment.getClass().getSimpleName());
                        transaction2.commit();
                        break;
                }
                return null;
            }
        });

        titleView.selectTab(0);

        // The tip appears only while no marker is stored. The marker is saved right after the
        // dialog is shown.
        if (!TextUtils.equals(MemberUtils.getValue(POP_KEY), POP_VALUE)) {
            ScoreUtils.showTipDialog(this, "x档案使用提示", this.getResources().getString(R.string.xdangan_help_txt));
            MemberUtils.putValue(POP_KEY, POP_VALUE);
        }

    }

    /**
     * A null transaction is ignored. Fragments that are still null are skipped, since they were
     * never added.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (transaction != null) {
            if (archiveFragment != null) {
                transaction.hide(archiveFragment);
            }
            if (scoreFragment != null) {
                transaction.hide(scoreFragment);
            }
        }
    }

}
