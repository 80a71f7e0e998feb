package app.json.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class JsonBuilder {
    public JsonObject jsonObject = new JsonObject();

    /**
     * Returns this so calls can be chained. A null value is added as JSON null, so the key is never
     * dropped.
     */
    public JsonBuilder addNumber(String key, Number value) {
        jsonObject.addProperty(key, value);
        return this;
    }

    public JsonBuilder addString(String key, String value) {
        jsonObject.addProperty(key, value);
        return this;
    }

    public String toJson(Gson gson) {
        return gson.toJson(jsonObject);
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }
}
