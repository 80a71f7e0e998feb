/*
 * PagerAdapter over a list of fragments. Each fragment is added to the FragmentManager under a
 * name tag on first use and detached, not removed, when its page goes away, so a later visit
 * reattaches the same instance. The pager's update cycle drives it: startUpdate checks the
 * container id, instantiateItem and destroyItem queue work on one shared transaction, and
 * finishUpdate commits that transaction immediately. setPrimaryItem tracks the visible fragment
 * and moves menu visibility and the user-visible hint onto it.
 */
package app.ui.pager;

import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;

import app.bulletin.task.BaseFragment;
import app.state.Named;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends PagerAdapter {

	public final FragmentManager fragmentManager;
	public final List<BaseFragment> fragments;
	/**
	 * Opened lazily by instantiateItem or destroyItem, and cleared after the commit in
	 * finishUpdate.
	 */
	public FragmentTransaction transaction;
	public Fragment primaryItem;

	public TabPagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		this.fragments = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public void startUpdate(ViewGroup container) {
		// Fragments are added by container id, so a container without an id cannot host them.
		if (container.getId() == View.NO_ID)
			throw new IllegalStateException(this+ " requires a view id");
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BaseFragment fragment = fragments.get(position);
		String name = getFragmentName(fragment);
		// Because lookup is by tag, two fragments with the same name share one manager entry, and
		// the instance the manager already holds wins over the list entry.
		BaseFragment existing = (BaseFragment)fragmentManager.findFragmentByTag(name);
		if (transaction == null)
			transaction = fragmentManager.beginTransaction();
		if (existing != null) {
			// Reuse the fragment the manager already holds under this tag
			if (existing.getView() == null)
				transaction.attach(existing);
			fragment = existing;
		} else
			transaction.add(container.getId(), fragment, name);
		// Pages other than the current primary start hidden from the menu and from the
		// user-visible hint.
		if (fragment != primaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null)
			transaction = fragmentManager.beginTransaction();
		BaseFragment fragment = (BaseFragment)object;
		// Detaching keeps the fragment in the manager, so instantiateItem finds it again by tag.
		transaction.detach(fragment);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction == null)
			return;
		// Executes synchronously and allows state loss, so the queued adds, attaches and detaches
		// take effect before the pager continues.
		transaction.commitNowAllowingStateLoss();
		transaction = null;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((BaseFragment)object).getView() == view;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		BaseFragment fragment = (BaseFragment)object;
		if (fragment == primaryItem)
			return;
		if (primaryItem != null) {
			primaryItem.setMenuVisibility(false );
			primaryItem.setUserVisibleHint(false);
		}
		if (fragment != null) {
			fragment.setMenuVisibility(true);
			fragment.setUserVisibleHint(true);
		}
		primaryItem = fragment;
	}
	
	public void addFragment(ViewGroup container, BaseFragment fragment, boolean show) {
		fragments.add(fragment);
		String fragmentName = getFragmentName(fragment);
		// When show is true, the fragment is committed in its own asynchronous transaction, so a
		// later instantiateItem can find it by tag.
		if (show)
			fragmentManager.beginTransaction().add(container.getId(), fragment, fragmentName).commit();
	}

	public BaseFragment getItem(int position) {
		return fragments.get(position);
	}
	
	/**
	 * Named fragments supply their own tag; the others use the class name, so two unnamed
	 * instances of one class collide on the same tag.
	 */
	public String getFragmentName(BaseFragment fragment) {
		return (fragment instanceof Named)
				? ((Named)fragment).getName()
				: fragment.getClass().getName();
	}
}
