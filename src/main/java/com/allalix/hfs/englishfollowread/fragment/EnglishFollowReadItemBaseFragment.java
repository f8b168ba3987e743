/*
 * Shared base for follow-read list fragments such as the word, sentence and dialog lists. It
 * inflates a layout holding a RecyclerView and an empty view, then lets subclasses attach their
 * adapter in initRecyclerView and start loading in initData, in that order. Clicking an item
 * scrolls it to the top of the list. When the item lies below the visible range, the alignment
 * finishes in a scroll listener on the next scroll event, using the pendingScroll flag and
 * targetPosition shared with scrollToItem.
 */
package com.allalix.hfs.englishfollowread.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.englishfollowread.adapter.EnglishFollowReadItemBaseAdapter;
import com.allalix.hfs.knowledge.R;
import com.allalix.ui.scrolllayout.ScrollableHelper;

public abstract class EnglishFollowReadItemBaseFragment extends BaseFragment implements EnglishFollowReadItemBaseAdapter.OnItemClickListener, ScrollableHelper.ScrollableContainer {

    protected static final String TAG = "EnglishFollowReadItemBaseFragment";
    protected RecyclerView recyclerView;
    protected LinearLayout emptyView;
    private LinearLayoutManager layoutManager;
    private View rootView;
    /**
     * Set when a scroll to an item below the visible range has started and the item still has to
     * be aligned; cleared by the first onScrolled call that follows.
     */
    private boolean pendingScroll;
    private int targetPosition;

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // after scrolling a far item into view, align it to the top
                if (pendingScroll) {
                    pendingScroll = false;
                    // The index among attached children is the target's distance from the first
                    // visible position; outside 0 to childCount-1 the item is not attached, and
                    // the alignment is dropped.
                    int n = targetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < EnglishFollowReadItemBaseFragment.this.recyclerView.getChildCount()) {
                        int top = EnglishFollowReadItemBaseFragment.this.recyclerView.getChildAt(n).getTop();
                        EnglishFollowReadItemBaseFragment.this.recyclerView.scrollBy(0, top);
                    }
                }
            }
        });
        emptyView = (LinearLayout) rootView.findViewById(R.id.no_item_ll);
        // initRecyclerView runs after emptyView is found, so subclasses can hand it to their
        // adapter.
        initRecyclerView();
    }

    protected abstract void initData();

    public abstract void initRecyclerView();

    @Override
    public View getScrollableView() {
        // Exposes the list as the inner scrollable view for ScrollableHelper.
        return recyclerView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_english_follow_read_item_base, container, false);
            initViews();
            initData();
        }
        return rootView;
    }

    @Override
    public void onItemClick(int position) {
        // Stored before scrolling because the scroll listener needs it if the alignment is
        // deferred.
        targetPosition = position;
        scrollToItem(position);
    }

    private void scrollToItem(int position) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Example with items 3 to 7 visible: clicking 2 or 3 calls scrollToPosition, which places
        // the item at the top edge. Clicking 5 scrolls by the top of child 2 (5 minus 3), so item
        // 5 moves up to the top. Clicking 12 first brings item 12 into view and sets
        // pendingScroll, so the listener does the final alignment.
        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
            pendingScroll = true;
        }
    }
}
