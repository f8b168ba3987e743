/*
 * Shows one subject's textbook as a sticky-header list of sections, loading it through
 * HomeworkBookDetailPresenter and passing the result to HomeworkBookDetailListAdapter. getInstance
 * stores the subject in the arguments, and onCreate reads it back. onCreateView then builds the
 * list and starts the first load, and refresh repeats that load. The presenter answers through
 * setHomeworkBookDetail, which updates the host activity's title and flattens the chapters into
 * one section list.
 */
package com.allalix.hfs.homework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.homework.activity.HomeworkBookDetailActivity;
import com.allalix.hfs.homework.adapter.HomeworkBookDetailListAdapter;
import com.allalix.hfs.homework.contract.HomeworkBookDetailContract;
import com.allalix.hfs.homework.presenter.HomeworkBookDetailPresenter;
import com.allalix.hfs.knowledge.R;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkBookDetail;

import java.util.ArrayList;
import java.util.List;

public class HomeworkBookDetailFragment extends BaseFragment implements HomeworkBookDetailContract.HomeworkBookDetailView{

    private RecyclerView recyclerView;
    private HomeworkBookDetailListAdapter adapter;
    private View rootView;
    private HomeworkBookDetailContract.HomeworkBookDetailBasePresenter presenter;

    private String subject;

    private void initViews(){
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new HomeworkBookDetailListAdapter(getActivity());
        // The decoration takes this adapter to get header IDs and header views, so it must wrap
        // the same adapter that is set on the list.
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // When the adapter reports a full data change, the decoration's cached headers are
        // invalidated. They are then rebuilt for the new chapter names instead of showing stale
        // ones.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public static HomeworkBookDetailFragment getInstance(String subject){
        HomeworkBookDetailFragment fragment = new HomeworkBookDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject",subject);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData(){
        presenter = new HomeworkBookDetailPresenter(this);
        presenter.loadBookDetail(subject);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the arguments being present, which holds when the fragment is made
        // through getInstance.
        subject = getArguments().getString("subject");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again on later calls. The list,
        // adapter and presenter are therefore built once, and no new load starts.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_home_work_book_detail,container,false);
            initViews();
            initData();
        }
        return rootView;
    }

    /**
     * This uses the presenter created in initData, so it must only be called after onCreateView
     * has run.
     */
    public void refresh(){
        presenter.loadBookDetail(subject);
    }

    @Override
    public void setHomeworkBookDetail(HomeworkBookDetail bookDetail) {
        // The cast below requires the fragment to be hosted by HomeworkBookDetailActivity.
        if(null == bookDetail) return;
        ((HomeworkBookDetailActivity)getActivity()).updateTitle(bookDetail.getSubject(),bookDetail.getPeriod(),bookDetail.getPressVersion(),bookDetail.getGrade());
        List<HomeworkBookDetail.HomeworkBookChapter> bookChapters = bookDetail.getChapters();
        List<HomeworkBookDetail.HomeworkBookSection> book = new ArrayList<>();//扁平的数据
        // For example, chapter A with sections s1 and s2 and chapter B with s3 become s1, s2, s3
        // named A, A, B, which the adapter shows under two headers. Chapters with a null or empty
        // section list add nothing, so they get no header.
        if(null != bookChapters && bookChapters.size() > 0){
            for(int i = 0;i < bookChapters.size();i++){
                HomeworkBookDetail.HomeworkBookChapter chapter = bookChapters.get(i);
                String chapterName = chapter.getName();
                List<HomeworkBookDetail.HomeworkBookSection> sections = chapter.getChapters();
                if(null != sections && sections.size() > 0){
                    for(int j = 0;j < sections.size();j++){  //给每一节设置章节名称
                        HomeworkBookDetail.HomeworkBookSection section = sections.get(j);
                        // The chapter name is written into the section objects themselves, because
                        // the adapter reads it there for headers and dividers.
                        section.setChapterName(chapterName);
                    }
                    book.addAll(sections);
                }
            }
        }
        // This is set before setData, so taps on the newly bound rows pass this grade name on.
        adapter.setGradeName(bookDetail.getPressVersion()+"-" + bookDetail.getGrade());
        adapter.setData(book);
    }

    @Override
    public void getHomeworkDetailError(YxHttpResult errorResult) {

    }
}
