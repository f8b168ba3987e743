/*
 * Shows the subject tabs of a course type passed in the intent, one LectureCourseFragmentV2 page
 * per subject, plus a coupon banner refreshed on each resume. start() launches it for a result;
 * when an EventBus BookProfileReq arrives and the cached grade no longer matches the type's grade,
 * it sets result REQUEST_CODE and finishes. It registers with EventBus in onCreate and unregisters
 * in onDestroy.
 */
package com.allalix.live.gensee.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.sy.LectureCourseFragmentV2;
import com.allalix.hfs.sy.contract.LectureDetailContract;
import com.allalix.hfs.sy.presenter.LectureDetailPresenter;
import com.allalix.live.gensee.R;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxdnaui.YxTitleBar1b;
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail;
import com.allalix.yxrequest.career.famous.entity.Subjects;
import com.allalix.yxrequest.career.famous.entity.Types;
import com.allalix.yxrequest.creditmall.entity.ExchangedEntity;
import com.allalix.yxrequest.tikuApi.request.BookProfileReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class CourseDetailsPageActivity extends BaseActivity implements LectureDetailContract.View {

    /**
     * onCreate reads this Serializable extra and dereferences it with no null check, so callers
     * must supply it, as start() does.
     */
    public static final String KEY_TYPE = "KEY_type";
    /**
     * Used both as the request code in start and as the result code in checkGrade.
     */
    public static final int REQUEST_CODE = 1002;

    private YxTitleBar1b titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View couponView;

    private Types types;
    private SubjectPagerAdapter pagerAdapter;
    /**
     * Created with the activity; initData only recreates it if it is null.
     */
    private LectureDetailPresenter presenter = new LectureDetailPresenter(this);
    private static final String couponYear = "2021";

    @SuppressLint("SetTextI18n")
    private void refreshCoupon() {
        // Members and career VIP roles of 3 or more never see the banner; for example, role 3
        // hides it and returns, while role 2 goes on to fetch.
        if (StudentInfoSPCache.isMember() || UserInfoSPCache.getCareerVipRole() >= 3) {
            couponView.setVisibility(View.GONE);
            return;
        }
        // The callback keeps the entity in couponEntity and loads the typeface from assets each
        // time it runs.
        presenter.getTickedRight(couponYear, entity -> {
            couponEntity = entity;
            Typeface typeface = Typeface.createFromAsset(getAssets(), "YeZiGongChangAoYeHei-2.ttf");
            TextView countTv = (TextView) findViewById(R.id.countTv);
            countTv.setTypeface(typeface);
            countTv.setText(couponEntity.getCount() + "");
            TextView unitTv = (TextView) findViewById(R.id.unitTv);
            unitTv.setTypeface(typeface);
            // A count of 0 or less shows the task prompt, hidden for review accounts, and a tap
            // opens the growth web page; a positive count shows the count with a plain name and no
            // click action.
            if (couponEntity.getCount() <= 0) {
                couponView.setVisibility(UserInfoSPCache.isReviewAccount() ? View.GONE : View.VISIBLE);
                couponView.setOnClickListener(v -> {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", Constants.buildMobileWebUrl("pages/growth/index"));
                    startActivity(intent);
                });
                TextView nameTv = (TextView) findViewById(R.id.nameTv);
                SpannableString spannableString = new SpannableString("去做任务领券");
                // Colors the first four characters, indexes 0 to 4, with red_coupon.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_coupon)), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                nameTv.setText(spannableString);
            } else {
                couponView.setVisibility(View.VISIBLE);
                // Clears any listener left by an earlier refresh that had a zero count.
                couponView.setOnClickListener(null);
                TextView nameTv = (TextView) findViewById(R.id.nameTv);
                nameTv.setText("课程观看券");
            }
            return null;
        });
    }

    private BookProfileReq profileReq;
    private ExchangedEntity couponEntity;

    public static void start(FragmentActivity activity, Types types) {
        Intent intent = new Intent(activity, CourseDetailsPageActivity.class);
        intent.putExtra(KEY_TYPE, types);
        // Started for a result so the caller receives REQUEST_CODE when checkGrade closes the
        // page.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkGrade(BookProfileReq profileReq) {
        if (types == null) {
            return;
        }
        this.profileReq = StudentInfoSPCache.getBookProfileInfo();
        String currentGrade = StudentInfoSPCache.getGradeFromBook();
        if (!Objects.equals(types.getGradeName(), currentGrade)) {
            setResult(REQUEST_CODE);
            finish();
        }
    }

    public BookProfileReq getProfileReq() {
        return profileReq;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail_page);
        // Paired with the unregister in onDestroy; checkGrade then receives events on the main
        // thread.
        EventBus.getDefault().register(this);
        titleBar = (YxTitleBar1b) findViewById(R.id.yxTitle);
        tabLayout = (TabLayout) findViewById(R.id.subjectTabs);
        int color = ContextCompat.getColor(this, HfsApp.getInstance().isStudentClient() ? R.color.r25 : R.color.y04);
        tabLayout.setSelectedTabIndicatorColor(color);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        couponView = findViewById(R.id.couponLayout);
        types = (Types) getIntent().getSerializableExtra(KEY_TYPE);
        // Throws if the intent carried no Types.
        titleBar.getTitleView().setText(types.getTypeName());
        profileReq = StudentInfoSPCache.getBookProfileInfo();
        setupTabs();
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        pagerAdapter = new SubjectPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Binding after setAdapter lets notifyDataSetChanged in bindTypes refresh the attached
        // pager.
        pagerAdapter.bindTypes(types);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadImage(@NotNull android.widget.ImageView img) {
        loadingImage(img);
    }

    @Override
    public void showLectureDetail(@NotNull CoursePackDetail coursePackDetail) {

    }

    private void initData() {
        if (presenter == null) {
            presenter = new LectureDetailPresenter(this);
        }
        refreshCoupon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is refreshed on every resume, so returning from the task page shows the
        // current count.
        initData();
    }

    /**
     * Keeps two parallel lists: subjects for titles and fragments for pages, matched by index; the
     * page count comes from the fragments list.
     */
    public class SubjectPagerAdapter extends FragmentPagerAdapter {
        private List<Subjects> subjects = new ArrayList<>();
        private List<LectureCourseFragmentV2> fragments = new ArrayList<>();

        public List<Subjects> getSubjects() {
            return subjects;
        }

        public SubjectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Subjects subjects = null;
            // Positions past the subject list get an empty title.
            if (position < this.subjects.size()) {
                subjects = this.subjects.get(position);
            }
            return subjects != null ? subjects.getSubjectName() : "";
        }

        public void bindTypes(Types types) {
            // Null types or null subjects give an empty list and therefore zero pages.
            subjects = (types != null && types.getSubjects() != null)
                    ? types.getSubjects() : new ArrayList<>();
            for (int i = 0; i < subjects.size(); i++) {
                Subjects subjects = this.subjects.get(i);
                LectureCourseFragmentV2 fragment = LectureCourseFragmentV2.Companion.newInstance(types, subjects);
                // Fragments are appended in subject order, so index i pairs subjects[i] with its
                // page.
                fragments.add(fragment);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every existing page as gone on
            // notifyDataSetChanged and rebuild it.
            return POSITION_NONE;
        }
    }
}
