/*
 * Gson factory that handles a polymorphic base type by storing a string label in a named JSON
 * field and mapping it to a registered subtype. The label and subtype maps are filled from outside
 * in matching pairs. create resolves one delegate adapter per subtype and returns an adapter that
 * reads the label to pick a delegate and, on write, finds the label from the value's exact runtime
 * class. maintainType decides whether the label lives inside the subtype's own JSON or is added
 * and stripped here.
 */
package app.json.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    public final Class<?> baseType;
    public final String typeFieldName;
    public final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    public final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();

    /**
     * When set, the label field is read without being removed and must already be present when writing.
     */
    public boolean maintainType;

    public RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }
    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Only the exact base class matches; a subtype requested directly gets null here and so
        // its normal adapter.
        if (type.getRawType() != baseType) {
            return null;
        }

        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>(8);
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>(8);
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            Class<?> value = entry.getValue();
            // getDelegateAdapter skips this factory, so each subtype gets its regular adapter
            // instead of recursing into this one.
            final TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(value));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }

        TypeAdapter<R> runtimeTypeAdapter = new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) {
                // The whole value is parsed into a tree first, since the label field may come
                // after other fields; a non-object value fails in getAsJsonObject.
                JsonElement jsonElement = Streams.parse(in);
                JsonElement labelJsonElement;
                if (maintainType) {
                    labelJsonElement = jsonElement.getAsJsonObject().get(typeFieldName);
                } else {
                    // Without maintainType the label is removed from the tree, so the subtype
                    // delegate never sees it.
                    labelJsonElement = jsonElement.getAsJsonObject().remove(typeFieldName);
                }

                if (labelJsonElement == null) {
                    throw new JsonParseException("clazz: " + baseType + ", field: " + typeFieldName);
                }

                String label = labelJsonElement.getAsString();
                TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label);
                if (delegate == null) {
                    throw new JsonParseException("clazz: " + baseType + ", label: " + label);
                }
                return delegate.fromJsonTree(jsonElement);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                // Lookup uses the exact runtime class, so an unregistered subclass of a registered
                // subtype fails here even though its parent has a label.
                Class<?> srcType = value.getClass();
                String label = subtypeToLabel.get(srcType);
                TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("clazz: " + srcType + ", label: " + label);
                }
                JsonObject jsonObject = delegate.toJsonTree(value).getAsJsonObject();
                if (!maintainType) {
                    // The label is written first, then the delegate's fields in order; with
                    // typeFieldName "type" and label "circle" the output starts
                    // {"type":"circle",...}.
                    JsonObject clone = new JsonObject();

                    // A subtype field already named like the label field would clash with the
                    // added label, so it is refused.
                    if (jsonObject.has(typeFieldName)) {
                        throw new JsonParseException("clazz: " + srcType + ", field: " + typeFieldName);
                    }

                    clone.add(typeFieldName, new JsonPrimitive(label));
                    for (Map.Entry<String, JsonElement> e : (Set<Map.Entry<String, JsonElement>>) jsonObject.entrySet()) {
                        clone.add(e.getKey(), e.getValue());
                    }
                    Streams.write(clone, out);
                } else {

                    if (!jsonObject.has(typeFieldName)) {
                        throw new JsonParseException("clazz: " + srcType + ", field: " + typeFieldName);
                    }

                    Streams.write(jsonObject, out);
                }
            }
        };

        // nullSafe writes and reads JSON null itself, so value.getClass() above never sees null.
        return runtimeTypeAdapter.nullSafe();
    }
}
