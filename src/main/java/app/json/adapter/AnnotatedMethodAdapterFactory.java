package app.json.adapter;

import app.chart.model2.MethodAnnotation;
import app.util.core.check.CheckException;

import f.c.c.c0;
import f.c.c.d0;
import f.c.c.h0.d_2;
import f.c.c.k_2;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class AnnotatedMethodAdapterFactory implements d0 {
    @Override
    public <T> c0<T> a(k_2 gson, f.c.c.g0.a<T> type) {
        // Interfaces and primitives have no superclass, so the loop never runs for them and the
        // factory returns null.
        Class<?> rawType = type.rawType;

        // go up the class hierarchy to find any method
        // annotated with @MethodAnnotation
        while (rawType != Object.class && rawType.getSuperclass() != null) {
            // Only the first annotated method found wins, searching the most-derived class first.
            // Object's own methods are never searched.
            for (Method method : rawType.getDeclaredMethods()) {
                if (method.isAnnotationPresent(MethodAnnotation.class)) {
                    // Needed so private or package-private annotated methods can still be invoked.
                    method.setAccessible(true);
                    return new MethodInvokingAdapter<>(gson.g(this, type), method);
                }
            }
            rawType = rawType.getSuperclass();
        }

        return null;
    }

    /**
     * After reading, calls the annotated method with no arguments on each non-null result. Writing
     * is passed straight to the delegate.
     */
    public static final class MethodInvokingAdapter<T> extends c0<T> {
        public final c0<T> delegate;
        public final Method method;

        public MethodInvokingAdapter(c0<T> delegate, Method method) {
            this.delegate = delegate;
            this.method = method;
        }

        @Override
        public void c(f.c.c.h0.c_2 out, T value) throws IOException {
            delegate.c(out, value);
        }

        @Override
        public T a(f.c.c.h0.a in) throws d_2, MalformedURLException, UnknownHostException {
            T result = delegate.a(in);
            if (result == null) {
                return null;
            }

            try {
                // invoke wraps anything the method throws in InvocationTargetException, so the
                // cause is unwrapped below. A RuntimeException is rethrown as is, and other causes
                // are wrapped.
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
