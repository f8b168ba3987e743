/*
 * Shows the follow-read exercises for the part of a textbook catalog the user has selected, split
 * into up to three tabs for sentences, dialogs and words. After storage permission is granted, the
 * presenter loads the catalog and calls back onGetCatalogSuccessfully, which stores the book
 * resource and its trace (the names of the selected catalog nodes). updateFragments walks the
 * catalog against that trace, collects item ids by kind and rebuilds the parallel tabTitles and
 * fragments lists that MyPagerAdapter reads. Picking a new catalog node or a new book is done in
 * other activities, whose results come back through onActivityResult and trigger a rebuild or a
 * reload.
 */
package com.allalix.hfs.englishfollowread.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.englishfollowread.contract.EnglishFollowReadCatalogContract;
import com.allalix.hfs.englishfollowread.fragment.EnglishFollowReadItemBaseFragment;
import com.allalix.hfs.englishfollowread.fragment.EnglishFollowReadItemDialogFragment;
import com.allalix.hfs.englishfollowread.fragment.EnglishFollowReadItemSentenceFragment;
import com.allalix.hfs.englishfollowread.fragment.EnglishFollowReadItemWordFragment;
import com.allalix.hfs.englishfollowread.presenter.EnglishFollowReadCatalogPresenter;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.utils.GradeSetUtils;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.permission.callback.OnGrantedListener;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.YxTitleBar3a;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadBookChildren;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadBookResource;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@Route(path = "/knowledge/englishfollowread/activity/EnglishFollowReadItemActivity")
public class EnglishFollowReadItemActivity extends BaseActivity implements EnglishFollowReadCatalogContract.View, View.OnClickListener {


    /**
     * Extra keys under which the score data and the catalog resource are passed to
     * EnglishFollowReadCatalogActivity.
     */
    public static final String KEY_ENGLISH_PK_DATA = "key_english_pk_data";
    public static final String KEY_ENGLIS_CATALOG = "key_english_catalog";

    /**
     * Request codes that let onActivityResult tell a catalog-selection result from a
     * book-selection result.
     */
    public static final int CATALOG_REQUEST_CODE = 1001;
    public static final int BOOK_REQUEST_CODE = 1002;
    private static final String TAG = "EnglishFollowReadItemActivity";
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private YxTitleBar3a titleBar;
    private TextView traceView;
    private MyPagerAdapter pagerAdapter;
    private ScoreEnglishReadPK scorePk;
    private Button switchUnitButton;
    private EnglishFollowReadCatalogPresenter catalogPresenter;

    private EnglishFollowReadBookResource bookResource;

    private ScrollableLayout scrollableLayout;
    //单词跟读list
    private ArrayList<Long> wordIds = new ArrayList<Long>();
    //句子跟读list
    private ArrayList<Long> sentenceIds = new ArrayList<Long>();
    //对话跟读list
    private ArrayList<Long> dialogIds = new ArrayList<Long>();
    /**
     * tabTitles and fragments are parallel lists: index i of one always matches index i of the
     * other, and the adapter reads both by position.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<EnglishFollowReadItemBaseFragment> fragments = new ArrayList<>();
    private TextView tipView;
    /**
     * Names of the catalog nodes currently selected; collectItemIds only gathers items under nodes
     * whose names appear here.
     */
    private List<String> trace;

