package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.chart.model2.GenericPair;
import app.customer.identity.LoginPresenter;
import app.customer.response.ResumeResponse;
import app.model.result.ApiResult;
import app.model.session.LoginResponse;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.start.AppRun;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login: the login screen's controller logs in against the stand-in broker and resumes the session. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    @SuppressWarnings("unchecked")
    public void goodPasswordLogsInAndWrongPasswordIsRefused() throws Exception {
        TradeRun.connect();
        LoginPresenter screen = new LoginPresenter();

        GenericPair<RemotingResult, GenericPair<ApiResult<LoginResponse>, ResumeResponse>> wrong =
                (GenericPair) TradeRun.login(screen, "demo", "wrong-password");
        assertFalse("a wrong password logged in: " + wrong.second.first, wrong.second.first.isData());
        assertNull("the session was resumed after a refused login", wrong.second.second);
        assertFalse(screen.controller.accountSession.isActive());

        GenericPair<RemotingResult, GenericPair<ApiResult<LoginResponse>, ResumeResponse>> twoFa =
                (GenericPair) TradeRun.login(screen, "secure", "secure1234");
        assertTrue("a two-factor account was not asked for its code: " + twoFa.second.first,
                twoFa.second.first.isData() && twoFa.second.first.getData().isTwoFa());
        assertNull("the session was resumed before the two-factor code", twoFa.second.second);
        assertFalse(screen.controller.accountSession.isActive());

        GenericPair<RemotingResult, GenericPair<ApiResult<LoginResponse>, ResumeResponse>> good =
                (GenericPair) TradeRun.login(screen, "demo", "demo1234");
        assertEquals(RemotingResult.SUCCESS, good.first);
        assertTrue("login refused: " + good.second.first, good.second.first.isData());
        assertEquals(1001, good.second.first.getData().getCustomerId());
        assertTrue("session not resumed: " + good.second.second, good.second.second != null && good.second.second.isSuccess());
        assertTrue("the app's session is not logged in", screen.controller.accountSession.isActive());
    }
}
