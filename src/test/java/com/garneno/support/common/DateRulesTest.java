/*
 * Pins the text forms of dates used by StringUtils and by the two Gson adapters, and StringUtils'
 * mapping from order state names to codes. The adapters read either the "yyyy-MM-dd HH:mm:ss" text
 * or epoch milliseconds, always write that text, and reject other text with JsonParseException.
 */
package com.garneno.support.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/** StringUtils' dates and order states, and the Gson date adapters. */
public class DateRulesTest {
	/**
	 * GregorianCalendar counts months from 0, so 2 is March.
	 */
	private final Date when = new GregorianCalendar(2024, 2, 5, 14, 7, 9).getTime();

	@Test
	public void stringUtils() {
		assertEquals("2024年03月05日", StringUtils.formatDateToString(when));
		assertEquals("2024-03-05", StringUtils.convertFormat("2024年03月05日"));
		assertEquals("2024-03-05", StringUtils.convertFormat("2024年3月5日")); // as the date pickers write it
		assertEquals("", StringUtils.convertFormat(""));
		// convertFormat only takes the 年月日 form. A date already written with dashes gives "", the
		// same as empty input.
		assertEquals("", StringUtils.convertFormat("2024-03-05"));
		assertEquals("2024-03-05 14:07:09", StringUtils.convertDateToString(when));
		// The extra 500 ms is dropped because the text stops at seconds.
		assertEquals("2024-03-05 14:07:09", StringUtils.convertTimestampToString(new Timestamp(when.getTime() + 500)));
		assertEquals(1, StringUtils.getOrderStateCode("待总店审核"));
		assertEquals(8, StringUtils.getOrderStateCode("订单已取消"));
		// "全部" (all) is not a single state and maps to 0.
		assertEquals(0, StringUtils.getOrderStateCode("全部"));
	}

	static class Row {
		Date day;
		Timestamp at;
	}

	@Test
	public void adaptersReadTextOrMillisAndWriteText() {
		Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new MyDateTypeAdapter())
				.registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter()).create();
		// "day" comes as text and "at" as milliseconds, and both must read back to the same
		// instant.
		Row row = gson.fromJson("{\"day\":\"2024-03-05 14:07:09\",\"at\":" + when.getTime() + "}", Row.class);
		assertEquals(when, row.day);
		assertEquals(when.getTime(), row.at.getTime());
		assertEquals("{\"day\":\"2024-03-05 14:07:09\",\"at\":\"2024-03-05 14:07:09\"}", gson.toJson(row));
		assertEquals(when.getTime(), gson.fromJson("{\"at\":\"2024-03-05 14:07:09\"}", Row.class).at.getTime());
		// Text that doesn't match the full date-and-time pattern is refused for both fields,
		// including a date with no time.
		assertThrows(JsonParseException.class, () -> gson.fromJson("{\"day\":\"5 March\"}", Row.class));
		assertThrows(JsonParseException.class, () -> gson.fromJson("{\"at\":\"2024-03-05\"}", Row.class));
	}
}
