/*
 * Converts java.sql.Timestamp to and from JSON by reusing the date adapter's pattern and its
 * number-or-text reading.
 */
package com.garneno.support.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * Gson adapter for java.sql.Timestamp, in the same form as MyDateTypeAdapter.
 */
public class TimestampTypeAdapter implements JsonSerializer<Timestamp>, JsonDeserializer<Timestamp> {

    @Override
    public JsonElement serialize(Timestamp src, Type typeOfSrc, JsonSerializationContext context) {
        // The pattern has no fraction of a second, so milliseconds and nanos are lost on write.
        return new JsonPrimitive(new SimpleDateFormat(MyDateTypeAdapter.FORMAT).format(src));
    }

    @Override
    public Timestamp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A numeric value keeps its milliseconds here.
        return new Timestamp(MyDateTypeAdapter.toMillis(json));
    }
}