    private void initViewPager() {
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // At most three tabs are ever built, so a limit of 2 keeps every page alive beside the
        // current one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(fragments!=null&&fragments.size()>0){
                    // Points the scrollable layout at the selected page so its scrolling follows
                    // that page's content; every fragment must implement ScrollableContainer or
                    // this cast fails.
                    scrollableLayout.getHelper().setCurrentScrollableContainer ((ScrollableHelper.ScrollableContainer) fragments.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The presenter is created here, before the permission request, so onActivityResult can call
     * it later; the catalog is loaded only from the granted callback.
     */
    private void requestStoragePermission(){
        catalogPresenter = new EnglishFollowReadCatalogPresenter(EnglishFollowReadItemActivity.this);
        OnGrantedListener onGrantedListener = () -> catalogPresenter.loadCatalog();
        PermissionUtil.Companion.with( this)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(() -> {
                    onGrantedListener.onGranted();
                    return Unit.INSTANCE;
                });
    }

    private void initTabs() {
        tabLayout = findViewById(R.id.tabs);
        // Binding to the pager makes the tabs take their titles from the adapter's getPageTitle,
        // which is why initViewPager must run first.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                String title = (String) tab.getText();
                // The tab title decides which event id is reported; the dialog tab reports none.
                if (!TextUtils.isEmpty(title)) {
                    if (TextUtils.equals("句子跟读", title)) {
                        UmengEvent.onEvent(EnglishFollowReadItemActivity.this, "kb_yygd_Bjzgd");
                    } else if (TextUtils.equals("会话跟读", title)) {
                    } else if (TextUtils.equals("单词跟读", title)) {
                        UmengEvent.onEvent(EnglishFollowReadItemActivity.this, "kb_yygd_Bdcgd");
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title);
        TextView rightTitle = titleBar.getRightTitleView();
        // Reads scorePk, so onCreate must take it from the intent before initViews runs.
        rightTitle.setText(scorePk.getPressVersion());
        rightTitle.setMaxEms(8);
        rightTitle.setEllipsize(TextUtils.TruncateAt.START);
        rightTitle.setOnClickListener(v -> setBook(scorePk));
        traceView = findViewById(R.id.trace_tv);
        switchUnitButton = findViewById(R.id.switch_unit_btn);
        switchUnitButton.setOnClickListener(this);
        scrollableLayout = findViewById(R.id.scrollableLayout);
    }


    /**
     * Order matters: the title bar sets up scrollableLayout, which the pager listener uses, and
     * the pager must exist before the tabs bind to it.
     */
    private void initViews() {
        initTitleBar();
        initViewPager();
        initTabs();
    }

    /**
     * Rebuilds all pages from scratch; the id lists and both parallel lists are cleared first so
     * ids from an earlier selection never leak into the new tabs.
     */
    private void updateFragments(){
        wordIds.clear();
        dialogIds.clear();
        sentenceIds.clear();
        tabTitles.clear();
        fragments.clear();
        if (trace != null) {
            // Joins the trace for display, e.g. ["Unit 1", "Part A"] becomes "Unit 1 > Part A".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < trace.size(); i++) {
                sb.append(trace.get(i));
                if (i != trace.size() - 1) {
                    sb.append(" > ");
                }
            }
            traceView.setText(sb.toString());

        }

        EnglishFollowReadBookResource.EnglishFollowReadBook catalog = bookResource.getBook();
        if (catalog != null) {
            List<EnglishFollowReadBookChildren> children = catalog.getChildren();
            if (children != null && children.size() > 0) {
                for (int j = 0; j < children.size(); j++) {
                    EnglishFollowReadBookChildren child = children.get(j);
                    // Only top-level nodes named in the trace are searched; the rest of the book
                    // is skipped.
                    if (trace.contains(child.getName())) {
                        collectItemIds(child);
                    }
                }
            }
        }
        // The order of these blocks fixes the tab order: sentences, then dialogs, then words, each
        // added only when it has at least one id.
        if (sentenceIds != null && sentenceIds.size() > 0) {
            tabTitles.add(
                    "句子跟读");
            fragments.add(
                    EnglishFollowReadItemSentenceFragment.getInstance(sentenceIds));
        }
        if (dialogIds != null && dialogIds.size() > 0) {
            tabTitles.add("会话跟读");
            fragments.add(
                    EnglishFollowReadItemDialogFragment.getInstance(dialogIds));
        }
        if (wordIds != null && wordIds.size() > 0) {
            tabTitles.add("单词跟读");
            fragments.add(
                    EnglishFollowReadItemWordFragment.getInstance(wordIds));
        }
        if (fragments!=null&&fragments.size()>0){
            // The pager is reset to position 0 below, so the scroll container is set to the first
            // fragment to match.
            scrollableLayout.getHelper().setCurrentScrollableContainer ((ScrollableHelper.ScrollableContainer) fragments.get(0));
        }
        // The tab bar is hidden when exactly one tab exists; with zero or several tabs it stays
        // visible.
        if (tabTitles.size() == 1) {
            findViewById(R.id.tab_container_rl).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tab_container_rl).setVisibility(View.VISIBLE);
        }
        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop its old
        // pages and ask for the new fragments.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CATALOG_REQUEST_CODE) {
                // The catalog screen returns the new selection as a list under "trace"; it is also
                // stored on bookResource so the next catalog launch starts from it.
                trace = (List<String>) data.getSerializableExtra("trace");
                bookResource.setTrace(trace);
                updateFragments();
            } else if (requestCode == BOOK_REQUEST_CODE) {
                // A new book means a new catalog, so it is reloaded; the tabs are then rebuilt in
                // onGetCatalogSuccessfully.
                scorePk = (ScoreEnglishReadPK) data.getSerializableExtra("data");
                titleBar.getRightTitleView().setText(scorePk.getPressVersion());
                catalogPresenter.loadCatalog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.switch_unit_btn) {
            // bookResource stays null until a catalog has loaded, for example when loading failed
            // or permission was not granted.
            if (bookResource == null) {
                ToastUtils.showToast(this, "目录数据获取失败");
                return;
            } else {
                UmengEvent.onEvent(EnglishFollowReadItemActivity.this, "kb_yygd_Bml");
                Intent intent = new Intent(this, EnglishFollowReadCatalogActivity.class);
                intent.putExtra(KEY_ENGLISH_PK_DATA, scorePk);
                intent.putExtra(KEY_ENGLIS_CATALOG, bookResource);
                startActivityForResult(intent, CATALOG_REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventId("ky_home_self_in");
        setContentView(R.layout.activity_english_follow_read_item);
        ButterKnife.bind(this);
        GradeSetUtils.checkGrade(this, "kypk");
        scorePk = (ScoreEnglishReadPK) getIntent().getSerializableExtra(KEY_ENGLISH_PK_DATA);
        initViews();
        requestStoragePermission();
    }


    @Override
    public void onGetCatalogFailed(YxHttpResult result) {
        ToastUtils.showToast(EnglishFollowReadItemActivity.this, "获取目录教材失败");
    }

    @Override
    public void onGetCatalogSuccessfully(EnglishFollowReadBookResource catalog) {
        // Storing the resource here is what enables the switch-unit button in onClick.
        this.bookResource = catalog;
        this.trace = catalog.getTrace();
        // With an empty trace nothing is selected yet, so any previous tabs are cleared and the
        // pager is left empty.
        if (trace == null || trace.size() == 0) {
            trace = new ArrayList<>();
            updateFragments();
        } else {
            updateFragments();
        }

    }


    /**
     * Serves the fragments list held by the activity and does not cache pages of its own.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every object tells ViewPager that no existing page keeps
            // its position, so a data change replaces all pages rather than reusing stale ones.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public EnglishFollowReadItemBaseFragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Opens the book chooser with the current selection; its result arrives under
     * BOOK_REQUEST_CODE.
     */
    public void setBook(ScoreEnglishReadPK book) {
        Intent intent = new Intent(this, EnglishFollowReadBookSetActivity.class);
        intent.putExtra("key_english_data", book);
        startActivityForResult(intent, BOOK_REQUEST_CODE);
    }


    /**
     * Walks one catalog node recursively. The key of the first child decides the case: if it is
     * "chapter", every child is a sub-node and is searched; otherwise the children are treated as
     * exercise items. For example, under "Unit 1" with chapters "Part A" and "Part B" and a trace
     * of ["Unit 1", "Part A"], both chapters are visited but only Part A's items are collected.
     */
    private void collectItemIds(EnglishFollowReadBookChildren child) {
        if (child == null) {
            return;
        }

        List<EnglishFollowReadBookChildren> children = child.getChildren();
        if (children == null || children.size() <= 0) {
            return;
        }

        if (TextUtils.equals(children.get(0).getKey(), "chapter")) {
            for (int i = 0; i < children.size(); i++) {
                collectItemIds(children.get(i));
            }
        } else {
            // At item level the node must itself be in the trace; this is the check that excludes
            // unselected chapters.
            if (!trace.contains(child.getName())) {
                return;
            }
            for (int i = 0; i < children.size(); i++) {
                EnglishFollowReadBookChildren item = children.get(i);
                // Items with any other key are ignored, and duplicate ids are kept as given.
                switch (item.getKey()) {
                    case "eng_word":
                        wordIds.add(item.getId());
                        break;
                    case "eng_sentence":
                        sentenceIds.add(item.getId());
                        break;
                    case "eng_dialog":
                        dialogIds.add(item.getId());
                        break;
                }
            }
        }
    }


}
