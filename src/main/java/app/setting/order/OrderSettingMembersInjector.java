/*
 * Dagger members injector that sets a MailSettingPresenter's mailController from the provider,
 * taking a value from the provider on each injectMembers call. A null instance raises
 * NullPointerException instead of being skipped.
 */
package app.setting.order;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OrderSettingMembersInjector implements MembersInjector<MailSettingPresenter>
{
    public final Provider<app.setting.order.MailSettingController> provider;

    public OrderSettingMembersInjector(Provider<app.setting.order.MailSettingController> provider)
    {
        this.provider = provider;
    }

    @Override
    public void injectMembers(MailSettingPresenter instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        else
        {
            instance.mailController = provider.get();
            return;
        }
    }
}
