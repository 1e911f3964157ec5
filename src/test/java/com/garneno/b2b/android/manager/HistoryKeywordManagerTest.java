package com.garneno.b2b.android.manager;

import static org.junit.Assert.assertEquals;

import com.garneno.b2b.android.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryKeywordManagerTest {

	/** What ActivityLogin does for a user: the user's file, a fresh list, loaded. */
	private static void logInAs(String user) {
		HistoryKeywordManager.SEARCH_HISTORY_FILE_NAME = HistoryKeywordManager.FILE_NAME_HISTORY + user;
		HistoryKeywordManager.savedHistoryKeywordList = new ArrayList<String>();
		HistoryKeywordManager.getInstance().onLoad();
	}

	private static void waitForFile(String file, List<String> expected) throws InterruptedException {
		for (int i = 0; i < 200 && !expected.equals(AppContext.getInstance().readObject(file)); i++)
			Thread.sleep(20);
		assertEquals(expected, AppContext.getInstance().readObject(file));
	}

	@Test
	public void keepsTheNewestTenKeywordsInEachUsersOwnFile() throws Exception {
		HistoryKeywordManager manager = HistoryKeywordManager.getInstance();
		logInAs("anhui");
		manager.saveHistory("板蓝根");
		waitForFile("keyword_historyanhui", List.of("板蓝根"));

		logInAs("demo");
		assertEquals(List.of(), manager.getHistoryKeywordList());
		List<String> expected = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			if (i == 12)
				manager.saveHistory("k5"); // kept already: neither repeated nor moved up
			manager.saveHistory("k" + i);
			expected.add(0, "k" + i);
			waitForFile("keyword_historydemo", expected.subList(0, Math.min(10, i)));
		}
		assertEquals(expected.subList(0, 10), manager.getHistoryKeywordList());
	}
}
