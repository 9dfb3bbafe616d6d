/*
 * A Gson TypeAdapter for the JD detail image response. Writing always emits data as an array of
 * strings. Reading is lenient: any field whose value is null is consumed and skipped, data may be
 * an array of strings or a single string, and any other field or shape is skipped. A null
 * top-level value reads as null.
 */
package com.app.bfb.data.json;

import com.app.bfb.entites.JDCommodityDetailImgInfo;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads {"code", "msg", "data"}, where data is a list of image URLs or a single URL.
 */
public class JDCommodityDetailImgInfoTypeAdapter extends TypeAdapter<JDCommodityDetailImgInfo> {

    @Override
    public void write(JsonWriter out, JDCommodityDetailImgInfo value) throws IOException {
        // A null object is written as JSON null, which read below turns back into null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("code").value(value.code);
        out.name("msg").value(value.msg);
        out.name("data").beginArray();
        for (String url : value.data) {
            out.value(url);
        }
        out.endArray();
        out.endObject();
    }

    @Override
    public JDCommodityDetailImgInfo read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        JDCommodityDetailImgInfo info = new JDCommodityDetailImgInfo();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // A null value for any field, including data, is consumed and leaves that field at its
            // default.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else if (name.equals("code")) {
                info.code = in.nextInt();
            } else if (name.equals("msg")) {
                info.msg = in.nextString();
            } else if (name.equals("data") && in.peek() == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                while (in.hasNext()) {
                    // Every array element is read with nextString. Gson's nextString also accepts
                    // numbers as text, but an object or null element throws.
                    info.data.add(in.nextString());
                }
                in.endArray();
            } else if (name.equals("data") && in.peek() == JsonToken.STRING) {
                // A lone string becomes a one-element list, so "data":"a.jpg" reads the same as
                // "data":["a.jpg"].
                info.data.add(in.nextString());
            } else {
                // This covers unknown names and a data value that is neither array nor string,
                // such as an object or a number.
                in.skipValue();
            }
        }
        in.endObject();
        return info;
    }
}
