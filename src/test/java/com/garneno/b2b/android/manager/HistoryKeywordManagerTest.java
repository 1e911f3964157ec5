/*
 * Checks that the search-history manager keeps each user's keywords in that user's own file,
 * newest first, at most ten, and that a keyword already kept is neither added again nor moved up.
 * logInAs repeats the login's setup by resetting the manager's static fields. saved waits for the
 * manager's background write and then reads the file back, so each assertion sees what was written
 * to disk.
 */
package com.garneno.b2b.android.manager;

import static org.junit.Assert.assertEquals;

import com.garneno.b2b.android.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryKeywordManagerTest {

	/** What ActivityLogin does for a user: the user's file, a fresh list, loaded. */
	private static void logInAs(String user) {
		// The file name is the prefix plus the user, so "anhui" and "demo" get
		// keyword_historyanhui and keyword_historydemo.
		HistoryKeywordManager.SEARCH_HISTORY_FILE_NAME = HistoryKeywordManager.FILE_NAME_HISTORY + user;
		HistoryKeywordManager.savedHistoryKeywordList = new ArrayList<String>();
		HistoryKeywordManager.getInstance().onLoad();
	}

	/** The file once the manager's background work (one thread) has run. */
	private static Object saved(String file) throws InterruptedException {
		// With one background thread, this countDown runs only after every write queued before it;
		// the await result is not checked, so after five seconds the file is read as it stands.
		CountDownLatch done = new CountDownLatch(1);
		AppContext.getInstance().runInBackground(done::countDown);
		done.await(5, TimeUnit.SECONDS);
		return AppContext.getInstance().readObject(file);
	}

	@Test
	public void keepsTheNewestTenKeywordsInEachUsersOwnFile() throws Exception {
		HistoryKeywordManager manager = HistoryKeywordManager.getInstance();
		logInAs("anhui");
		manager.saveHistory("板蓝根");
		assertEquals(List.of("板蓝根"), saved("keyword_historyanhui"));

		logInAs("demo");
		assertEquals(List.of(), manager.getHistoryKeywordList());
		List<String> expected = new ArrayList<>();
		// Worked example: after i = 11 the file holds k11 down to k2. At 12, saving k5 changes
		// nothing, then k12 pushes out k2, leaving k12 down to k3.
		for (int i = 1; i <= 12; i++) {
			if (i == 12)
				manager.saveHistory("k5"); // kept already: neither repeated nor moved up
			manager.saveHistory("k" + i);
			expected.add(0, "k" + i);
			assertEquals(expected.subList(0, Math.min(10, i)), saved("keyword_historydemo"));
		}
		assertEquals(expected.subList(0, 10), manager.getHistoryKeywordList());
	}
}
