package com.lanrenia.common.http.gsonConvert;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient int: integers, whole numbers written with a fraction ("3.0") and such strings are read
 * as such; null, "" and anything else (fractions, text, objects) read as 0, never as an error.
 */
public class IntegerDefaultto0Adapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case NUMBER:
            case STRING:
                return parse(in.nextString().trim());
            case NULL:
                in.nextNull();
                return 0;
            default:
                in.skipValue();
                return 0;
        }
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(s);
                int i = (int) d;
                return i == d ? i : 0;
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
