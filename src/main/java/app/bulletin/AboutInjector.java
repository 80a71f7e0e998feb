package app.bulletin;

import java.util.Objects;

public final class AboutInjector implements g.a {
        public final h.a.a<AboutController> provider;

        @Override
        public void a(final Object target) {
            final AboutFragment instance = (AboutFragment) target;
            Objects.requireNonNull(instance, "Cannot inject members into a null reference");
            instance.controller = provider.get();
        }

        public AboutInjector(h.a.a<AboutController> provider) {
            this.provider = provider;
        }
    }
