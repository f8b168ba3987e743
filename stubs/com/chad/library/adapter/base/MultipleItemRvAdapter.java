// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): MultipleItemRvAdapter, a BaseQuickAdapter whose
// rows are laid out and bound by item providers, one provider per view type.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** Registers the providers; call it once the subclass's own fields are set. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    /** The view type of an item; a provider whose viewType() equals it binds the row. */
    protected abstract int getViewType(T t);

    /** Adds the providers to mProviderDelegate. */
    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @SuppressWarnings("unchecked")
    private BaseItemProvider<T, V> provider(int viewType) {
        BaseItemProvider<T, V> provider = (BaseItemProvider<T, V>) mProviderDelegate.getProvider(viewType);
        if (provider == null) throw new IllegalStateException("no provider registered for view type " + viewType);
        provider.mContext = mContext;
        provider.mData = mData;
        return provider;
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, provider(viewType).layout());
    }

    @Override
    protected void convert(final V helper, final T item) {
        final BaseItemProvider<T, V> provider = provider(helper.getItemViewType());
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.convert(helper, item, position);
        if (getOnItemClickListener() == null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int now = helper.getLayoutPosition();
                    if (now == RecyclerView.NO_POSITION) return;
                    provider.onClick(helper, item, now - getHeaderLayoutCount());
                }
            });
        }
    }

    @Override
    protected void convertPayloads(V helper, T item, List<Object> payloads) {
        provider(helper.getItemViewType()).convertPayloads(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount(), payloads);
    }
}
