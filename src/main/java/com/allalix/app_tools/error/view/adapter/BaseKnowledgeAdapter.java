/*
 * Keeps a set of selected knowledge points keyed by their map key, and draws a check icon on rows
 * of item type 1004. addKnowledge and removeKnowledge change selectedMap and run their callback
 * only when the map actually changes. convert reads the same map each time a row binds, so callers
 * must refresh rows after a change for the icon to update. Subclasses register more item types and
 * use setLeftDrawable for row icons.
 */
package com.allalix.app_tools.error.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allalix.app_tools.R;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeChildren;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class BaseKnowledgeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    // 保存key为知识点id mapKey ,value为知识点
    protected HashMap<String, KnowledgeChildren> selectedMap = new HashMap<>();

    public BaseKnowledgeAdapter() {
        // Starts with an empty list, so rows arrive through later data calls on the base adapter.
        super(new ArrayList<MultiItemEntity>());
        addItemType(1004, R.layout.layout_child_three_item);
    }

    /**
     * A duplicate mapKey is ignored: the object stored first stays and the callback does not run,
     * so the callback only signals that a new key entered the map.
     */
    public void addKnowledge(KnowledgeChildren knowledge, Function1<KnowledgeChildren, Unit> callback) {
        String mapKey = knowledge.getMapKey();
        // map 里面没有对应的 mapKey 就添加
        if (!selectedMap.containsKey(mapKey)){
            selectedMap.put(mapKey,knowledge);
            if (callback != null){
                callback.invoke(knowledge);
            }
        }
    }

    /**
     * Returns a new list in HashMap iteration order, not selection order, so changing it does not
     * touch selectedMap.
     */
    public List<KnowledgeChildren> getSelectedList() {
        List<KnowledgeChildren> selectedList = new ArrayList<>();
        if (selectedMap != null) {
            Collection<KnowledgeChildren> values = selectedMap.values();
            selectedList.addAll(values);
        }

        return selectedList;
    }

    // 移除知识点
    public void removeKnowledge(String mapKey,Function1<String,Unit> callback) {
        // 存在知识点id
        if (selectedMap.containsKey(mapKey)) {
            // 移除
            selectedMap.remove(mapKey);
            if (callback != null){
                callback.invoke(mapKey);
            }
        }
    }

    /**
     * Returns the live map itself, so any change a caller makes alters what convert shows.
     */
    public HashMap<String, KnowledgeChildren> getSelectedMap() {
        return selectedMap;
    }

    /**
     * A resId of 0 clears all compound drawables. Any other id gets bounds equal to its minimum
     * size, because setCompoundDrawables draws using the drawable's own bounds.
     */
    protected void setLeftDrawable(TextView tv, int resId) {
        if (resId == 0) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = mContext.getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == 1004) {

            // Rows of type 1004 must be KnowledgeChildren, or this cast throws ClassCastException.
            KnowledgeChildren knowledgeChildren = (KnowledgeChildren) item;
            // 显示是否选择
            ImageView ivCheck = helper.getView(R.id.ivCheck);
            // 拿到mapKey
            String mapKey = knowledgeChildren.getMapKey();
            // 包含对应的item id
            if (selectedMap != null && selectedMap.containsKey(mapKey)) {
                ivCheck.setImageResource(R.drawable.app_tools_icon_theme_check);
            } else {
                ivCheck.setImageResource(R.drawable.popup_choose_available);
            }
        }
    }
}
