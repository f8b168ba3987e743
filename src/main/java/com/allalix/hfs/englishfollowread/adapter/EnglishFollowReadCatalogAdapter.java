/*
 * Drives a collapsible book catalog shown as one flat RecyclerView list. Group rows (type 1001)
 * open and close; opening one gathers the chapter leaves (type 1002) of its subtree depth-first
 * and inserts them right after it, and closing removes the same number of rows. The trace given to
 * setBookResource marks the current chapter. About 100 ms after setItems, the group whose name
 * equals the trace's first entry is expanded, and leaf rows whose own trace is contained in it are
 * highlighted. Tapping a leaf sends its trace to the server and, on success, hands it back to the
 * hosting activity and finishes it.
 */
package com.allalix.hfs.englishfollowread.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.hfs.englishfollowread.EnglishFollowReadTask;
import com.allalix.hfs.englishfollowread.activity.EnglishFollowReadCatalogActivity;
import com.allalix.hfs.englishfollowread.event.RefreshEnglishPkDataEvent;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadBookChildren;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadBookResource;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EnglishFollowReadCatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "EnglishFollowReadCatalogAdapter";

    private Context context;
    /**
     * This is the list passed to setItems, stored without a copy, and expand/collapse insert and
     * remove rows in it directly.
     */
    private List<EnglishFollowReadBookChildren> children;
    /**
     * Taken from the book resource. Its first entry selects the group to auto-expand, and leaf
     * rows are highlighted when it contains all of their child trace.
     */
    private List<String> trace;
    private View emptyView;
    /**
     * Supplies the id for the chapter update request and receives the new trace once the update
     * succeeds.
     */
    private EnglishFollowReadBookResource bookResource;

    public EnglishFollowReadCatalogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (children == null || children.size() == 0) {
            return 0;
        }
        return children.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (children == null || children.size() == 0) {
            return super.getItemViewType(position);
        }
        // The row type comes from the entry itself; collectLeaves sets 1002 on each leaf it
        // inserts.
        return children.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (children == null || children.size() == 0) {
            return;
        }
        // Types other than 1001 and 1002 bind nothing.
        switch (getItemViewType(position)) {
            case 1001:
                ((ParentViewHolder) holder).bind(children.get(position));
                break;
            case 1002:
                ((ItemViewHolder) holder).bind(children.get(position));
                break;
            default:
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 1001 and 1002 have layouts, so every entry in the list must carry one of these
        // types.
        switch (viewType) {
            case 1001:
                return new ParentViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.layout_english_follow_read_catalog_parent_item, parent, false));
            case 1002:
                return new ItemViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.layout_english_follow_read_catalog_child_item, parent, false));
            default:
                return null;
        }
    }

    /**
     * 设置数据为空占位图
     */
    public void setEmptyView(View view) {
        // The view is only shown or hidden inside setItems, so it must be set before setItems to
        // take effect.
        emptyView = view;
    }

    /**
     * 折叠子列表
     */
    private void collapseChildren(int position, EnglishFollowReadBookChildren book) {
        if (book == null) {
            return;
        }

        if (children == null || children.size() == 0) {
            return;
        }

        //该分组下子章节的数量
        int childSize = book.getChildSize();
        if (children.size() < childSize) {
            return;
        }

        // Removing index position + 1 repeatedly works because each removal shifts the next leaf
        // up. For example, a group at 2 with 3 leaves has index 3 removed three times.
        for (int i = 0; i < childSize; i++) {
            //因为是开始展开子项后的一个的位置子项都需要删除，所以每次都删除同一个位置的数据
            if (position + 1 < children.size()) {
                children.remove(position + 1);
            }
        }

        //更新界面需要刷新的布局
        notifyItemChanged(position);
        //将该组下子章节的所有子项从列表中移除
        notifyItemRangeRemoved(position + 1, childSize);
    }

    /**
     * 给适配器关联数据
     */
    public void setItems(List<EnglishFollowReadBookChildren> books) {
        // Passing an empty list or null shows the empty view; otherwise the empty view is hidden.
        this.children = books;
        if (children == null || children.size() == 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }

        notifyDataSetChanged();

        /**
         * 默认展开当前章节的单元并改变内容的颜色
         */
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == children || children.size() <= 0 || null == trace || trace.isEmpty()) {
                    return;
                }
                String keyName = trace.get(0);
                for (int i = 0; i < children.size(); i++) {
                    EnglishFollowReadBookChildren book = children.get(i);
                    if (TextUtils.equals(book.getName(), keyName)) {
                        book.setExpand(true);
                        expandChildren(i, book);
                        return;
                    }
                }

            }
        }, 100);
    }


    /**
     * 设置当前绘本详细信息
     */
    public void setBookResource(EnglishFollowReadBookResource bookResource) {
        // bookResource must not be null, because its trace is read first.
        trace = bookResource.getTrace();
        this.bookResource = bookResource;
    }

    /**
     * 展开子列表
     */
    private void expandChildren(int position, EnglishFollowReadBookChildren book) {
        if (book == null) {
            return;
        }

        if (children == null || children.size() == 0) {
            return;
        }

        List<EnglishFollowReadBookChildren> books = book.getChildren();
        // A group with no children expands to nothing and keeps its previous childSize.
        if (books == null || books.size() <= 0) {
            return;
        }

        //采用深度优先遍历，把所有的子项的展示成平级
        List<EnglishFollowReadBookChildren> leafNodes = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            //收集所有叶子节点
            collectLeaves(leafNodes, books.get(i));
        }

        //将所有子项添加到列表中
        int pos = position;
        for (int i = 0; i < leafNodes.size(); i++) {
            pos++;
            EnglishFollowReadBookChildren child = leafNodes.get(i);
            if (i == 0) {
                child.setFirst(true);
            } else {
                child.setFirst(false);
            }

            if (i == leafNodes.size() - 1) {
                child.setLast(true);
            } else {
                child.setLast(false);
            }
            children.add(pos, child);
        }

        //将子项总个数存在该group中，用于折叠的时候移除
        book.setChildSize(leafNodes.size());
        // The group row is rebound so its icon, margins and click action follow the new expand
        // state.
        notifyItemChanged(position);

        /**
         * 刷新界面,底层会根据notifyItemChange回调adapter的onCreateViewHolder和onBindViewHolder方法
         */
        notifyItemRangeInserted(position + 1, leafNodes.size());
    }

    /**
     * 深度优先遍历树，并收集所有叶子节点
     *
     * @param array 存储所有叶子节点
     * @param node  每次从遍历到的节点
     */
    private void collectLeaves(List<EnglishFollowReadBookChildren> array, EnglishFollowReadBookChildren node) {
        // This local list hides the adapter's children field inside this method.
        List<EnglishFollowReadBookChildren> children = node.getChildren();
        if (children != null && children.size() > 0) {
            //判断是否为子章节单元层级
            if (TextUtils.equals(children.get(0).getKey(), "chapter")) {
                for (int i = 0; i < children.size(); i++) {
                    //判断该节点的子节点中的key是否为集合chapter
                    collectLeaves(array, children.get(i));
                }
            } else {
                // The contains check keeps a node from being added twice within one expansion.
                if (!array.contains(node)) {
                    node.setType(1002);
                    array.add(node);
                }
            }
        } else {
            // A childless node is kept only if it is itself a chapter; any other childless node is
            // dropped.
            if (TextUtils.equals(node.getKey(), "chapter")) {
                if (!array.contains(node)) {
                    node.setType(1002);
                    array.add(node);
                }
            }
        }
    }

    private void submitTrace(EnglishFollowReadBookChildren children) {
        if (children == null) {
            return;
        }

        if (bookResource == null) {
            return;
        }
        final List<String> childTrace = children.getChildTrace();

        if (null != childTrace && childTrace.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < childTrace.size(); i++) {
                builder.append(childTrace.get(i));
                builder.append(",");
            }
        }

        // The context given to the constructor must be an EnglishFollowReadCatalogActivity, or
        // this cast throws.
        EnglishFollowReadCatalogActivity activity = ((EnglishFollowReadCatalogActivity) context);
        activity.showProgress("正在更新，请稍后...");
        // doFinally hides the progress dialog on success and on error. The disposable is handed to
        // the activity so the request can be disposed together with the activity.
        activity.addDisposable((Disposable) new EnglishFollowReadTask()
                .fetchBookChapters(bookResource.getId(), childTrace)
                .compose(YxSchedulers.applySchedulers())
                .doFinally(activity::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult result) {
                        // A null result, or any code other than 0, leaves the screen open with no
                        // message beyond hiding the progress.
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 0) {
                            ToastUtils.showToast(context, "更新章节成功");
                            // The trace is updated first so that the new chapter is recorded
                            // before the event is posted. -1 is Activity.RESULT_OK, and the trace
                            // list must be Serializable to go into the result intent.
                            bookResource.setTrace(childTrace);
                            EventBus.getDefault().post(new RefreshEnglishPkDataEvent());
                            Intent intent = activity.getIntent();
                            intent.putExtra("trace", (Serializable) childTrace);
                            activity.setResult(-1, intent);
                            activity.finish();
                        }
                    }
                }));
    }


    /**
     * 子章节条目的ViewHolder
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private View upLineView;
        private View downLineView;
        private TextView titleText;
        private View dividerView;
        private ImageView currentIcon;
        private RelativeLayout contentLayout;


        public ItemViewHolder(View itemView) {
            super(itemView);
            upLineView = itemView.findViewById(R.id.up_line_view);
            downLineView = itemView.findViewById(R.id.down_line_view);
            titleText = itemView.findViewById(R.id.title_tv);
            dividerView = itemView.findViewById(R.id.divider_view);
            currentIcon = itemView.findViewById(R.id.current_icon_iv);
            contentLayout = itemView.findViewById(R.id.content_rl);

        }

        /**
         * The color and icon are reset before the check because holders are recycled and could
         * otherwise keep the highlight from an earlier row.
         */
        public void bind(EnglishFollowReadBookChildren child) {
            titleText.setTextColor(context.getResources().getColor(R.color.r22));
            currentIcon.setVisibility(View.INVISIBLE);
            if (null != trace && null != child.getChildTrace() && child.getChildTrace().size() > 0) {
                if (trace.containsAll(child.getChildTrace())) {
                    titleText.setTextColor(context.getResources().getColor(R.color.r17));
                    currentIcon.setVisibility(View.VISIBLE);
                }
            }

            // The last leaf of a group drops the down line and divider, and the first leaf hides
            // the up line, so the connector runs only between leaves.
            if (child.isLast()) {
                downLineView.setVisibility(View.GONE);
                dividerView.setVisibility(View.INVISIBLE);
            } else {
                downLineView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            }

            if (child.isFirst()) {
                upLineView.setVisibility(View.INVISIBLE);
            } else {
                upLineView.setVisibility(View.VISIBLE);
            }

            titleText.setText(child.getName());

            // Each tap logs an analytics event and then submits this leaf's trace.
            contentLayout.setOnClickListener(v -> {
                UmengEvent.onEvent(context, "kb_yygd_ml_Bqhdy");
                submitTrace(child);
            });
        }
    }

    /**
     * 单元分组的ViewHolder
     */
    private class ParentViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout containerLayout;
        private ImageView expandIcon;
        private LinearLayout contentLayout;
        private TextView nameText;

        public ParentViewHolder(View itemView) {
            super(itemView);
            expandIcon = itemView.findViewById(R.id.expandable_iv);
            nameText = itemView.findViewById(R.id.expandable_name_tv);
            contentLayout = itemView.findViewById(R.id.content_ll);
            containerLayout = itemView.findViewById(R.id.container_ll);
        }


        public void bind(EnglishFollowReadBookChildren child) {

            if (child == null) {
                return;
            }

            nameText.setText(child.getName());
            // The holder's existing layout params are changed in place, so the bottom margin is 6
            // dp when the group is open and 10 dp when it is closed.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();

            if (child.isExpand()) {
                layoutParams.setMargins(0, CommonUtils.dp2px(context, 10.0F), 0, CommonUtils.dp2px(context, 6.0F));
            } else {
                layoutParams.setMargins(0, CommonUtils.dp2px(context, 10.0F), 0, CommonUtils.dp2px(context, 10.0F));
            }


            // The click action is chosen by the state at bind time and reset on each rebind. The
            // flag is flipped before the list changes, and getAdapterPosition is read at tap time
            // because inserts and removals above this row shift its index.
            if (child.isExpand()) {
                expandIcon.setImageResource(R.drawable.read_icon_unit_selected);
                contentLayout.setOnClickListener(v -> {
                    child.setExpand(false);
                    collapseChildren(getAdapterPosition(), child);
                });
            } else {
                expandIcon.setImageResource(R.drawable.read_icon_unit_default);
                contentLayout.setOnClickListener(v -> {
                    child.setExpand(true);
                    expandChildren(getAdapterPosition(), child);
                });
            }

        }
    }

}
