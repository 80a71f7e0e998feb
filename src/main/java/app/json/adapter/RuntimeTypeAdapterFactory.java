package app.json.adapter;

import f.c.c.b0;
import f.c.c.c0;
import f.c.c.d0;
import f.c.c.f0.c0.e_2;
import f.c.c.f0.c0.o;
import f.c.c.f0.w;
import f.c.c.k_2;
import f.c.c.q;
import f.c.c.r;
import f.c.c.t;
import f.c.c.u;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class RuntimeTypeAdapterFactory<T> implements d0 {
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
    public <R> c0<R> a(k_2 gson, f.c.c.g0.a<R> type) {
        // Only the exact base type is handled. Subtypes requested directly are left to other
        // factories.
        if (type.rawType != baseType) {
            return null;
        }

        // Delegates are built from the subtypes registered when this method runs. labelToSubtype
        // and subtypeToLabel must hold the same pairs, or writing finds a delegate with a null
        // label.
        final Map<String, c0<?>> labelToDelegate = new LinkedHashMap<>(8);
        final Map<Class<?>, c0<?>> subtypeToDelegate = new LinkedHashMap<>(8);
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            Class<?> value = entry.getValue();
            final c0<?> delegate = gson.g(this, new f.c.c.g0.a<>(value));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }

        c0<R> runtimeTypeAdapter = new c0<R>() {
            @Override
            public R a(f.c.c.h0.a in) {
                q jsonElement = w.a(in);
                q labelJsonElement;
                // Without maintainType the label is removed, so the subtype delegate never sees
                // the type field.
                if (maintainType) {
                    labelJsonElement = jsonElement.a().t(typeFieldName);
                } else {
                    labelJsonElement = jsonElement.a().a.remove(typeFieldName);
                }

                // A missing type field or an unregistered label fails the read instead of falling
                // back to the base type.
                if (labelJsonElement == null) {
                    throw new u("clazz: " + baseType + ", field: " + typeFieldName);
                }

                String label = labelJsonElement.q();
                c0<R> delegate = (c0<R>) labelToDelegate.get(label);
                if (delegate == null) {
                    throw new u("clazz: " + baseType + ", label: " + label);
                }
                try {
                    return delegate.a(new e_2(jsonElement));
                } catch (IOException e) {
                    throw new r(e);
                }
            }

            @Override
            public void c(f.c.c.h0.c_2 out, R value) throws IOException {
                // The lookup uses the exact runtime class. A subclass of a registered subtype is
                // rejected. A null value fails here at getClass.
                Class<?> srcType = value.getClass();
                String label = subtypeToLabel.get(srcType);
                c0<R> delegate = (c0<R>) subtypeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new u("clazz: " + srcType + ", label: " + label);
                }
                t jsonObject = delegate.b(value).a();
                if (!maintainType) {
                    t clone = new t();

                    // Refuses to write when the delegate output already has a property with the
                    // type field's name.
                    if (jsonObject.a.d(typeFieldName) != null) {
                        throw new u("clazz: " + srcType + ", field: " + typeFieldName);
                    }

                    // The label is put first, so the type field always leads the written object.
                    clone.r(typeFieldName, new f.c.c.w(label));
                    for (Map.Entry<String, q> e : (Set<Map.Entry<String, q>>) jsonObject.s()) {
                        clone.r(e.getKey(), e.getValue());
                    }
                    o.X.c(out, clone);
                } else {

                    // With maintainType the subtype must write the type field itself.
                    if (jsonObject.a.d(typeFieldName) == null) {
                        throw new u("clazz: " + srcType + ", field: " + typeFieldName);
                    }

                    o.X.c(out, jsonObject);
                }
            }
        };

        return new b0(runtimeTypeAdapter);
    }
}
