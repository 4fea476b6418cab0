package com.lanrenia.common.http.gsonConvert;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient double: numbers and numeric strings are read as such; null, "" and anything that is
 * not a number read as 0.0, never as an error.
 */
public class DoubleDefault0Adapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        out.value(value);
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case NUMBER:
            case STRING:
                try {
                    return Double.parseDouble(in.nextString().trim());
                } catch (NumberFormatException e) {
                    return 0.0;
                }
            case NULL:
                in.nextNull();
                return 0.0;
            default:
                in.skipValue();
                return 0.0;
        }
    }
}
