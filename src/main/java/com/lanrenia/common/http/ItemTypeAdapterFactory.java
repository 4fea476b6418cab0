/*
 * Gson factory that wraps the adapter of every type to handle the server envelope. An object
 * carrying jsonData, Result and Msg is checked for success. Unless the target is HttpResponse
 * itself, the object is then replaced by its jsonData before normal decoding. Anything else,
 * including arrays, primitives and objects missing a key, is passed to the delegate unchanged.
 */
package com.lanrenia.common.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ItemTypeAdapterFactory implements TypeAdapterFactory {

    public static final String CODE = "Result";
    public static final String MESSAGE = "Msg";
    public static final String RESULTS = "jsonData";

    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        // getDelegateAdapter skips this factory, so the wrapped adapter does the real decoding
        // without recursing back here.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {

            public void write(JsonWriter out, T value) throws IOException {

                delegate.write(out, value);
            }

            public T read(JsonReader in) throws IOException {

                JsonElement jsonElement = elementAdapter.read(in);
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    // All three keys are needed. For example,
                    // {"Result":"1","Msg":"ok","jsonData":{"id":5}} decodes a target type from
                    // {"id":5}, while HttpResponse receives the whole object. A Result other than
                    // "1" throws before either happens.
                    if (jsonObject.has(RESULTS) && jsonObject.has(CODE) && jsonObject.has(MESSAGE)) {
                        GateWayErrorCenter.throwExceptionWhenNotSuccess(jsonObject);
                        if (type.getRawType() != HttpResponse.class && jsonObject.has(RESULTS)) {
                            jsonElement = jsonObject.get(RESULTS);
                        }
                    }
                }
                return delegate.fromJsonTree(jsonElement);//内容解析
            }
        }.nullSafe();
    }
}
