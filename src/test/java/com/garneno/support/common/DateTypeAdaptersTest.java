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

public class DateTypeAdaptersTest {

	static class Row {
		Date day;
		Timestamp at;
	}

	private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new MyDateTypeAdapter())
			.registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter()).create();

	@Test
	public void datesAreReadFromTextOrMillisAndWrittenAsText() {
		Date when = new GregorianCalendar(2024, 2, 5, 14, 7, 9).getTime();
		Row row = gson.fromJson("{\"day\":\"2024-03-05 14:07:09\",\"at\":" + when.getTime() + "}", Row.class);
		assertEquals(when, row.day);
		assertEquals(when.getTime(), row.at.getTime());
		assertEquals("{\"day\":\"2024-03-05 14:07:09\",\"at\":\"2024-03-05 14:07:09\"}", gson.toJson(row));
		assertEquals(when.getTime(), gson.fromJson("{\"at\":\"2024-03-05 14:07:09\"}", Row.class).at.getTime());
		assertThrows(JsonParseException.class, () -> gson.fromJson("{\"day\":\"5 March\"}", Row.class));
		assertThrows(JsonParseException.class, () -> gson.fromJson("{\"at\":\"2024-03-05\"}", Row.class));
	}
}
