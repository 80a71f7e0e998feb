/*
 * Member injector that sets an AboutFragment's controller from a provider of AboutController.
 */
package app.bulletin;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AboutInjector implements MembersInjector {
        public final Provider<AboutController> provider;

        @Override
        public void injectMembers(final Object target) {
            // A target that is not an AboutFragment fails the cast; a null target passes it and is
            // rejected by requireNonNull.
            final AboutFragment instance = (AboutFragment) target;
            Objects.requireNonNull(instance, "Cannot inject members into a null reference");
            instance.controller = provider.get();
        }

        public AboutInjector(Provider<AboutController> provider) {
            this.provider = provider;
        }
    }
