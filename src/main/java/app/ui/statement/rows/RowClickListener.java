/*
 * Handles clicks on the statement's ENDS row: it takes the adapter's current host fragment, looks
 * up two localized strings and dispatches a WebPageRequest under ViewIds.ACCOUNT.
 */
package app.ui.statement.rows;

import android.view.View;

import view.registry.ViewIds;
import app.bulletin.task.BaseFragment;
import app.strings.StringLookup;
import app.ui.utility.WebPageRequest;

import java.util.Objects;

import jp.lightfx.fx.R;

public final class RowClickListener implements View.OnClickListener {
  public final RowAdapter owner;

  public RowClickListener(RowAdapter adapter) {
    this.owner = adapter;
  }

  @Override
  public final void onClick(View view) {
    BaseFragment fragment = owner.host;
    // The host is read at click time; if it has been cleared, requireNonNull throws a
    // NullPointerException.
    Objects.requireNonNull(fragment);
    String title = StringLookup.getString(R.string.ac);
    String message = StringLookup.getString(R.string.ae);
    fragment.dispatchAction(ViewIds.ACCOUNT, new WebPageRequest(fragment.view.getId(), title, message));
  }
}
