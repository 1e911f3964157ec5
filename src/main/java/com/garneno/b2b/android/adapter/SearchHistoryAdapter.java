/*
 * Shows the saved search keywords from the HistoryKeywordManager singleton, one text row for each.
 * The adapter keeps no copy of its own: every count, item and bind call reads the manager's
 * current list, so after that list changes, calling notifyDataSetChanged is enough.
 */
package com.garneno.b2b.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.b2b.android.R;
import com.garneno.b2b.android.manager.HistoryKeywordManager;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private HistoryKeywordManager manager;

    public class SearchHistoryHolder {
        public TextView keyWordTv;
    }

    public SearchHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        manager = HistoryKeywordManager.getInstance();
    }

    @Override
    public int getCount() {
        // A null keyword list counts as empty; getItem and getView call get() directly and rely on
        // this count.
        List<String> historyKeyWords = manager.getHistoryKeywordList();
        return (historyKeyWords != null) ? historyKeyWords.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return manager.getHistoryKeywordList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchHistoryHolder searchHistoryHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_search_history_item, null);
            searchHistoryHolder = new SearchHistoryHolder();
            searchHistoryHolder.keyWordTv = (TextView) convertView.findViewById(R.id.history_keyword);
            convertView.setTag(searchHistoryHolder);
        } else {
            searchHistoryHolder = (SearchHistoryHolder) convertView.getTag();
        }

        // Reads the list again instead of caching it, so the text matches the position in the list
        // as it is at bind time.
        String history = manager.getHistoryKeywordList().get(position);
        searchHistoryHolder.keyWordTv.setText(history);
        return convertView;
    }
}
