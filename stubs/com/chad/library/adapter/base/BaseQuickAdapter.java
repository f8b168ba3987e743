// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): BaseQuickAdapter, a RecyclerView adapter over
// a list of items with one layout, plus a header row, a footer row, an empty view, a load-more row, expandable
// items and item / child click listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** View types of the rows the adapter adds around the items. */
    static final int HEADER_VIEW = 0x00000111;
    static final int LOADING_VIEW = 0x00000222;
    static final int FOOTER_VIEW = 0x00000333;
    static final int EMPTY_VIEW = 0x00000555;

    private static final int LOAD_DEFAULT = 1;
    private static final int LOAD_LOADING = 2;
    private static final int LOAD_FAIL = 3;
    private static final int LOAD_END = 4;

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private LayoutInflater inflater;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean useEmpty = true;
    private boolean headerAndEmpty;
    private boolean footerAndEmpty;

    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean nextLoadEnable;
    private boolean loading;
    private int loadMoreStatus = LOAD_DEFAULT;
    private boolean checkFullPage;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.layoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one item to its row. */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    public List<T> getData() {
        return mData;
    }

    /** The item at a data position (header not counted), or null outside the data. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) return mData.get(position);
        return null;
    }

    /** Replaces the whole list; a load-more row becomes available again. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            nextLoadEnable = true;
            loadMoreEnable = true;
            loading = false;
            loadMoreStatus = LOAD_DEFAULT;
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        onDataSizeChanged(newData.size());
    }

    public void addData(int position, Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
        onDataSizeChanged(newData.size());
    }

    /** After items were added to a list that was empty, the empty row is gone: rebind everything. */
    private void onDataSizeChanged(int added) {
        if (mData.size() == added) notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- header, footer, empty view

    int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Appends a view to the header row (the row above the items). */
    public int addHeaderView(View header) {
        if (headerLayout == null) headerLayout = newRowLayout(header.getContext());
        boolean wasEmpty = headerLayout.getChildCount() == 0;
        detach(header);
        headerLayout.addView(header);
        if (wasEmpty) notifyDataSetChanged();
        return headerLayout.getChildCount() - 1;
    }

    /** Puts the view in place of the first header view, or adds it when there is none. */
    public int setHeaderView(View header) {
        if (headerLayout == null || headerLayout.getChildCount() == 0) return addHeaderView(header);
        headerLayout.removeViewAt(0);
        detach(header);
        headerLayout.addView(header, 0);
        return 0;
    }

    public void removeHeaderView(View header) {
        if (headerLayout == null || header.getParent() != headerLayout) return;
        headerLayout.removeView(header);
        if (headerLayout.getChildCount() == 0) notifyDataSetChanged();
    }

    /** Appends a view to the footer row (the row below the items). */
    public int addFooterView(View footer) {
        if (footerLayout == null) footerLayout = newRowLayout(footer.getContext());
        boolean wasEmpty = footerLayout.getChildCount() == 0;
        detach(footer);
        footerLayout.addView(footer);
        if (wasEmpty) notifyDataSetChanged();
        return footerLayout.getChildCount() - 1;
    }

    /** Puts the view in place of the first footer view, or adds it when there is none. */
    public int setFooterView(View footer) {
        if (footerLayout == null || footerLayout.getChildCount() == 0) return addFooterView(footer);
        footerLayout.removeViewAt(0);
        detach(footer);
        footerLayout.addView(footer, 0);
        return 0;
    }

    public void removeAllFooterView() {
        if (footerLayout == null || footerLayout.getChildCount() == 0) return;
        footerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /** The view shown in place of the items while the list is empty. */
    public void setEmptyView(View emptyView) {
        boolean insert = false;
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            insert = true;
        }
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        if (lp != null) {
            emptyLayout.getLayoutParams().width = lp.width;
            emptyLayout.getLayoutParams().height = lp.height;
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        useEmpty = true;
        if (insert && getEmptyViewCount() == 1) notifyDataSetChanged();
    }

    /** The frame that holds the empty view (null until one is set). */
    public View getEmptyView() {
        return emptyLayout;
    }

    /** 1 while the empty view is shown in place of the items, otherwise 0. */
    public int getEmptyViewCount() {
        if (emptyLayout == null || emptyLayout.getChildCount() == 0 || !useEmpty) return 0;
        return mData.size() == 0 ? 1 : 0;
    }

    /** Whether the header row stays above the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        setHeaderFooterEmpty(isHeadAndEmpty, false);
    }

    /** Whether the header row / footer row stay around the empty view. */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        headerAndEmpty = isHeadAndEmpty;
        footerAndEmpty = isFootAndEmpty;
    }

    private LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        // The orientation follows the list's LinearLayoutManager in this stub, so a horizontal
        // list gets a horizontal header or footer row; BaseRecyclerViewAdapterHelper makes the row
        // vertical unless an orientation is passed to addHeaderView or addFooterView.
        boolean horizontal = recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (horizontal) {
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    // ---------------------------------------------------------------- load more

    /** Turns on the load-more row: when it comes into view the listener is asked for the next page. */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        this.loadMoreListener = requestLoadMoreListener;
        this.nextLoadEnable = true;
        this.loadMoreEnable = true;
        this.loading = false;
        if (this.recyclerView == null) this.recyclerView = recyclerView;
    }

    private int getLoadMoreViewCount() {
        if (loadMoreListener == null || !loadMoreEnable) return 0;
        if (!nextLoadEnable && loadMoreStatus != LOAD_END) return 0;
        return mData.size() == 0 ? 0 : 1;
    }

    private int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    /** A page arrived and more may follow: the row goes back to waiting. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) return;
        loading = false;
        nextLoadEnable = true;
        loadMoreStatus = LOAD_DEFAULT;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** No more pages: the row says so and asks no more. */
    public void loadMoreEnd() {
        if (getLoadMoreViewCount() == 0) return;
        loading = false;
        nextLoadEnable = false;
        loadMoreStatus = LOAD_END;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** The page failed: the row offers a retry on tap. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) return;
        loading = false;
        loadMoreStatus = LOAD_FAIL;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        loadMoreEnable = enable;
        int after = getLoadMoreViewCount();
        if (before == 1 && after == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (before == 0 && after == 1) {
            loadMoreStatus = LOAD_DEFAULT;
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /** When the items do not fill the list, load-more is turned off instead of asking for a page. */
    public void disableLoadMoreIfNotFullPage() {
        // Here only a flag is set: the check waits for the next load request and asks whether the
        // list can scroll vertically. The library turns load-more off at once and turns it back on
        // shortly after if the layout manager shows the page is full.
        checkFullPage = true;
    }

    private void requestLoadMore() {
        if (loadMoreStatus != LOAD_DEFAULT || loading || !nextLoadEnable || loadMoreListener == null) return;
        loadMoreStatus = LOAD_LOADING;
        loading = true;
        final boolean check = checkFullPage;
        checkFullPage = false;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (check && recyclerView != null && !recyclerView.canScrollVertically(1)
                        && !recyclerView.canScrollVertically(-1)) {
                    loading = false;
                    loadMoreStatus = LOAD_DEFAULT;
                    setEnableLoadMore(false);
                    return;
                }
                if (loadMoreListener != null) loadMoreListener.onLoadMoreRequested();
            }
        };
        if (recyclerView != null) recyclerView.post(request);
        else request.run();
    }

    private View createLoadMoreView(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        LinearLayout loadingRow = new LinearLayout(context);
        loadingRow.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context);
        int size = (int) (20 * density);
        loadingRow.addView(progress, new LinearLayout.LayoutParams(size, size));
        TextView loadingText = new TextView(context);
        loadingText.setText("正在加载中...");
        loadingText.setPadding((int) (8 * density), 0, 0, 0);
        loadingRow.addView(loadingText);
        root.addView(loadingRow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView failText = new TextView(context);
        failText.setGravity(Gravity.CENTER);
        failText.setText("加载失败，请点我重试");
        root.addView(failText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView endText = new TextView(context);
        endText.setGravity(Gravity.CENTER);
        endText.setText("没有更多数据");
        root.addView(endText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        failText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreStatus != LOAD_FAIL) return;
                loadMoreStatus = LOAD_DEFAULT;
                notifyItemChanged(getLoadMoreViewPosition());
            }
        });
        return root;
    }

    private void bindLoadMoreView(View view) {
        ViewGroup root = (ViewGroup) view;
        root.getChildAt(0).setVisibility(loadMoreStatus == LOAD_DEFAULT || loadMoreStatus == LOAD_LOADING ? View.VISIBLE : View.GONE);
        root.getChildAt(1).setVisibility(loadMoreStatus == LOAD_FAIL ? View.VISIBLE : View.GONE);
        root.getChildAt(2).setVisibility(loadMoreStatus == LOAD_END ? View.VISIBLE : View.GONE);
        if (loadMoreStatus == LOAD_DEFAULT) requestLoadMore();
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    final OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /** Sets this adapter on the RecyclerView and remembers the list (load-more checks use it). */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Binding a second time just replaces the list here, whereas the library throws a
        // RuntimeException when the adapter is already bound.
        recyclerView.setAdapter(this);
    }

    // ---------------------------------------------------------------- expandable items

    public int expand(int position) {
        return expand(position, true, true);
    }

    /**
     * Shows the sub-items of the expandable item at this adapter position below it.
     * Returns how many rows were inserted.
     */
    public int expand(int position, boolean animate, boolean shouldNotify) {
        int dataPosition = position - getHeaderLayoutCount();
        T item = getItem(dataPosition);
        if (!(item instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) item;
        if (expandable.isExpanded()) return 0;
        expandable.setExpanded(true);
        List<?> subItems = expandable.getSubItems();
        int count = 0;
        if (subItems != null && !subItems.isEmpty()) {
            @SuppressWarnings("unchecked")
            List<T> children = (List<T>) subItems;
            mData.addAll(dataPosition + 1, children);
            count = children.size();
        }
        if (shouldNotify) {
            if (animate) {
                notifyItemChanged(position);
                if (count > 0) notifyItemRangeInserted(position + 1, count);
            } else {
                notifyDataSetChanged();
            }
        }
        return count;
    }

    public int collapse(int position) {
        return collapse(position, true);
    }

    /** Removes the shown sub-items (and theirs, recursively) of the item at this adapter position. */
    public int collapse(int position, boolean animate) {
        int dataPosition = position - getHeaderLayoutCount();
        T item = getItem(dataPosition);
        if (!(item instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) item;
        if (!expandable.isExpanded()) return 0;
        int count = removeShownChildren(dataPosition, expandable);
        expandable.setExpanded(false);
        if (animate) {
            notifyItemChanged(position);
            if (count > 0) notifyItemRangeRemoved(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    private int removeShownChildren(int dataPosition, AbstractExpandableItem<?> parent) {
        List<?> subItems = parent.getSubItems();
        if (subItems == null) return 0;
        int removed = 0;
        for (Object child : subItems) {
            int index = dataPosition + 1;
            if (index >= mData.size() || mData.get(index) != child) break;
            if (child instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) child).isExpanded()) {
                removed += removeShownChildren(index, (AbstractExpandableItem<?>) child);
                ((AbstractExpandableItem<?>) child).setExpanded(false);
            }
            mData.remove(index);
            removed++;
        }
        return removed;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            int count = 1;
            if (headerAndEmpty && getHeaderLayoutCount() != 0) count++;
            if (footerAndEmpty && getFooterLayoutCount() != 0) count++;
            return count;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            boolean header = headerAndEmpty && getHeaderLayoutCount() != 0;
            if (header && position == 0) return HEADER_VIEW;
            if (position == (header ? 1 : 0)) return EMPTY_VIEW;
            return FOOTER_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int dataPosition = position - headers;
        if (dataPosition < mData.size()) return getDefItemViewType(dataPosition);
        if (dataPosition - mData.size() < getFooterLayoutCount()) return FOOTER_VIEW;
        return LOADING_VIEW;
    }

    /** The view type of an item row; subclasses with several row types override it. */
    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        inflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(detached(headerLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detached(footerLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detached(emptyLayout));
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(createLoadMoreView(parent));
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                bindItemClicks(holder);
        }
        holder.adapter = this;
        return holder;
    }

    private static View detached(View view) {
        detach(view);
        return view;
    }

    /** Makes a holder for an item row of this view type. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** Makes a holder of the adapter's holder class (the K of the subclass) for the view. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // as the library does: a holder class that can't hold this view (a header, footer or
                // empty view without the row's views) gives a plain holder
                return (K) new BaseViewHolder(view);
            } catch (Exception e) {
                // A holder class without a (View) constructor, such as a non-static inner class,
                // ends here in an IllegalStateException; the library builds an inner class with
                // the adapter as its outer instance and otherwise falls back to a plain
                // BaseViewHolder.
                throw new IllegalStateException("cannot make " + holderClass.getName() + "(View)", e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    Type raw = arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg;
                    if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                        return (Class<?>) raw;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    private void bindItemClicks(final K holder) {
        // Both listeners are always set, so every item row is clickable and a listener set later
        // still works; the library sets them only when an item or long-click listener already
        // exists as the holder is created.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onItemClickListener == null || position == RecyclerView.NO_POSITION) return;
                onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition();
                if (onItemLongClickListener == null || position == RecyclerView.NO_POSITION) return false;
                return onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
            }
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMoreView(holder.itemView);
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    /** A rebind with payloads (notifyItemChanged(position, payload)) binds a data row through convertPayloads. */
    @Override
    public void onBindViewHolder(K holder, int position, List<Object> payloads) {
        int type = holder.getItemViewType();
        if (payloads.isEmpty() || type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW) {
            onBindViewHolder(holder, position);
        } else {
            convertPayloads(holder, getItem(position - getHeaderLayoutCount()), payloads);
        }
    }

    protected void convertPayloads(K helper, T item, List<Object> payloads) {
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (this.recyclerView == null) this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // The rows the adapter adds take a whole line of a grid.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW) {
                        return grid.getSpanCount();
                    }
                    // Item rows take the span the grid's previous lookup gives for the adapter
                    // position; the library gives them 1 unless its own span lookup is set, which
                    // it asks with the data position.
                    return itemLookup == null ? 1 : itemLookup.getSpanSize(position);
                }
            });
        }
    }

    // ---------------------------------------------------------------- callbacks

    public interface OnItemClickListener {
        /** position is the item's position in the data (header not counted). */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        /** A view registered with BaseViewHolder.addOnClickListener was tapped. */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
