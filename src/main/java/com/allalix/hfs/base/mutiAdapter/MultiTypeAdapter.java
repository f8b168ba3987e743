package com.allalix.hfs.base.mutiAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.allalix.yxrequest.feed.enums.FeedCustomType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list whose rows have several types; each type's rows are made by a registered MultiTypeHelper
 * (in registration order). Subclasses say the type of a row (getItemType / getType).
 */
public abstract class MultiTypeAdapter<T> extends RecyclerView.Adapter<MultiViewHolder> {

    protected Context context;
    protected List<T> dataList = new ArrayList<>();
    private LinkedHashMap<Integer, MultiTypeHelper> helperMap = new LinkedHashMap<>();
    private OnMultiTypeAdapterListener onMultiTypeAdapterListener;

    public MultiTypeAdapter(Context context) {
        this.context = context;
    }

    public void registerTypeHelper(int type, MultiTypeHelper helper) {
        helperMap.put(type, helper);
    }

    public void addHelper(int type, MultiTypeHelper helper) {
        registerTypeHelper(type, helper);
    }

    /**
     * Registers the helper of the type at the given place of the registration order (the end
     * when past it); an earlier registration of the type is replaced.
     */
    public void insertTypeHelper(int pos, FeedCustomType type, MultiTypeHelper helper) {
        LinkedHashMap<Integer, MultiTypeHelper> map = new LinkedHashMap<>();
        int i = 0;
        boolean inserted = false;
        for (Map.Entry<Integer, MultiTypeHelper> e : helperMap.entrySet()) {
            if (e.getKey() == type.getCode()) {
                continue;
            }
            if (i == pos) {
                map.put(type.getCode(), helper);
                inserted = true;
            }
            map.put(e.getKey(), e.getValue());
            i++;
        }
        if (!inserted) {
            map.put(type.getCode(), helper);
        }
        helperMap = map;
    }

    /**
     * Place of the type in the registration order, -1 when it has no helper.
     */
    public int indexOfType(FeedCustomType type) {
        int i = 0;
        for (Integer key : helperMap.keySet()) {
            if (key == type.getCode()) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public Map<Integer, MultiTypeHelper> getHelperMap() {
        return helperMap;
    }

    public void setOnMultiTypeAdapterListener(OnMultiTypeAdapterListener listener) {
        this.onMultiTypeAdapterListener = listener;
    }

    public OnMultiTypeAdapterListener getOnMultiTypeAdapterListener() {
        return onMultiTypeAdapterListener;
    }

    public void setData(List<T> data) {
        dataList = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = dataList.size();
        dataList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public List<T> getData() {
        return dataList;
    }

    /**
     * The type of the row at the position (a key of the helpers).
     */
    public int getItemType(int position) {
        return getType(position);
    }

    public int getType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public MultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MultiTypeHelper helper = helperMap.get(viewType);
        if (helper == null) {
            throw new IllegalStateException("no helper for row type " + viewType);
        }
        return helper.createViewHolder(context, parent);
    }

    /**
     * Rows are filled by the subclass, per type (each row type takes its own kind of data).
     */
    @Override
    public void onBindViewHolder(MultiViewHolder holder, int position) {
    }
}
