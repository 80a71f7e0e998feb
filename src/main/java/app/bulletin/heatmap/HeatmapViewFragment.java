/*
 * Binds the heatmap fragment's views and drives its start-up. onCreateView inflates the layout,
 * and onViewCreated fires onViewChanged through the notifier registered in onCreate. onViewChanged
 * looks up each view, wires the tabs and the seek bar, then calls markStarted. onDestroyView nulls
 * the bound fields, which stops the base dispatchEvent at its heatmapLayout check, and
 * dispatchEvent here defers every event to the UI thread.
 */
package app.bulletin.heatmap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import app.state.LifecycleEvent;
import app.customer.identity.LoginModel;
import app.customer.identity.LoginPresenter;
import app.bulletin.BulletinPage;

import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("unchecked")
public final class HeatmapViewFragment extends BulletinHeatmapFragment
        implements HasViews, OnViewChangedListener {
    public View contentView;
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * A builder that returns this subclass, carrying the builder's arguments.
     */
    static public class Creator extends FragmentBuilder<Creator, BulletinHeatmapFragment> {
        @Override public BulletinHeatmapFragment build() { HeatmapViewFragment fragment = new HeatmapViewFragment(); fragment.setArguments(args); return fragment; }
    }

    public HeatmapViewFragment() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The static field is swapped in only for the duration of super.onCreate, and the previous value
        // is restored afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Registering while this instance's notifier is installed ties onViewChanged to
        // viewChangedNotifier, which onViewCreated fires later.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Passes this fragment as the finder, so every lookup goes through internalFindViewById on
        // contentView.
        viewChangedNotifier.notifyViewChanged(this);
    }

    // runs the event on the UI thread
    @Override
    public void dispatchEvent(LifecycleEvent event, Object... params) {
        // The base method runs later with no delay; its heatmapLayout null check covers a view
        // destroyed in the meantime.
        UiThreadExecutor.runTask("", () -> super.dispatchEvent(event, params), 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before the view is inflated and after onDestroyView clears it.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        contentView = null;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.ci, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the fields after super returns makes dispatchEvent and the base checks treat
        // the fragment as having no view.
        super.onDestroyView();
        contentView = null;
        heatmapToggle = null;
        listToggle = null;
        timeText = null;
        label48h = null;
        label36h = null;
        label24h = null;
        label12h = null;
        labelNow = null;
        timeSeekBar = null;
        highlightView = null;
        actionLayout = null;
        symbolList = null;
        placeholderLayout = null;
        contentLayout = null;
        heatmapLayout = null;
        summaryView = null;
        detailsPanel = null;
        currencyLabel = null;
        currencyIcon = null;
        amountText = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup returns null if the view is absent from the inflated layout, and the base
        // code assumes most of these are present.
        heatmapToggle = finder.internalFindViewById(R.id.il);
        listToggle = finder.internalFindViewById(R.id.im);
        timeText = finder.internalFindViewById(R.id.dc);
        label48h = finder.internalFindViewById(R.id.cv);
        label36h = finder.internalFindViewById(R.id.cw);
        label24h = finder.internalFindViewById(R.id.cx);
        label12h = finder.internalFindViewById(R.id.cy);
        labelNow = finder.internalFindViewById(R.id.cz);
        timeSeekBar = finder.internalFindViewById(R.id.d5);
        highlightView = finder.internalFindViewById(R.id.d9);
        actionLayout = finder.internalFindViewById(R.id.c4);
        symbolList = finder.internalFindViewById(R.id.d2);
        placeholderLayout = finder.internalFindViewById(R.id.d0);
        contentLayout = finder.internalFindViewById(R.id.db);
        heatmapLayout = finder.internalFindViewById(R.id.c5);
        summaryView = finder.internalFindViewById(R.id.cu);
        detailsPanel = finder.internalFindViewById(R.id.d6);
        currencyLabel = finder.internalFindViewById(R.id.d8);
        currencyIcon = finder.internalFindViewById(R.id.d7);
        amountText = finder.internalFindViewById(R.id.da);
        View orderTab = finder.internalFindViewById(R.id.e1);
        View AlertTab = finder.internalFindViewById(R.id.de);
        View ListTab = finder.internalFindViewById(R.id.e3);
        // Dispatches a LoginModel built from the id of the fragment's view field under
        // LoginPresenter.VIEW_KEY.
        if (orderTab != null) {
            orderTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchAction(LoginPresenter.VIEW_KEY,
                            new LoginModel(HeatmapViewFragment.this.view.getId()));
                }
            });
        }
        // Both remaining tabs ask the parent page to present this bulletin type, and do nothing
        // when there is no parent.
        if (AlertTab != null) {
            AlertTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BulletinPage page = (BulletinPage) getParentFragment();
                    if (page != null) {
                        page.presentType(bulletinType);
                    }
                }
            });
        }
        if (ListTab != null) {
            ListTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BulletinPage page = (BulletinPage) getParentFragment();
                    if (page != null) {
                        page.presentType(bulletinType);
                    }
                }
            });
        }
                /* seekBar 重放历史行情*/
        if (timeSeekBar!=null){
            timeSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                boolean fromUser) {
                            // Counts back from the right end: with max 47, progress 47 gives
                            // offset 0 and progress 10 gives 37. Each change then triggers a
                            // REFRESH on the UI thread.
                            timeOffset = Math.max(0, seekBar.getMax() - progress);
                            dispatchEvent(LifecycleEvent.REFRESH);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
        }
        // Called last, so markStarted sees every bound field and listener.
        markStarted();
    }
}
