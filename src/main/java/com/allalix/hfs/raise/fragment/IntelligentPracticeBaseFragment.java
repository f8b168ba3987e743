/*
 * Builds a paged practice screen with one page per subject, and leaves the adapter, presenter and
 * extra header views to subclasses. The root view is inflated and initialised only once and
 * cached. The presenter is created in onActivityCreated, which runs after onCreateView, so
 * presenter calls are posted to the pager rather than made directly. The presenter answers through
 * showOverView, showNoData or showKnowledgeInfo, which refill the adapter and indicator and pick
 * the current page. chosenSubject is shared between the page listener and showOverView, so a
 * reload stays on the subject the user last swiped to.
 */
package com.allalix.hfs.raise.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.ScalePaperTransformer;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.raise.ClientCompat;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.adapter.IntelligentPracticeBasePagerAdapter;
import com.allalix.hfs.raise.contract.IntelligentPracticeContract;
import com.allalix.hfs.raise.view.PractiseViewPagerIndicator;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView.SubjectOverView;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能练习页面的基类
 */
public abstract class IntelligentPracticeBaseFragment<P extends IntelligentPracticeContract.Presenter,
        A extends IntelligentPracticeBasePagerAdapter>
        extends BaseFragment
        implements IntelligentPracticeContract.View {

    /**
     * Subject value of the single placeholder page that showNoData builds when there is nothing to
     * show.
     */
    public static final int NO_ITEM_SUBJECT = -10;
    protected static final String SUBJECT_KEY = "subject";
    /**
     * A value of -1 means no page has been selected yet, and showOverView then falls back to the
     * subject argument.
     */
    protected int chosenSubject = -1;
    /**
     * Stays 0 when the fragment has no arguments, because onCreate assigns it only when arguments
     * exist.
     */
    protected int subject;
    protected P presenter;
    protected A adapter;

    protected ViewPager viewPager;
    protected PractiseViewPagerIndicator indicator;
    protected ImageView xueBiIcon;
    /**
     * Cached so that a later onCreateView returns the same view without running the init steps or
     * the knowledge request again.
     */
    private View rootView;


    protected abstract void initChildViews(View rootView);

    protected abstract A createAdapter();

    protected abstract P createPresenter();

    /**
     * The icon starts hidden, and a subclass may show it later through showXueBiIcon.
     */
    private void initHeader(View root) {
        xueBiIcon = root.findViewById(R.id.xuebi_icon_iv);
        xueBiIcon.setVisibility(View.GONE);
        TextView textView = root.findViewById(R.id.locked_notice_tv);
        textView.setText(ClientCompat.String.getLockedNoticeText());
    }

    private void initViewPager(View root) {
        viewPager = root.findViewById(R.id.view_pager);
        indicator = root.findViewById(R.id.indicator);
        adapter = createAdapter();
        // The negative margin makes neighbouring pages overlap by 20 px. The offscreen limit keeps
        // two pages on each side alive while the transformer scales them.
        viewPager.setPageTransformer(true, new ScalePaperTransformer());
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(-20);
        adapter = createAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Keeps the indicator in step with the swiped page and records the page's subject
                // for the next showOverView.
                UmengEvent.onEvent(getActivity(), "kb_znlx_Bxkqhlb");
                indicator.setSubjectChosen(i);
                // 记录最新选择学科
                chosenSubject = adapter.getSubjectOverView(i).getSubject();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Indicator taps jump the pager. The parent's touches are then forwarded to the pager, so
        // swipes on the exposed neighbour pages around it still page.
        indicator.setOnItemClickListener(i -> viewPager.setCurrentItem(i));
        ((ViewGroup) viewPager.getParent()).setOnTouchListener((view, motionEvent) ->
                viewPager.dispatchTouchEvent(motionEvent));
    }


    /**
     * The presenter is created here and not in onCreate, so every presenter call elsewhere must
     * run after this point.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the subject key is missing, the value of Subject.All is used.
            subject = getArguments().getInt(SUBJECT_KEY, Subject.All.getValue());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_intelligent_practice,
                    container, false);
            initViewPager(rootView);
            initHeader(rootView);
            initChildViews(rootView);
            // Posted so that it runs on a later main-thread pass, after onActivityCreated has set
            // presenter.
            viewPager.post(() -> {
                presenter.loadKnowledgeInfo(getContext());
            });
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The overview is reloaded on every resume. Together with chosenSubject, this keeps the
        // user's page after returning from another screen.
        viewPager.post(() -> presenter.loadData(getContext()));
    }

    @Override
    public void showKnowledgeInfo(List<WeakKnowledgePointInfo> data) {
        // The list is not stored here; the pages are only redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void showNoData() {
        // A one-item list whose subject is NO_ITEM_SUBJECT, so the pager and indicator show a
        // single page at index 0.
        List<SubjectOverView> subjectList = new ArrayList<>();
        SubjectOverView noItemSubject = new SubjectOverView();
        noItemSubject.setSubject(NO_ITEM_SUBJECT);
        subjectList.add(noItemSubject);
        adapter.setData(subjectList);
        viewPager.setCurrentItem(0);
        indicator.setSubject(subjectList);
        indicator.setSubjectChosen(0);
    }

    @Override
    public void showOverView(IntelligentSubjectOverView data) {
        List<SubjectOverView> subjects = ListUtils.nonNull(data.getSubjects());
        // Example: subjects [2, 5], no swipe yet (-1) and argument subject 5, gives 5, so the loop
        // below picks index 1. If nothing matches, the index stays 0. If a subject appears twice,
        // the last index wins.
        int chosenSubject = this.chosenSubject == -1 ? subject : this.chosenSubject;
        int currentItem = 0;
        for (int i = 0; i < subjects.size(); i++) {
            if (subjects.get(i).getSubject() == chosenSubject) {
                currentItem = i;
            }
        }
        adapter.setData(subjects);
        viewPager.setCurrentItem(currentItem);
        indicator.setSubject(subjects);
        // Reads the pager's actual current item instead of currentItem, so the indicator matches
        // whatever the pager accepted.
        indicator.setSubjectChosen(viewPager.getCurrentItem());
    }
}
