/*
 * Converts dates between Gson and text. On write the date is formatted in the device's default
 * time zone. On read a JSON number is taken as is, and text is parsed with the same pattern.
 */
package com.garneno.support.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Gson adapter for java.util.Date: written as "yyyy-MM-dd HH:mm:ss"; read from that text or from
 * epoch milliseconds.
 */
public class MyDateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * Package-private so that TimestampTypeAdapter shares the same pattern.
     */
    static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // A new SimpleDateFormat on each call, because that class is not thread-safe.
        return new JsonPrimitive(new SimpleDateFormat(FORMAT).format(src));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Date(toMillis(json));
    }

    static long toMillis(JsonElement json) {
        JsonPrimitive value = json.getAsJsonPrimitive();
        // A number needs no parsing, e.g. 1500 gives a Date 1.5 seconds after the epoch.
        if (value.isNumber())
            return value.getAsLong();
        try {
            return new SimpleDateFormat(FORMAT).parse(value.getAsString()).getTime();
        } catch (ParseException e) {
            // Wrapping the failure makes Gson report the bad text as a parse error.
            throw new JsonParseException(value.getAsString(), e);
        }
    }
}
