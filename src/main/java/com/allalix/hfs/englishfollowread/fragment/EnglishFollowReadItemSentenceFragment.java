/*
 * Shows a list of follow-read sentences fetched by id. getInstance stores the ids, and onCreate
 * reads them back. The base class calls initRecyclerView to attach the adapter and then initData,
 * which asks the presenter for the sentences. onGetSentenceSuccessfully hands the result to the
 * adapter, and item clicks reach the base class, which scrolls the clicked sentence to the top.
 */
package com.allalix.hfs.englishfollowread.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allalix.hfs.englishfollowread.adapter.EnglishFollowReadItemSentenceAdapter;
import com.allalix.hfs.englishfollowread.contract.EnglishFollowReadItemSentenceContract;
import com.allalix.hfs.englishfollowread.presenter.EnglishFollowReadItemSentencePresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadSentenceDetail;

import java.util.ArrayList;
import java.util.List;

public class EnglishFollowReadItemSentenceFragment extends EnglishFollowReadItemBaseFragment implements EnglishFollowReadItemSentenceContract.View {


    private EnglishFollowReadItemSentenceAdapter adapter;
    private EnglishFollowReadItemSentencePresenter presenter;
    private List<Long> ids;

    public static EnglishFollowReadItemSentenceFragment getInstance(ArrayList<Long> ids) {
        EnglishFollowReadItemSentenceFragment instance = new EnglishFollowReadItemSentenceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ids", ids);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initData() {
        presenter = new EnglishFollowReadItemSentencePresenter(this);
        // The ids from onCreate are sent as they are, including null when the arguments had no
        // "ids" entry.
        presenter.getSentences(ids);
    }

    @Override
    public void initRecyclerView() {
        adapter = new EnglishFollowReadItemSentenceAdapter(getActivity());
        // Clicks go to the inherited onItemClick, and the base class's no_item_ll view becomes the
        // adapter's empty view.
        adapter.setOnItemClickListener(this);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        ids = (List<Long>) bundle.getSerializable("ids");
        if (ids != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                builder.append(String.valueOf(ids.get(i)) + ",");
            }
        }
    }

    @Override
    public void onGetSentenceSuccessfully(List<EnglishFollowReadSentenceDetail> list) {
        // The list is handed over without a null or empty check, unlike the dialog fragment, which
        // skips setItems in those cases.
        adapter.setItems(list);
    }

    /**
     * Failures are ignored; the adapter keeps its current items.
     */
    @Override
    public void onGetSentenceFailed(YxHttpResult exception) {

    }
}
