/*
 * Hosts the catalog fragment for a book resource taken from the launching intent and closes on the
 * title bar's left click. It reads two serialized extras under literal keys, and only the book
 * resource is handed to the fragment.
 */
package com.allalix.hfs.englishfollowread.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.englishfollowread.fragment.EnglishFollowReadCatalogFragment;
import com.allalix.hfs.knowledge.R;
import com.allalix.ui.titlebarfactory.TitleBarClickListener;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadBookResource;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;

public class EnglishFollowReadCatalogActivity extends BaseActivity {

    private YxTitleContainer titleContainer;

    /**
     * Both fields hold intent extras cast without a type check, so a launcher must put the
     * matching Serializable types under these keys or the cast throws.
     */
    private ScoreEnglishReadPK pkData;
    private EnglishFollowReadBookResource bookResource;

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
        setContentView(R.layout.activity_english_follow_read_catalog);

        Intent intent = getIntent();
        pkData = (ScoreEnglishReadPK) intent.getSerializableExtra("key_english_pk_data");
        bookResource = (EnglishFollowReadBookResource) intent.getSerializableExtra("key_english_catalog");
        initViews();

        // The fragment is added only on first creation; after re-creation the fragment manager
        // brings back the one added before.
        if (savedInstanceState == null) {
            FragmentManager m = getSupportFragmentManager();
            FragmentTransaction tx = m.beginTransaction();
            tx.add(R.id.fragment_container_fl, EnglishFollowReadCatalogFragment.getInstance(bookResource));
            tx.commit();
        }
    }
}
