package app.json.adapter;

import f.c.c.k_2;
import f.c.c.r;
import f.c.c.s;
import f.c.c.t;
import f.c.c.w;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Objects;

public class JsonBuilder {
    public t jsonObject = new t();

    /**
     * Returns this so calls can be chained. A null value still calls r with the key, using s.a, so
     * the key is never dropped.
     */
    public JsonBuilder addNumber(String key, Number value) {
        t object = jsonObject;
        if (value == null) {
            object.r(key, s.a);
        } else {
            object.r(key, new w((Object) value));
        }
        return this;
    }

    public JsonBuilder addString(String key, String value) {
        t object = jsonObject;
        if (value == null) {
            object.r(key, s.a);
        } else {
            object.r(key, new w((Object) value));
        }
        return this;
    }

    public String toJson(k_2 gson) {
        t object = jsonObject;
        // Fails fast on a null gson before the writer is created.
        Objects.requireNonNull(gson);
        StringWriter writer = new StringWriter();
        try {
            gson.j(object, gson.h(writer));
        } catch (IOException e) {
            // toJson declares no checked exceptions, so the IOException is rethrown wrapped in r.
            throw new r(e);
        }
        return writer.toString();
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }
}
