package com.allalix.hfs.feed.adapter;

import com.allalix.hfs.R;
import com.allalix.yxrequest.home.HomeConfigs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Rows of the home configs grid: section titles and content article names. Other rows (banners,
 * ads, operations, theme groups) take an empty cell.
 */
public class ConfigsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public ConfigsAdapter() {
        super(R.layout.item_home_configs_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        String text = "";
        if (item instanceof HomeConfigs.ConfigsTitle) {
            text = ((HomeConfigs.ConfigsTitle) item).getTitle();
        } else if (item instanceof HomeConfigs.Content.ItemsXX) {
            text = ((HomeConfigs.Content.ItemsXX) item).getName();
        }
        helper.setText(R.id.title, text);
    }
}
