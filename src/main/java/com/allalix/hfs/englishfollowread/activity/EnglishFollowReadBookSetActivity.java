/*
 * Hosts the book setup fragment and passes it the PK data that the launching intent carries under
 * KEY_ENGLISH_DATA. The screen closes when the title bar's left button is clicked.
 */
package com.allalix.hfs.englishfollowread.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.englishfollowread.fragment.EnglishFollowReadBookSetFragment;
import com.allalix.hfs.knowledge.R;
import com.allalix.ui.titlebarfactory.TitleBarClickListener;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;

public class EnglishFollowReadBookSetActivity extends BaseActivity {

    public static final String KEY_ENGLISH_DATA = "key_english_data";
    private YxTitleContainer titleContainer;


    private void initViews() {
        titleContainer = (YxTitleContainer) findViewById(R.id.title);

        titleContainer.setOnTitleBarClickListener(new TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventId("ky_szjc_self_in");
        setContentView(R.layout.activity_english_follow_read_book_set);
        initViews();
        ScoreEnglishReadPK englishReadPK = (ScoreEnglishReadPK) getIntent().getSerializableExtra(KEY_ENGLISH_DATA);

        // On re-creation the fragment manager restores the earlier fragment, so adding another
        // here would stack a second copy in the container; the extra is still read but goes unused
        // in that case.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // A missing extra gives a null PK object, which is passed to the fragment as it is.
        transaction.add(R.id.fragment_container_fl, EnglishFollowReadBookSetFragment.getInstance(englishReadPK));
        transaction.commit();
    }
}
