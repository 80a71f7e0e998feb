/*
 * Handles a tap on a SelectableAdapter row. When the presenter's account session is inactive, it
 * shows a message through the parent BulletinPage; otherwise it passes the full news list and the
 * tapped position to CompanyNewsPage.
 */
package app.bulletin.ui;

import android.view.View;

import app.bulletin.BulletinPage;
import app.bulletin.CompanyNewsModel;
import app.bulletin.CompanyNewsPage;
import app.bulletin.task.BaseFragment;
import app.cache.company.model.NewsItem;
import app.request.session.AbstractTransferTask;
import app.request.session.ActionController;
import app.ui.view.support.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import jp.lightfx.fx.R;

public class SubmitClickListener extends ViewUtils.DebouncedClickListener {
  public final SelectableAdapter adapter;
  public final int position;
  public SubmitClickListener(final SelectableAdapter adapter, final int position) {
    this.adapter = adapter;
    this.position = position;
  }
  @Override public void dispatchClick(final View view) {
    BaseFragment presenter = adapter.presenter;
    int position = this.position;
    List<SelectableItem> items = adapter.items;
    // Both casts require the presenter to sit inside a BulletinPage and its component to be an
    // AbstractTransferTask.
    ActionController ac = (BulletinPage)presenter.getParentFragment();
    AbstractTransferTask tt = (AbstractTransferTask)presenter.getComponent();
    if(!tt.accountSession.isActive()) {
      app.session.model.Record.RecordIdentity id = presenter.view.getId();
      ac.showMessage(id, R.string.fv);
    }else {
      int size = items.size();
      // Each row's NewsItem is copied in adapter order, so position still indexes the tapped item
      // in lst; tapping the third row, for example, passes 2 together with the whole list.
      List<NewsItem> lst = new ArrayList<>(size);
      for(SelectableItem si : items) {
        lst.add(si.item);
      }
      CompanyNewsModel value = new CompanyNewsModel(position, lst);
      presenter.dispatchAction(CompanyNewsPage.screenKey, value);
    }
  }
}
