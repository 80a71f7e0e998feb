package app.jobs;

import static org.junit.Assert.assertEquals;

import app.bulletin.BulletinFragment;
import app.bulletin.BulletinModel;
import app.state.PaymentState;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import app.start.AppRun;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News: the bulletin screen's controller fetches the broker's news, newest first. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void theBulletinScreenLoadsTheNewsNewestFirst() throws Exception {
        TradeRun.connect();
        BulletinFragment screen = new BulletinFragment();
        BulletinModel model = new BulletinModel();
        model.setRecord(screen);
        model.type = BulletinType.NEWS;
        TradeRun.call(() -> {
            screen.presenter.onBeforeExecute(model);
            screen.presenter.prepare(model);
            return null;
        });
        assertEquals("news: " + model.summaries, 7, model.summaries.size());
        assertEquals("Jobs data beat expectations", model.summaries.items.get(0).headline);
        assertEquals("Asian session opens quietly", model.summaries.last().headline);
        assertEquals(PaymentState.FLEDGED, model.statusByType.get(BulletinType.NEWS));
    }
}
