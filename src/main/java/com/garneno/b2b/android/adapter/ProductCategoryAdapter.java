/*
 * Binds top-level product categories to rows that show a name, a second text line and an image.
 * The second line and the image are chosen by comparing the category name with five string
 * resources; on a match, the row shows that same resource text and its numbered drawable. The
 * bound category is kept in the row's holder, which sits in the view's tag, so code that holds a
 * row view can read which category it shows.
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

public class ProductCategoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<CategoryLevelVoForJsonView> categoryList;

    public ProductCategoryAdapter(Context context, List<CategoryLevelVoForJsonView> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not called.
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
        ViewHolder categoryHolder;
        if (convertView == null) {
            categoryHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.f_main_category_list_item, null);
            categoryHolder.category_name = (TextView) convertView.findViewById(R.id.category_name);
            categoryHolder.category_sm = (TextView) convertView.findViewById(R.id.category_sm);
            categoryHolder.category_image = (ImageView) convertView.findViewById(R.id.category_image);
            convertView.setTag(categoryHolder);
        } else {
            categoryHolder = (ViewHolder) convertView.getTag();
        }

        // getItem returns null only for a null list, which getCount already reports as empty, so
        // category here is the list element at this position.
        final CategoryLevelVoForJsonView category = (CategoryLevelVoForJsonView) getItem(position);
        categoryHolder.category = category;
        categoryHolder.category_name.setText(category.getCategoryName());

        // The names are fetched from resources on every bind, and the branches are exclusive, so
        // the first match wins. When the name matches none of the five, neither view is set, and a
        // recycled row keeps the second line and the image from the category it showed before.
        if (context.getResources().getString(R.string.ca_sm01).equals(category.getCategoryName())) {
            // Sets the very resource text that matched, so the second line repeats the category
            // name.
            categoryHolder.category_sm.setText(R.string.ca_sm01);
            categoryHolder.category_image.setBackgroundResource(R.drawable.ca_image01);
        } else if (context.getResources().getString(R.string.ca_sm02).equals(category.getCategoryName())) {
            categoryHolder.category_sm.setText(R.string.ca_sm02);
            categoryHolder.category_image.setBackgroundResource(R.drawable.ca_image02);
        } else if (context.getResources().getString(R.string.ca_sm03).equals(category.getCategoryName())) {
            categoryHolder.category_sm.setText(R.string.ca_sm03);
            categoryHolder.category_image.setBackgroundResource(R.drawable.ca_image03);
        } else if (context.getResources().getString(R.string.ca_sm04).equals(category.getCategoryName())) {
            categoryHolder.category_sm.setText(R.string.ca_sm04);
            categoryHolder.category_image.setBackgroundResource(R.drawable.ca_image04);
        } else if (context.getResources().getString(R.string.ca_sm05).equals(category.getCategoryName())) {
            categoryHolder.category_sm.setText(R.string.ca_sm05);
            categoryHolder.category_image.setBackgroundResource(R.drawable.ca_image05);
        }

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; its private view fields are still reachable
     * from the adapter because it is nested inside it.
     */
    public static class ViewHolder {
        private TextView category_name;
        private TextView category_sm;
        private ImageView category_image;
        public CategoryLevelVoForJsonView category;
    }
}
