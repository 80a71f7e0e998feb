/*
 * Hosts a position page and a contract page in a view pager, and routes lifecycle events, quote
 * events and trading updates to them. Pages are looked up by ViewMode.ordinal(), so a page index
 * and a mode ordinal are used interchangeably throughout. currentPosition holds the last value
 * given to onPageScrollStateChanged. onEvent uses that value to decide whether only the current
 * page, or every page, receives an event. updateResult sets this fragment as listener on the
 * model's positions and snapshots, and onDestroyed clears those listeners.
 */
package app.trading.order;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import app.trade.snapshot.AccountSnapshot;
import app.chart.event.QuoteEvent;
import app.chart.event.QuoteListener;
import app.ids.calc.position.Position;
import app.trading.snapshot.StateSubscriber;
import app.trading.snapshot.TradingListener;
import app.request.session.ActionController;
import app.trading.order.PortfolioModel.ViewMode;
import app.trade.detail.view.PortfolioContractView;
import app.trade.detail.view.PortfolioContractViewInjected;
import app.trade.detail.view.PortfolioPositionBindingFragment;
import app.trade.detail.view.PortfolioPositionFragment;
import app.trade.view.ItemView;
import app.state.LifecycleEvent;
import app.state.Named;
import app.state.Resettable;
import app.ui.view.support.EmptyPageChangeListener;
import app.ui.pager.SafeViewPager;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;
import org.androidannotations.api.builder.FragmentBuilder;

