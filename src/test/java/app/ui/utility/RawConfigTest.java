package app.ui.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import app.bulletin.CompanyMenuController;
import app.bulletin.ControllerInjector;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.items.ItemList;
import app.ui.widgets.MenuModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RawConfigTest {

    /**
     * The tab bar and the company menu are read from the raw files by their controllers (which fall back to an
     * empty list on any failure), and every entry's text and icon resolve to a string and an image of the app
     * (checked by id: some strings bear other names in the build).
     */
    @Test
    public void tabsAndMenuAreReadFromRawFiles() {
        Resources res = RuntimeEnvironment.getApplication().getResources();

        // the controllers as the component hands them to the tab screen and the company menu screen
        AppComponent component = (AppComponent) SharedHolder.shared;
        TabController tabs = ((TabScreenMembersInjector) component.tabScreenInjector).controllerProvider.get();
        tabs.doStart();
        assertFalse(tabs.tabs.getEntries().isEmpty());
        for (ItemList.Item item : tabs.tabs.getEntries()) {
            assertFalse(res.getString(item.getTextId()).isEmpty());
            assertNotNull(res.getDrawable(item.getIconId(), null));
            assertNotNull(item.getViewId());
        }

        CompanyMenuController menu = ((ControllerInjector) component.companyMenuInjector).provider.get();
        menu.doStart();
        assertFalse(menu.menuData.getEntries().isEmpty());
        for (MenuModel.MenuItem item : menu.menuData.getEntries()) {
            assertFalse(res.getString(item.getTextId()).isEmpty());
            assertNotNull(res.getDrawable(item.getIconId(), null));
            assertNotNull(item.getViewId());
        }
    }
}
