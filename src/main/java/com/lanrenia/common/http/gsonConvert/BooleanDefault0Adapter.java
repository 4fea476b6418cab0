package com.lanrenia.common.http.gsonConvert;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient boolean: true, 1, "true" (any case) and "1" read as true; false, 0, null, "" and any
 * other value read as false, never as an error.
 */
public class BooleanDefault0Adapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
            case STRING:
                String s = in.nextString().trim();
                return "true".equalsIgnoreCase(s) || "1".equals(s);
            case NULL:
                in.nextNull();
                return false;
            default:
                in.skipValue();
                return false;
        }
    }
}
