package app.bulletin;

import java.util.Objects;

public final class ControllerInjector implements g.a {
	public final h.a.a<CompanyMenuController> provider;

	@Override
	public void a(final Object target) {
		final CompanyMenuViewController instance = (CompanyMenuViewController) target;
		Objects.requireNonNull(instance, "Cannot inject members into a null reference");
		instance.controller = provider.get();
	}

	public ControllerInjector(h.a.a<CompanyMenuController> provider) {
		this.provider = provider;
	}
}
