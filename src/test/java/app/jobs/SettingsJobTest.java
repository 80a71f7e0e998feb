package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.di.component.ManagerModule;
import app.invite.InviteStore;
import app.mobile.settings.AccountConfig;
import app.mobile.settings.BulletinSettings;
import app.mobile.settings.IndicatorSettings;
import app.mobile.settings.OrderFlags;
import app.request.session.SaveBundleAction;
import app.request.session.SaveEntityAction;
import app.setting.order.ChannelSettingView;
import app.setting.order.OrderSettingView;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorArea;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.start.AppRun;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Settings: what the settings screens save is read back by a newly made settings store, as after a restart. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    /** The store the app makes at start, made anew over the same preferences. */
    private static InviteStore storeAfterRestart() {
        return new ManagerModule(RuntimeEnvironment.getApplication()).createStorageManager();
    }

    @Test
    public void orderConfirmationSwitchesSavedByTheOrderSettingsScreenPersist() throws Exception {
        OrderSettingView screen = new OrderSettingView();
        OrderFlags flags = new OrderFlags();
        flags.setClose(true);
        flags.setCancel(true);
        new SaveEntityAction(screen.presenter, false, flags).getResult();

        OrderFlags read = storeAfterRestart().findRecord(screen.presenter.accountSession.getAccountId());
        assertEquals(flags, read);
        assertFalse("the open confirmation switched off came back on", read.isOpen());
        assertTrue(read.isClose());
    }

    @Test
    public void channelPushAndChartSettingsPersistUnderTheNamesTheyAreReadBy() throws Exception {
        ChannelSettingView channels = new ChannelSettingView();
        BulletinSettings bulletin = channels.controller.dataStore.getBatch();
        bulletin.findEntry(BulletinType.NEWS).setVisible(false);
        new SaveBundleAction(channels.controller, false, bulletin).getResult();

        // The app's start stores its push token into the same device settings; the screen's change comes after that.
        assertTrue("the start stored no push token", AppRun.runUntil(
                () -> channels.controller.dataStore.getObserver().getToken() != null, 10000));
        AccountConfig device = channels.controller.dataStore.getObserver();
        device.getDevice().setSignalEnabled(true);
        channels.controller.dataStore.registerObserver(device);

        IndicatorSettings chart = channels.controller.dataStore.loadProgress(7L);
        chart.putSelection(IndicatorArea.B, IndicatorType.RSI);
        channels.controller.dataStore.updateProgress(7L, chart);

        InviteStore store = storeAfterRestart();
        assertFalse("hidden news channel shows again", store.getBatch().findEntry(BulletinType.NEWS).isVisible());
        assertTrue("signal push switch lost", store.getObserver().getDevice().isSignalEnabled());
        assertEquals(IndicatorType.RSI, store.loadProgress(7L).getSelection(IndicatorArea.B));
    }
}
