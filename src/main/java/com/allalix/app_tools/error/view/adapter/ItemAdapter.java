/*
 * A generic adapter for a single layout that tracks selected items by adapter position in
 * selectedItems. setNewData and setDataWithSelection replace the map before passing the data to
 * the base adapter. convert then hands each row and the map to the supplied converter, and marks
 * the configured views selected when the row's position is a key. setSelectableViewIds must be
 * called before any row binds, because convert loops over that array.
 */
package com.allalix.app_tools.error.view.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.utils.ListUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class ItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public HashMap<Integer,T> selectedItems = new HashMap<Integer, T>();
    private Function3<BaseViewHolder, T,HashMap<Integer,T>, Unit> itemConverter;
    private int[] selectableViewIds;

    public ItemAdapter(int layoutResId,Function3<BaseViewHolder, T,HashMap<Integer,T>, Unit> itemConverter) {
        super(layoutResId);
        selectedItems = new HashMap<Integer,T>();
        this.itemConverter=itemConverter;
    }
    /**
     * A negative or out-of-range position leaves nothing selected, unlike setNewData, which
     * selects the first item.
     */
    public void setDataWithSelection(List<T> data,int seletedPosition) {
        selectedItems = new HashMap<>();
        if (data != null&&seletedPosition>=0&&seletedPosition<data.size()) {
            selectedItems.put(seletedPosition, data.get(seletedPosition));
        }
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, T item) {
        if(itemConverter!=null&&selectedItems!=null){
            itemConverter.invoke(helper,item,selectedItems);
        }
        // Selection is matched against getAdapterPosition, so it follows the row's current
        // position rather than the item object.
        for (int viewId : selectableViewIds) {
            View selectableView = helper.getView(viewId);
            if (selectableView != null) {
                if(selectedItems!=null)
                selectableView.setSelected(selectedItems.containsKey(helper.getAdapterPosition()));
            }
        }
    }
    @Override
    public void setNewData(List<T> data) {
        //default select frist one
        selectedItems = new HashMap<Integer,T>();
        // Null or empty data leaves the new map empty, so nothing is selected.
        if(!ListUtils.isEmpty(data))
            selectedItems.put(0,data.get(0));
        super.setNewData(data);
    }
    /**
     * Walks every value and keeps the last one seen. The setters here leave at most one entry, so
     * this is the single selection; an empty map gives null.
     */
    public T getSelectedItem(){
        T data=null;
        Collection<T> values = selectedItems.values();
        Iterator<T> iterator = values.iterator();
        while (iterator.hasNext()){
            data= iterator.next();
        }
        return data;
    }

    /**
     * Only updates the map and does not rebind rows, so the caller must notify the adapter for the
     * selected state to show. A negative pos is ignored.
     */
    public void setSelectedItem(int pos, T item) {
        if (selectedItems != null && pos >= 0) {
            selectedItems.clear();
            selectedItems.put(pos, item);
        }
    }

    public void setSelectableViewIds(int[] viewIds) {
        this.selectableViewIds = viewIds;
    }
}
