/*
 * Keeps a newest-first list of search keywords, persisted through AppContext under
 * SEARCH_HISTORY_FILE_NAME and pushed to UI listeners whenever it changes. onLoad must run before
 * saveHistory, since it reads the size limit and restores the stored list. saveHistory adds a
 * keyword on a background task, trims the oldest entries to the limit, notifies listeners on the
 * UI thread and saves the list; deleteSavedKeywords clears and saves on the calling thread.
 */
package com.garneno.b2b.android.manager;

import android.util.Log;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.ui.listener.OnHistoryKeywordChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class HistoryKeywordManager implements OnLoadListener {

    public static String SEARCH_HISTORY_FILE_NAME = "keyword_history";
    public static String FILE_NAME_HISTORY = "keyword_history";

    private static final HistoryKeywordManager instance;
    protected final String TAG = this.getClass().getName();
    /**
     * Static and assigned in the constructor; the newest keyword sits at index 0 and the oldest at
     * the end.
     */
    public static List<String> savedHistoryKeywordList;

    /**
     * Stays 0 until onLoad reads R.integer.saved_history_items.
     */
    private int savedMaxHistoryItems;


    static {
        instance = new HistoryKeywordManager();
        AppContext.getInstance().addManager(instance);
    }

    public static HistoryKeywordManager getInstance() {
        return instance;
    }

    private HistoryKeywordManager() {
        savedHistoryKeywordList = new ArrayList<String>();
    }

    @Override
    public void onLoad() {
        Log.i(TAG, "OnLoad");
        savedMaxHistoryItems = AppContext.getInstance().getResources().getInteger(R.integer.saved_history_items);
        List<String> localHistoryKeywords = (List<String>) AppContext.getInstance().readObject(SEARCH_HISTORY_FILE_NAME);
        if (localHistoryKeywords != null) {
            // Appended after anything already present, keeping the stored newest-first order.
            savedHistoryKeywordList.addAll(localHistoryKeywords);
        }
    }

    public List<String> getHistoryKeywordList() {
        // A read-only view over the live list, so later changes show through it.
        return Collections.unmodifiableList(savedHistoryKeywordList);
    }

    public void saveHistory(final String keyword) {
        // Duplicates are skipped, so a repeated keyword keeps its old position instead of moving
        // to the front.
        if (!savedHistoryKeywordList.contains(keyword)) {
            AppContext.getInstance().runInBackground(new Runnable() {
                @Override
                public void run() {
                    int curSavedHistoryItems = savedHistoryKeywordList.size();
                    if (curSavedHistoryItems >= savedMaxHistoryItems) {
                        // drop the oldest entries so the new keyword fits
                        int removeSum = curSavedHistoryItems - savedMaxHistoryItems + 1;
                        // With a limit of 10 and 10 entries, removeSum is 1, so index 9 is removed
                        // and adding the new keyword brings the count back to 10.
                        for (int i = 0; i < removeSum; i++) {
                            curSavedHistoryItems--;
                            savedHistoryKeywordList.remove(curSavedHistoryItems);
                        }
                    }
                    savedHistoryKeywordList.add(0, keyword);
                    onKeywordChange();
                    AppContext.getInstance().saveObject((Serializable) savedHistoryKeywordList, SEARCH_HISTORY_FILE_NAME);
                }
            });
        }
    }

    public void deleteSavedKeywords() {
        savedHistoryKeywordList.clear();
        onKeywordChange();
        AppContext.getInstance().saveObject((Serializable) savedHistoryKeywordList, SEARCH_HISTORY_FILE_NAME);
    }

    public void refresh() {
        onKeywordChange();
    }

    private void onKeywordChange() {
        AppContext.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Collection<OnHistoryKeywordChangeListener> listeners =
                        AppContext.getInstance().getUIListeners(OnHistoryKeywordChangeListener.class);
                for (OnHistoryKeywordChangeListener listener : listeners) {
                    listener.onKeywordListChange(Collections.unmodifiableList(savedHistoryKeywordList));
                }
            }
        });
    }
}
