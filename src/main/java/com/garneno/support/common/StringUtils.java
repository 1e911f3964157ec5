package com.garneno.support.common;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class StringUtils {

    /** How the screens show a date, and how their date fields are read back. */
    private static final String DISPLAY_DATE = "yyyy年MM月dd日";
    /** The date the server takes in a query. */
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** Order states in code order: a label's code is its position plus one (1..8). */
    private static final List<String> ORDER_STATES = Arrays.asList("待总店审核", "订单已提交",
            "订单已确认", "正在炼货", "订单已出库", "订单已完成", "订单已删除", "订单已取消");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String formatDateToString(Date date) {
        return new SimpleDateFormat(DISPLAY_DATE).format(date);
    }

    /**
     * "2024年3月5日" gives "2024-03-05". Text that is no such date gives "", which the server takes
     * as no bound.
     */
    public static String convertFormat(String displayDate) {
        try {
            return new SimpleDateFormat(SERVER_DATE).format(new SimpleDateFormat(DISPLAY_DATE).parse(displayDate));
        } catch (ParseException e) {
            return "";
        }
    }

    /** 0 for a label that is not an order state. */
    public static int getOrderStateCode(String orderStateWord) {
        return ORDER_STATES.indexOf(orderStateWord) + 1;
    }

    public static String convertDateToString(Date date) {
        return new SimpleDateFormat(DATE_TIME).format(date);
    }

    public static String convertTimestampToString(Timestamp timestamp) {
        return convertDateToString(timestamp);
    }
}
