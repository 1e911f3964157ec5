/*
 * Shows each child category's name in a category_three_item row, recycling rows through the public
 * ViewHolder kept in each view's tag. Besides the name view, the holder keeps the category it last
 * showed. getCount and getItem treat a null list as empty.
 */
package com.garneno.b2b.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.b2b.android.R;
import com.garneno.domain.CategoryLevelVoForJsonView;

import java.util.List;

/**
 * Right-hand list of child categories. A null list shows no rows.
 */
public class ProductCategoryThreeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<CategoryLevelVoForJsonView> categoryList;

    /**
     * This class is public because CategoryThreeActivity casts a row's tag to it in its tap
     * listener.
     */
    public static class ViewHolder {
        public TextView category_name;
        /**
         * Rebound on every getView, so after recycling it names the row's current category and not
         * the one first shown in that view.
         */
        public CategoryLevelVoForJsonView category;
    }

    public ProductCategoryThreeAdapter(Context context, List<CategoryLevelVoForJsonView> categoryList) {
        this.categoryList = categoryList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (categoryList != null) ? categoryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (categoryList != null) ? categoryList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHoler;
        // A new row is inflated and tagged with its holder once; after that, recycled rows only
        // rebind the holder's fields.
        if (convertView == null) {
            viewHoler = new ViewHolder();
            convertView = inflater.inflate(R.layout.category_three_item, null);
            viewHoler.category_name = (TextView) convertView.findViewById(R.id.category_name_right);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHolder) convertView.getTag();
        }

        CategoryLevelVoForJsonView category = (CategoryLevelVoForJsonView) getItem(position);
        // Row taps read the category back from the tag.
        viewHoler.category = category;
        viewHoler.category_name.setText(category.getCategoryName());
        return convertView;
    }
}
