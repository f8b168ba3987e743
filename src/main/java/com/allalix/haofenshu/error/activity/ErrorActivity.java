/*
 * Shows the wrong-question collection as one tab per subject in a ViewPager. On create it reads
 * the reminder flag and adds back and settings buttons to the title. It then shows any subjects
 * WrongSubjectStore already holds and always requests a fresh list through ErrorReviewRequest,
 * whose result goes to SubjectsLoadListener. The subjects field is shared by getSubjectName and
 * the pager setup, and setupViewPager needs the views that initViews looks up.
 */
package com.allalix.haofenshu.error.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.aw;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.data.store.WrongSubjectStore;
import com.allalix.haofenshu.utils.ScoreUtils;
import com.allalix.haofenshu.error.fragment.WrongSubjectFragmentFactory;
import com.allalix.haofenshu.error.task.ErrorReviewRequest;
import com.allalix.haofenshu.error.entity.WrongSubject;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.view.TitleView;

import java.util.List;

public class ErrorActivity extends BaseActivity {


    private final String TAG = ErrorActivity.class.getSimpleName();
    ViewPager viewPager;
    private SubjectPagerAdapter adapter;

    private TitleView titleView;


    private ErrorReviewRequest dataLoader = new ErrorReviewRequest();

    private TabLayout tabLayout;

    List<WrongSubject> subjects;

    /**
     * Read from the KEY_IS_REMIND intent extra, which defaults to false; it changes what the back
     * key does.
     */
    boolean isRemind; //是否从提醒进入
    public static final String KEY_IS_REMIND = "key_isremind";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_sliding_tab_strip);
        isRemind = getIntent().getBooleanExtra(KEY_IS_REMIND,false);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.addButton(R.drawable.nav_button_back1_bg, new BackClickListener(this));
        titleView.addButton(R.drawable.nav_button_error_setting_bg, new SettingClickListener(this));
        titleView.setStyle(1);
        titleView.setTitle(R.string.error_collection);
        initViews();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the screen was opened from a reminder, back starts MainActivity in a new task with
        // the old task cleared, then finishes and consumes the key. Otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isRemind) {
            Intent intent = new Intent(this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * init tabLayout and viewPager, then load subjects.
     */
    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        loadSubjects();
    }

    /**
     * Returns an empty string instead of throwing when the list is not loaded or position is past
     * its end; for example, position 3 with 3 subjects gives "".
     */
    public String getSubjectName(int position){
        return subjects!=null && subjects.size()>position ?
                subjects.get(position).getSubject() : "";
    }

    private void loadSubjects(){
        showProgress(true);
        // The cached list lets the pager appear at once. When the list is null or empty, the
        // progress view is left showing here.
        subjects = WrongSubjectStore.getInstance().getWrongSubjects();
        if (subjects!=null && subjects.size() > 0) {
            showProgress(false);
            setupViewPager();
        }
        // Runs whether or not cached data was shown, so a fresh request follows even a cached
        // display.
        fetchSubjects();
    }

    private void fetchSubjects(){
        dataLoader.loadWrongSubjects().a(new SubjectsLoadListener(this), bolts.i.b_3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 110 and 111 are handled: RESULT_OK reloads the subjects, and any
        // other result closes this screen.
        if(requestCode == 110 || requestCode == 111){
            if(Activity.RESULT_OK == resultCode){
                loadSubjects();
            }else{
                finish();
            }

        }
    }

    final void setupViewPager() {
        // Each call builds a new adapter that keeps the list reference passed here. A later
        // reassignment of subjects reaches the pager only when this method runs again.
        adapter = new SubjectPagerAdapter(getSupportFragmentManager(), subjects);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // Pads the first child view of the tab layout by 9dp on the left and right, converted to
        // pixels for the screen density.
        if(tabLayout.getChildCount()>=1){
            tabLayout.getChildAt(0).setPadding(ScoreUtils.dpToPx(this,9.0F),
                    0,ScoreUtils.dpToPx(this,9.0F),0);
        }
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
    }


    private class SubjectPagerAdapter extends aw {

        private List<WrongSubject> subjects;

        public SubjectPagerAdapter(FragmentManager fm,List<WrongSubject> subjectList) {
            super(fm);
            subjects = subjectList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return subjects.get(position).getSubject();
        }

        @Override
        public int getCount() {
            return subjects.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from its position alone; the fragment receives no subject object.
            return WrongSubjectFragmentFactory.newInstance(position);
        }
    }

    /**
     * Status 0 reveals the no-network view. Any other value inflates the no-data layout and adds
     * it to fl_content, so repeated calls stack extra copies.
     */
    private void showStatus(int status) {
        if (status == 0) {
            View view = findViewById(R.id.rl_no_network_pager);
            view.setVisibility(View.VISIBLE);
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View msgView = inflater.inflate(R.layout.layout_nodata_error, null);
            FrameLayout flcontent = (FrameLayout) findViewById(R.id.fl_content);
            flcontent.addView(msgView);
            msgView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示/隐藏进度视图
     */
    private void showProgress(boolean show) {
        View view = findViewById(R.id.rl_progress_pager);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
