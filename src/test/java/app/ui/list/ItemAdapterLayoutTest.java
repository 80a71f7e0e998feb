/*
 * Builds rows of two adapters in a context themed with the app's style and checks the views their
 * holders keep: ItemAdapter rows from a PageSet whose selectedIndex marks one row, and a
 * ChannelAdapter row created under a RecyclerView.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.pagecache.model.BitmapEntry;
import app.pagecache.model.PageSet;
import app.ui.channel.list.ChannelAdapter;

import jp.lightfx.fx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemAdapterLayoutTest {

    /**
     * Rows of the symbol dropdown and of the channel settings list inflate from the app's layouts under its theme,
     * with the views the adapters look up; the dropdown marks the selected row.
     */
    @Test
    public void adaptersInflateTheirRows() {
        // Wrapping the Application in AppTheme lets the row layouts resolve theme attributes as
        // they would inside the app.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

        PageSet page = new PageSet();
        page.entries.add(new BitmapEntry("USD/JPY", null, null));
        page.entries.add(new BitmapEntry("EUR/USD", null, null));
        // Index 1 is EUR/USD, so the second row must come out selected and the first must not.
        page.selectedIndex = 1;
        ItemAdapter items = new ItemAdapter(context);
        items.replaceData(page);
        ListView list = new ListView(context);
        View first = items.getView(0, null, list);
        View second = items.getView(1, null, list);
        // getView keeps its holder as the row's tag; reading it back checks that the label and
        // icon were looked up.
        ItemAdapter.ViewHolder holder = (ItemAdapter.ViewHolder) second.getTag();
        assertEquals("EUR/USD", holder.label.getText().toString());
        assertNotNull(holder.icon);
        assertTrue(second.isSelected());
        assertFalse(first.isSelected());
        // Handing the first row back as convertView must return that same view, so the row is
        // reused instead of inflated again.
        assertSame(first, items.getView(0, first, list));

        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets null, so creating a row must not touch that argument; the RecyclerView
        // with a layout manager serves as the inflation parent.
        ChannelAdapter.ChannelViewHolder row = new ChannelAdapter(null).createViewHolder(parent);
        assertNotNull(row.title);
        assertNotNull(row.toggle);
        assertTrue(row.container instanceof FrameLayout);
    }
}
