/*
 * Dagger members injector that sets the controller field of a PricingSpeedView from a provider,
 * taking whatever instance the provider returns on each call.
 */
package app.chart.order;

import dagger.MembersInjector;

import javax.inject.Provider;

import java.util.Objects;

public final class ControllerInjector implements MembersInjector<PricingSpeedView> {

    public final Provider<PricingSpeedController> controllerProvider;

    public ControllerInjector(Provider<PricingSpeedController> p) {
        controllerProvider = p;
    }

    @Override
    public void injectMembers(PricingSpeedView obj) {
        // A null target fails with a NullPointerException before the provider is asked for
        // anything.
        Objects.requireNonNull(obj, "Cannot inject members into a null reference");
        obj.controller = controllerProvider.get();
    }
}
