/*
 * Two-page settings screen. The constructor builds both index pages. setupViews gives each page
 * its indicator area and the screen view, adds them to a pager and selects the model's index, and
 * selectIndex keeps the pager and checkboxes in step. onEvent enables the apply button from
 * isRefreshable and forwards events to the current page. onDestroyView may force portrait
 * orientation, then detaches pages and listeners.
 */
package app.setting.order;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import app.chart.order.PricingChartFragment;
import app.core.MainApplication;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.state.Named;
import app.state.Resettable;
import app.ui.channel.list.FragmentListAdapter;
import app.ui.setting.chart.ChartSettingFragmentHost;
import app.ui.setting.chart.IndexSettingFragment;
import app.ui.setting.chart.IndexSettingFragmentHost;
import app.ui.view.support.EmptyPageChangeListener;
import app.ui.view.support.ViewUtils;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorArea;
import jp.lightfx.fx.R;

import org.androidannotations.api.builder.FragmentBuilder;

public class SymbolSettingFragment extends ActionController {

    /**
     * Pages must implement this: reset2 casts each page to it, and onEvent passes the event and
     * its arguments to onAction on the current page.
     */
    public interface SymbolSettingListener extends Named, Resettable {
        void onAction(Object trigger, Object... values);
    }

    public final IndexSettingFragment indexAPage;
    public final IndexSettingFragment indexBPage;
    public CompoundButton indexACheckBox, indexBCheckBox;
    public Button refreshButton, hintView;
    public Button applyButton;
    public android.support.v4.view.ViewPager viewPager;
    public EmptyPageChangeListener pageChangeListener;
    public FragmentListAdapter pagerAdapter;

    public SymbolSettingFragment() {
        // pages are created through their generated builders, which supply the arguments bundle
        FragmentBuilder chartBuilder = new ChartSettingFragmentHost.ChartSettingFragmentCreator();
        new ChartSettingFragmentHost().setArguments(chartBuilder.args());
        FragmentBuilder indexABuilder = new IndexSettingFragmentHost.IndexSettingFragmentCreator();
        IndexSettingFragmentHost indexA = new IndexSettingFragmentHost();
        indexA.setArguments(indexABuilder.args());
        indexAPage = indexA;
        FragmentBuilder indexBBuilder = new IndexSettingFragmentHost.IndexSettingFragmentCreator();
        IndexSettingFragmentHost indexB = new IndexSettingFragmentHost();
        indexB.setArguments(indexBBuilder.args());
        indexBPage = indexB;
    }

    @Override
    public void reset2() {
        super.reset2();
        FragmentListAdapter adapter = this.pagerAdapter;
        if (null != adapter) {
            for (GraphSettingModel.IndexType t : GraphSettingModel.IndexType.values()) {
                // pages are looked up by IndexType ordinal, so the enum order must match the order
                // pages are added in setupViews. Every page must implement SymbolSettingListener or
                // this cast fails. A null page is skipped.
                Resettable page = (SymbolSettingListener) adapter.getItem(t.ordinal());
                if (null != page) page.reset2();
            }
        }
    }

    @Override
    public void setupViews() {
        // The apply button starts disabled; onEvent enables it when isRefreshable is true.
        applyButton.setEnabled(false);
        hintView.setVisibility(View.INVISIBLE);
        refreshButton.setText(R.string.bf);
        applyButton.setText(R.string.or);
        indexACheckBox.setText(R.string.oq);
        indexBCheckBox.setText(R.string.oo);
        // Saving goes through PushSettingSaveAction, wrapped in a debounced listener with a 600L
        // interval.
        applyButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L,
                new PushSettingSaveAction(this)));
        viewPager.addOnPageChangeListener(pageChangeListener = new EmptyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the selected position back to the IndexType with that ordinal and selects
                // it with stateChanged true, so the page gets a CREATE event; a position matching
                // no ordinal does nothing. Example: position 1 selects the type whose ordinal is
                // 1.
                for (GraphSettingModel.IndexType t : GraphSettingModel.IndexType.values()) {
                    if (t.ordinal() == position) {
                        selectIndex(t, true);
                        break;
                    }
                }
            }
        });
        GraphSettingScreen v = (GraphSettingScreen) view;
        GraphSettingModel m = getModel();
        // A new adapter is built on each setupViews over the child fragment manager, so the pages
        // are nested under this fragment.
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager());
        indexAPage.indicatorArea = IndicatorArea.A;
        indexAPage.view = v;
        pagerAdapter.items.add(indexAPage);
        indexBPage.indicatorArea = IndicatorArea.B;
        indexBPage.view = v;
        pagerAdapter.items.add(indexBPage);
        viewPager.setAdapter(pagerAdapter);
        // Restores the page stored in the model without sending an event, because stateChanged is
        // false.
        selectIndex(m.indexType, false);
    }

    @Override
    public void onEvent(LifecycleEvent e, Object... args) {
        final boolean refreshable = isRefreshable();
        ViewUtils.setEnabledIfChanged(refreshable, applyButton);
        if (!refreshable) return;
        // Forwards to whichever page the pager shows; a page that does not implement
        // SymbolSettingListener fails this cast.
        SymbolSettingListener view = (SymbolSettingListener) pagerAdapter.getItem(viewPager.getCurrentItem());
        view.onAction(e, args);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GraphSettingModel m = getModel();
        Activity activity = MainApplication.instance.getCurrentActivity();
        // Portrait is forced only when the update state differs from
        // PricingChartFragment.pricingChartScreen and a current activity exists.
        if (m.updateState != PricingChartFragment.pricingChartScreen) {
            if (null != activity) activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // the orientation handling above runs even when there is no view. The teardown below does not.
        if (null == getView()) return;
        // Drops the pages' references to the screen view and removes the listeners that setupViews
        // and view binding installed.
        indexAPage.view = null;
        indexBPage.view = null;
        viewPager.removeOnPageChangeListener(pageChangeListener);
        indexACheckBox.setOnClickListener(null);
        indexBCheckBox.setOnClickListener(null);
        refreshButton.setOnClickListener(null);
        applyButton.setOnClickListener(null);
    }

    public void reloadData() {
        view.isPaused();
    }

    public void selectIndex(GraphSettingModel.IndexType t, boolean stateChanged) {
        // Does nothing once the pager is null, as after MailSettingScreenSymbol.onDestroyView
        // clears its fields.
        if (null == viewPager) return;
        viewPager.setCurrentItem(t.ordinal());
        // Only INDEX_A and INDEX_B are handled: each checks its own checkbox and, when
        // stateChanged is true, sends CREATE through onEvent; any other type only moves the pager.
        switch (t) {
            case INDEX_A:
                indexACheckBox.setChecked(true);
                if (stateChanged) onEvent(LifecycleEvent.CREATE);
                break;
            case INDEX_B:
                indexBCheckBox.setChecked(true);
                if (stateChanged) onEvent(LifecycleEvent.CREATE);
                break;
        }
    }
}
