package app.ui.statement.rows;

import android.view.View;

import app.bulletin.TaskType;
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
    Objects.requireNonNull(fragment);
    String title = StringLookup.getString(R.string.ac);
    String message = StringLookup.getString(R.string.ae);
    fragment.startTask(TaskType.WEB_PAGE, new WebPageRequest(fragment.account.getId(), title, message));
  }
}
