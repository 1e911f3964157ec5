package com.garneno.support.common;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.GregorianCalendar;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void datesGoFromTheScreenToTheServer() {
		assertEquals("2024年03月05日", StringUtils.formatDateToString(new GregorianCalendar(2024, 2, 5).getTime()));
		assertEquals("2024-03-05", StringUtils.convertFormat("2024年03月05日"));
		assertEquals("2024-03-05", StringUtils.convertFormat("2024年3月5日")); // as the date pickers write it
		assertEquals("", StringUtils.convertFormat(""));
		assertEquals("", StringUtils.convertFormat("2024-03-05"));
		assertEquals("2024-03-05 14:07:09",
				StringUtils.convertDateToString(new GregorianCalendar(2024, 2, 5, 14, 7, 9).getTime()));
		assertEquals("2024-03-05 14:07:09", StringUtils.convertTimestampToString(Timestamp.valueOf("2024-03-05 14:07:09.5")));
	}

	@Test
	public void orderStatesAreNumberedOneToEight() {
		assertEquals(1, StringUtils.getOrderStateCode("待总店审核"));
		assertEquals(6, StringUtils.getOrderStateCode("订单已完成"));
		assertEquals(8, StringUtils.getOrderStateCode("订单已取消"));
		assertEquals(0, StringUtils.getOrderStateCode("全部"));
		assertEquals(0, StringUtils.getOrderStateCode(null));
	}
}
