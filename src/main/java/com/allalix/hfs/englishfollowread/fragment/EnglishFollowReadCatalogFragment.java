/*
 * Shows the table of contents of a follow-read book as a list. getInstance puts an
 * EnglishFollowReadBookResource into the arguments, and onCreate reads it back. The first
 * onCreateView inflates the layout, builds the list with its empty view, and fills the adapter
 * from the book's top-level children.
 */
package com.allalix.hfs.englishfollowread.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.englishfollowread.adapter.EnglishFollowReadCatalogAdapter;
import com.allalix.hfs.knowledge.R;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadBookChildren;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadBookResource;

import java.util.List;

public class EnglishFollowReadCatalogFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private EnglishFollowReadCatalogAdapter adapter;
    private View rootView;
    /**
     * Set in onCreate, which runs before onCreateView, so initData can use it; a missing "data"
     * entry leaves it null, and initData then throws.
     */
    private EnglishFollowReadBookResource resource;

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EnglishFollowReadCatalogAdapter(getActivity());
        // The adapter is given the no_item_ll view from the same layout to show when it has no
        // items.
        adapter.setEmptyView(rootView.findViewById(R.id.no_item_ll));
        recyclerView.setAdapter(adapter);
    }

    public static EnglishFollowReadCatalogFragment getInstance(EnglishFollowReadBookResource resource) {
        EnglishFollowReadCatalogFragment fragment = new EnglishFollowReadCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", resource);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {
        EnglishFollowReadBookResource.EnglishFollowReadBook book = resource.getBook();
        // The adapter receives the whole resource before the children, even when the book is null.
        adapter.setBookResource(resource);
        if (book != null) {
            List<EnglishFollowReadBookChildren> children = book.getChildren();
            if (children != null && children.size() > 0) {
                // tag each top-level child with the catalog item type
                for (int i = 0; i < children.size(); i++) {
                    children.get(i).setType(1001);
                }
            }
            // Null or empty children are passed on unchanged, with only the type tagging skipped;
            // when the book itself is null, setItems is never called.
            adapter.setItems(children);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        resource = (EnglishFollowReadBookResource) bundle.getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so when the fragment's view is created again the
        // same view is returned, and initViews and initData run only once per fragment instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).
                    inflate(R.layout.fragment_english_follow_read_catalog, container, false);
            initViews();
            initData();
        }
        return rootView;
    }
}
