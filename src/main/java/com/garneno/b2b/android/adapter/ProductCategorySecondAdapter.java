/*
 * Lists second-level categories as a column of names and colors one row as selected. The selected
 * index lives in the static myPosition, which every constructor call overwrites and every instance
 * shares; getView compares each row's position with it. The holder, with the bound category, is
 * kept in the row's tag.
 */
package com.garneno.b2b.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.b2b.android.R;
import com.garneno.domain.CategoryLevelVoForJsonView;

import java.util.List;

public class ProductCategorySecondAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared by all instances, so creating a new adapter moves the highlight in any existing one
     * as well, which shows on their next bind.
     */
    public static int myPosition;
    private LayoutInflater inflater;

    private List<CategoryLevelVoForJsonView> categoryList;

    public static class ViewHolder {
        public TextView category_name;
        public ImageView category_image;
        public CategoryLevelVoForJsonView category;
    }

    public ProductCategorySecondAdapter(Context context,
                                          List<CategoryLevelVoForJsonView> categoryList,
                                          int position) {
        this.context = context;
        this.categoryList = categoryList;
        inflater = LayoutInflater.from(this.context);
        // Passing 2, for example, gives the selected color only to the third row (index 2).
        ProductCategorySecondAdapter.myPosition = position;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHoler;
        if (convertView == null) {
            viewHoler = new ViewHolder();
            convertView = inflater.inflate(R.layout.category_second_left_item, null);
            viewHoler.category_name = (TextView) convertView.findViewById(R.id.category_name_left);
            viewHoler.category_image = (ImageView) convertView.findViewById(R.id.category_image_left);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHolder) convertView.getTag();
        }

        CategoryLevelVoForJsonView category = (CategoryLevelVoForJsonView)getItem(position);
        viewHoler.category = category;
        viewHoler.category_name.setText(category.getCategoryName());
        // Both branches set a color, so a recycled row that was highlighted loses that color when
        // it is rebound to another position.
        if (position == myPosition){
            viewHoler.category_name.setTextColor(context.getResources().getColor(R.color.casecondselected));
        }else{
            viewHoler.category_name.setTextColor(context.getResources().getColor(R.color.casecondenabled));
        }
        return convertView;
    }
}
