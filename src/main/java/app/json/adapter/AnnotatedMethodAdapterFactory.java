/*
 * Gson factory that, for any type whose class chain declares a method marked with
 * MethodAnnotation, wraps the normal adapter so the marked method runs on each object read. create
 * finds the method by reflection and pairs it with the delegate adapter in MethodInvokingAdapter.
 * Writing passes straight through, while reading lets the delegate build the object and then
 * invokes the method on it before returning it.
 */
package app.json.adapter;

import app.chart.model2.MethodAnnotation;
import app.util.core.check.CheckException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class AnnotatedMethodAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<?> rawType = type.getRawType();

        // go up the class hierarchy to find any method
        // annotated with @MethodAnnotation
        while (rawType != Object.class && rawType.getSuperclass() != null) {
            for (Method method : rawType.getDeclaredMethods()) {
                if (method.isAnnotationPresent(MethodAnnotation.class)) {
                    method.setAccessible(true);
                    // getDelegateAdapter skips this factory, so the wrapper never wraps itself.
                    return new MethodInvokingAdapter<>(gson.getDelegateAdapter(this, type), method);
                }
            }
            rawType = rawType.getSuperclass();
        }

        return null;
    }

    public static final class MethodInvokingAdapter<T> extends TypeAdapter<T> {
        public final TypeAdapter<T> delegate;
        public final Method method;

        public MethodInvokingAdapter(TypeAdapter<T> delegate, Method method) {
            this.delegate = delegate;
            this.method = method;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            T result = delegate.read(in);
            // A JSON null gives no object to call the method on, so it is returned as is.
            if (result == null) {
                return null;
            }

            try {
                method.invoke(result);
            } catch (Throwable throwable) {
                if (throwable instanceof IllegalAccessException) {
                    throw new CheckException();
                }
                if (throwable.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) throwable.getCause();
                }
                throw new RuntimeException(throwable.getCause());
            }
            return result;
        }
    }

}
