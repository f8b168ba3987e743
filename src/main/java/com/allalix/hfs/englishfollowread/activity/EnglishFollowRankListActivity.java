/*
 * Shows the rank list for one word or sentence. onCreate reads the item id, kind, score, win rate
 * and a result flag from the launching intent, fills the student's own header row, and asks the
 * presenter for the word or sentence rank list. The presenter answers through onGetRankList, which
 * fills the adapter and decides which of the result and no-result views are visible.
 */
package com.allalix.hfs.englishfollowread.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.englishfollowread.adapter.EnglishFollowRankListAdapter;
import com.allalix.hfs.englishfollowread.contract.EnglishFollowRankListContract;
import com.allalix.hfs.englishfollowread.presenter.EnglishFollowRankListPresenter;
import com.allalix.hfs.knowledge.R;
import com.allalix.ui.titlebarfactory.ATitleBarFactory;
import com.allalix.ui.titlebarfactory.TitleBarType;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowRankList;

import java.util.List;

public class EnglishFollowRankListActivity extends BaseActivity implements EnglishFollowRankListContract.View {
    /**
     * Intent extra keys: a launcher passes the id as a long, the score as a String, the win rate
     * as a double and the two flags as booleans, matching the getters in onCreate.
     */
    public static final String KEY_ITEM_ID = "key_item_id";
    public static final String KEY_IS_WORD = "key_is_word";
    public static final String KEY_ITEM_SCORE = "key_item_score";
    public static final String KEY_ITEM_WIN_RATE = "key_item_win_rate";
    public static final String KEY_HAS_RESULT = "key_has_result";

    private TextView nameText;
    private TextView scoreText;
    private TextView rankText;
    private LinearLayout resultLayout;
    private TextView noResultText;
    private RecyclerView rankListView;

    private EnglishFollowRankListContract.Presenter presenter;
    private EnglishFollowRankListAdapter rankAdapter;

    /**
     * Kept from the intent so that onGetRankList, which runs later, can decide whether to show the
     * student's own result row.
     */
    private boolean hasResult;

    private void initViews() {
        YxTitleContainer titleContainer = (YxTitleContainer) findViewById(R.id.title);
        titleContainer.createTitleBar(ATitleBarFactory.class, TitleBarType.A_1)
                .setBackground(R.color.y04)
                .setLeftButtonVisible(true)
                .setLeftIcon(R.drawable.nav_button_add_close);

        nameText = findViewById(R.id.tv_name);
        scoreText = findViewById(R.id.tv_score);
        rankText = findViewById(R.id.tv_rank);
        resultLayout = findViewById(R.id.result_ll);
        noResultText = findViewById(R.id.no_result_tv);
        rankListView = findViewById(R.id.rankList);
        rankListView.setLayoutManager(new LinearLayoutManager(this));
        rankAdapter = new EnglishFollowRankListAdapter();
        rankListView.setAdapter(rankAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_follow_rank_list);
        initViews();

        // A missing id defaults to 0 and is sent as the string 0; the presenter methods take the
        // id as a String.
        String itemId = String.valueOf(getIntent().getLongExtra(KEY_ITEM_ID,0));
        boolean isWord = getIntent().getBooleanExtra(KEY_IS_WORD, false);
        String score = getIntent().getStringExtra(KEY_ITEM_SCORE);
        double rate = getIntent().getDoubleExtra(KEY_ITEM_WIN_RATE, 0);
        hasResult = getIntent().getBooleanExtra(KEY_HAS_RESULT, false);

        nameText.setText(KnowledgePref.getStudentName());
        scoreText.setText(String.valueOf(score));
        // The win rate is a fraction shown as a whole percentage, rounded down: 0.876 gives 87.6,
        // which floors to 87 and shows as 87%.
        rankText.setText(String.valueOf((int) Math.floor(rate * 100)) + "%");
        presenter = new EnglishFollowRankListPresenter(this);
        dismissProgress();
        // The flag picks the endpoint; a missing flag means a sentence rank list.
        if (isWord) {
            presenter.loadWordRankList(itemId);
        } else {
            presenter.loadSentenceRankList(itemId);
        }
    }

    @Override
    public void onGetRankList(EnglishFollowRankList data) {
        if (data != null) {
            List<EnglishFollowRankList.Info> list = data.getSpeakingTop();
            // Views change only for a non-empty top list; with null data or an empty list the
            // layout keeps its initial visibility.
            if (list != null && list.size() > 0) {
                rankAdapter.setItems(data.getSpeakingTop());
                noResultText.setVisibility(View.GONE);
                if (hasResult){
                    resultLayout.setVisibility(View.VISIBLE);
                }else {
                    resultLayout.setVisibility(View.GONE);
                }
            }
        }
    }

}