public class TradeTabFragment extends ActionController
	implements QuoteListener, TradingListener
{
	public final PortfolioPositionFragment firstPresenter;
	public final PortfolioContractView     secondPresenter;

	public SafeViewPager        tabSelector;

	public CompoundButton       firstToggle;
	public CompoundButton       secondToggle;

	public Button               firstButton;
	public Button               secondButton;

	public ItemView             pagerAdapter;
	/**
	 * Stays 0 until the first scroll-state callback; onEvent reads 0 as "address only the current
	 * page".
	 */
	public int currentPosition = 0;

	public TradeTabFragment()
	{
		FragmentBuilder firstCreator = new PortfolioPositionBindingFragment.BinderFactory();
		PortfolioPositionBindingFragment first = new PortfolioPositionBindingFragment();
		first.setArguments(firstCreator.args());
		firstPresenter = first;

		FragmentBuilder secondCreator = new PortfolioContractViewInjected.Builder();
		PortfolioContractViewInjected second = new PortfolioContractViewInjected();
		second.setArguments(secondCreator.args());
		secondPresenter = second;
	}

	@Override
	public void setupViews()
	{
		// The first toggle starts checked and both buttons start hidden.
		firstToggle.setChecked(true);
		firstToggle.setText(R.string.w5);
		secondToggle.setText(R.string.vf);

		firstButton.setVisibility(View.GONE);
		secondButton.setVisibility(View.GONE);

		// The same host view is given to both presenters before they are added as pages.
		final PortfolioFragment view = (PortfolioFragment)this.view;

		pagerAdapter = new ItemView(getChildFragmentManager());

		/**
		 * 将两个Fragment作为PagerAdapter的视图
		 */
		firstPresenter.view = view;
		pagerAdapter.addFragment(tabSelector, firstPresenter, true);
		secondPresenter.view = view;
		pagerAdapter.addFragment(tabSelector, secondPresenter, true);

		// With two pages the limit is 1, so both pages stay alive when off screen.
		tabSelector.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
		tabSelector.setAdapter(pagerAdapter);

		/**
		 * 用于切换合约视图和持仓视图
		 */
		tabSelector.addOnPageChangeListener(new EmptyPageChangeListener()
		{
			@Override
			public void onPageSelected(int state)
			{
				// The page index is matched to a ViewMode by ordinal; an index with no matching
				// mode does nothing. transmit is false, so changing page sends no REFRESH from
				// this point.
				for (ViewMode viewMode : ViewMode.values())
				{
					if (viewMode.ordinal() == state)
					{
						selectTab(viewMode, false);
						break;
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int position)
			{
				// tabSelector.getCurrentItem() is read before currentPosition changes. A current item of 0 selects
				// CONTRACT, and any other value selects POSITION.
				int tempState = tabSelector.getCurrentItem();
				int tempPosition = currentPosition;
				currentPosition = position;

				ViewMode viewMode = tempState == 0 ? ViewMode.CONTRACT : ViewMode.POSITION;

				// Only when both the pager's current item and the new value are 0 is the position
				// page told to reset its contract.
				if (tempState == 0 && position == 0)
				{
					((PortfolioPositionFragment)firstPresenter).resetContract();
				}

				// REFRESH fires only when the value moves away from 0: for example 0→1 triggers
				// it, but 1→2 and 2→0 do not.
				if (tempPosition != position && tempPosition == 0)
				{
					((TradeTabListener)pagerAdapter.getItem(viewMode.ordinal())).onTabEvent(LifecycleEvent.REFRESH);
				}
			}
		});
	}

	@Override
	public void onEvent(LifecycleEvent event, Object... params)
	{
		if (!isRefreshable()) return;

		// At position 0, only the page at tabSelector.getCurrentItem() gets the event. Anywhere else, or when the current item
		// is negative, every page gets it.
		boolean single = currentPosition == 0;
		int index = single ? tabSelector.getCurrentItem() : -1;
		if (index >= 0)
		{
			((TradeTabListener)pagerAdapter.fragments.get(index)).onTabEvent(event, params);
		}
		else
		{
			int count = pagerAdapter.getCount();
			for (int i = 0; i < count; i++)
			{
				((TradeTabListener)pagerAdapter.getItem(i)).onTabEvent(event, params);
			}
		}
	}

	/**
	 * If the pager is not on the mode's page, only the page changes, plus an optional REFRESH. The
	 * toggles are set only when the pager is already on that page.
	 */
	public void selectTab(ViewMode mode, boolean transmit)
	{
		int index = mode.ordinal();
		if (tabSelector.getCurrentItem() != index)
		{
			tabSelector.setCurrentItem(index);
			if (transmit) dispatchTabEvent(mode, LifecycleEvent.REFRESH);
			return;
		}
		
		// POSITION checks firstToggle, and every other mode checks secondToggle.
		switch(mode)
		{
		case POSITION:
			firstToggle.setChecked(true);
			if (transmit) dispatchTabEvent(mode, LifecycleEvent.REFRESH);
			break;
		default:
			secondToggle.setChecked(true);
			if (transmit) dispatchTabEvent(mode, LifecycleEvent.REFRESH);
			break;
		}
	}
	
	/** 直接给某个Tab发送事件
	 * @param mode
	 * @param event
	 * @param params */
	public void dispatchTabEvent(ViewMode mode, LifecycleEvent event, Object... params)
	{
		// The event is dropped when the fragment is not refreshable.
		if (isRefreshable()) ((TradeTabListener)pagerAdapter.getItem(mode.ordinal())).onTabEvent(event, params);
	}

	@Override
	public void onQuoteEvent(QuoteEvent quoteEvent)
	{
		if (!isRefreshable()) return;

		// 重新订阅
		((PortfolioModel)getModel()).resubscribe();
		onEvent(LifecycleEvent.EVENT, quoteEvent);
	}

	@Override
	public void onUpdate(StateSubscriber subscriber)
	{
		if (!isRefreshable()) return;

		// The subscription changes are made on the copy, which is then published through
		// sendRequest(model, true).
		PortfolioModel model = ((PortfolioModel)getModel()).copy();
		Position subscription = model.contracts;
		// If subscriber, its state or the copy's contracts is null, the sync is skipped, but the
		// copy is still resubscribed and sent.
		if (subscription != null && subscriber != null)
		{
			AccountSnapshot position = subscriber.state;
			if (position != null)
			{
				subscription.syncContracts(position.contracts, true);
			}
		}
		// 重新订阅
		model.resubscribe();
		// 发送Model
		sendRequest(model, true);

		onEvent(LifecycleEvent.EVENT, subscriber);
	}

	@Override
	public void updateResult(RemotingResult result)
	{
		PortfolioModel model = getModel();

		// The listeners are attached even when the fragment is not refreshable; onDestroyed detaches
		// them.
		model.positions.listener = this;
		model.snapshots.listener = this;

		// Only pages other than the current one receive CREATE; the current page gets nothing from
		// this method.
		if (isRefreshable())
		{
			int selectIndex = tabSelector.getCurrentItem();
			for (ViewMode viewMode : ViewMode.values())
			{
				if (viewMode.ordinal() != selectIndex)
				{
					((TradeTabListener)pagerAdapter.getItem(viewMode.ordinal())).onTabEvent(LifecycleEvent.CREATE);
				}
			}
		}
	}

	@Override
	public void onResumed()
	{
		final PortfolioModel model = getModel();

		// A null mode leaves the pager where it is; when a mode is set, transmit is false, so no
		// REFRESH is sent.
		if (model.mode != null)
		{
			selectTab(model.mode, false);
		}
	}

	@Override
	public void onDestroyed()
	{
		final PortfolioModel model = getModel();
		// Clears the listeners that updateResult set.
		model.positions.listener = null;
		model.snapshots.listener = null;
	}

	@Override
	public void reset2()
	{
		super.reset2();

		// pagerAdapter is null until setupViews has run; after that, each page is reset through
		// its ViewMode ordinal.
		if (pagerAdapter != null)
		{
			for (ViewMode viewMode : ViewMode.values())
			{
				((TradeTabListener)pagerAdapter.getItem(viewMode.ordinal())).reset2();
			}
		}
	}

	/**
	 * Every page added to pagerAdapter is cast to this interface when it is sent events or reset.
	 */
	public interface TradeTabListener extends Named, Resettable
	{
		void onTabEvent(Object event, Object... params);
	}
}
