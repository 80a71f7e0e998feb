/*
 * Dagger members injector for BulletinFragment: it rejects a null instance with
 * NullPointerException, then sets the fragment's presenter to a BulletinController taken from the
 * provider.
 */
package app.bulletin;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Objects;

public final class PresenterInjector implements MembersInjector {

    public final Provider<BulletinController> provider;

    public PresenterInjector(Provider<BulletinController> provider) {
        this.provider = provider;
    }

    @Override
    public void injectMembers(Object instance) {
        BulletinFragment bulletin = (BulletinFragment) instance;
        Objects.requireNonNull(bulletin,
                "Cannot inject members into a null reference");
        bulletin.presenter = this.provider.get();
    }
}
