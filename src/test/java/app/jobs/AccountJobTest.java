package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.customer.identity.AccountFragment;
import app.customer.identity.AccountModel;
import app.customer.identity.LoginPresenter;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;

import java.math.BigDecimal;

import app.start.AppRun;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account: the account screen's controller fetches the logged-in account's statement from the broker. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void theAccountScreenGetsTheBalanceOfTheLoggedInAccount() throws Exception {
        TradeRun.connect();
        TradeRun.login(new LoginPresenter(), "demo", "demo1234");
        AccountFragment screen = new AccountFragment();
        AccountModel model = TradeRun.prepare(screen, screen.controller, new AccountModel());
        assertNotNull("no statement fetched", model.account);
        assertEquals(0, new BigDecimal("1000000").compareTo(model.account.balance));
        assertEquals(0, model.account.balance.compareTo(model.account.equity));
        assertEquals(CurrencyCode.USD, model.account.depositCurrency);
    }
}
