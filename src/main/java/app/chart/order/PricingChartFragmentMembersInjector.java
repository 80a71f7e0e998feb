/*
 * Dagger members injector that sets a PricingChartFragment's presenter, asking the provider for a
 * controller on every call.
 */
package app.chart.order;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PricingChartFragmentMembersInjector implements MembersInjector {
    public final Provider<ChartController> presenterProvider;

    public PricingChartFragmentMembersInjector(Provider<ChartController> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(Object target) {
        PricingChartFragment instance = (PricingChartFragment) target;
        // A null target throws instead of being skipped.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = (ChartController)this.presenterProvider.get();
        }
    }
}
