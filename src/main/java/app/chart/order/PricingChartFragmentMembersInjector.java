package app.chart.order;

public final class PricingChartFragmentMembersInjector implements g.a {
    public final h.a.a<ChartController> presenterProvider;

    public PricingChartFragmentMembersInjector(h.a.a<ChartController> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * A non-null target of the wrong type fails at the cast. A null passes the cast and then gets
     * the explicit exception.
     */
    @Override
    public void a(Object target) {
        PricingChartFragment instance = (PricingChartFragment) target;
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked again on each injection.
            instance.presenter = (ChartController)this.presenterProvider.get();
        }
    }
}
