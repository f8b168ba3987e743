/*
 * Renders a knowledge-point tree as an indented list, adding group row types 1001 to 1003 to the
 * parent's check-row type 1004. For each KnowledgeChildren row, convert first lets the parent set
 * the check icon. It then picks a bold font for level 0, an expand or collapse icon for nodes that
 * are not last, and a left margin that grows with the level. A level-0 node whose knowledgeIds
 * contain the id of any selected point gets the themed icon set, so a selection in selectedMap
 * also highlights its top-level ancestor.
 */
package com.allalix.app_tools.error.view.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allalix.app_tools.R;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeChildren;

import java.util.Collection;
import java.util.Iterator;

public class WrongKnowledgePointAdapter extends BaseKnowledgeAdapter {

    /**
     * Width of the add icon, read from the drawable on first use and reused by every later indent
     * calculation.
     */
    int iconWidth = 0;

    public WrongKnowledgePointAdapter() {
        addItemType(1003, R.layout.layout_group_item);
        addItemType(1001, R.layout.layout_group_item);
        addItemType(1002, R.layout.layout_group_item);
    }

    private void setIndent(TextView ticket, int indent) {
        if (iconWidth == 0) {
            Drawable drawable = mContext.getDrawable(R.drawable.app_tools_icon_add);
            iconWidth = drawable.getMinimumWidth();
        }
        // Each level indents by one icon width plus 8dp. For example, with a 48px icon and 8dp
        // mapping to 24px, level 2 gets a left margin of 2 * 72 = 144px, and level 0 gets none.
        int offset = iconWidth + CommonUtils.dpToPx(8.0F);
        ((ViewGroup.MarginLayoutParams)ticket.getLayoutParams()).setMargins(indent * offset,0,0,0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        super.convert(helper, item);
        if (item instanceof KnowledgeChildren) {
            View line = helper.getView(R.id.line);
            int adapterPosition = helper.getAdapterPosition();
            // The divider is hidden only on the first row.
            line.setVisibility(adapterPosition == 0 ? View.GONE : View.VISIBLE);

            KnowledgeChildren children = (KnowledgeChildren) item;
            TextView textNames = helper.getView(R.id.tvName);
            textNames.setTypeface(children.getLevel() == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // knowledgeIds 判断 展开的一级知识点内是否有对应的三级知识点
            boolean isSelectMap = false;
            // Only level-0 nodes with a non-empty id list are checked; every other row keeps
            // isSelectMap false and uses the default icons.
            if (children.getLevel() == 0 && !ListUtils.isEmpty(children.getKnowledgeIds()) && selectedMap != null) {
                Collection<KnowledgeChildren> values = selectedMap.values();
                Iterator<KnowledgeChildren> iterator = values.iterator();
                KnowledgeChildren selectedChildren = null;
                while (iterator.hasNext()){
                    selectedChildren = iterator.next();
                    if (selectedChildren != null){
                        // Stops at the first selected point whose id is in this node's list; the
                        // break keeps a later miss from overwriting the match.
                        isSelectMap = children.getKnowledgeIds().contains(selectedChildren.getId());
                        if (isSelectMap){
                            break;
                        }
                    }
                }
            }

            // Nodes that are not last show the expanded or collapsed icon according to isExpanded;
            // last nodes pass 0 to clear the icon.
            if (!children.isLast()) {
                if (isSelectMap) {
                    helper.setText(R.id.tvName, children.getName());
                    TextView view = helper.getView(R.id.tvName);
                    int pointResource = children.isExpanded() ? R.drawable.app_tools_theme_jiao_hao : R.drawable.app_tools_icon_add;
                    setLeftDrawable(view, pointResource);
                } else {
                    helper.setText(R.id.tvName, children.getName());
                    TextView view = helper.getView(R.id.tvName);
                    int pointResource = children.isExpanded() ? R.drawable.app_tools_default_jiao_hao : R.drawable.app_tools_default_add;
                    setLeftDrawable(view, pointResource);
                }
            } else {
                helper.setText(R.id.tvName, children.getName());
                TextView view = helper.getView(R.id.tvName);
                setLeftDrawable(view, 0);
            }

            // The margin is set on every bind, so a recycled view never keeps the previous row's
            // indent.
            setIndent((TextView) helper.getView(R.id.tvName), children.getLevel());
        }
    }
}
