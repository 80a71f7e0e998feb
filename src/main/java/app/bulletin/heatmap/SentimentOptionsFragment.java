package app.bulletin.heatmap;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import app.bulletin.BulletinPage;
import app.bulletin.task.BaseFragment;
import app.customer.identity.LoginModel;
import app.customer.identity.LoginPresenter;
import app.sentiment.ui.SentimentCardView;
import app.sentiment.ui.SentimentListView;
import app.state.LifecycleEvent;

import java.util.HashMap;

import jp.lightfx.fx.R;

/**
 * Concrete view holder for SentimentFragment. It inflates layout d3, binds toggles, presenters and
 * clickable views, then calls markStarted.
 */
public final class SentimentOptionsFragment extends SentimentFragment implements m.a.a.c.a, m.a.a.c.b {

    public View contentView;
    public final m.a.a.c.c_2 viewChangedNotifier = new m.a.a.c.c_2();

    @Override
    public void c0(Bundle bundle) {
        // make this fragment's notifier current while it registers for view-change callbacks
        m.a.a.c.c_2 previousNotifier = m.a.a.c.c_2.b;
        m.a.a.c.c_2.b = viewChangedNotifier;
        m.a.a.c.c_2.b(this);
        super.c0(bundle);
        // The previous notifier is put back after super.c0, so the swap lasts only for this call.
        m.a.a.c.c_2.b = previousNotifier;
    }

    public SentimentOptionsFragment() {
        new HashMap<>();
    }

    @Override
    public void dispatchEvent(final LifecycleEvent event, final Object... args) {
        // dispatchEvent, updateCheckedState and reset2 pass the superclass call to m.a.a.a.a as a
        // Runnable with a zero delay argument instead of calling it directly. Parameters are final
        // so the Runnable can capture them.
        m.a.a.a.a("", new Runnable() {
            @Override
            public void run() {
                SentimentOptionsFragment.super.dispatchEvent(event, args);
            }
        }, 0L);
    }

    @Override
    public void updateCheckedState(final boolean isChecked) {
        // QueryCallback reaches this override, so toggle updates take the same path as events.
        m.a.a.a.a("", new Runnable() {
            @Override
            public void run() {
                SentimentOptionsFragment.super.updateCheckedState(isChecked);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T g(int id) {
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View g0(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The field is cleared first, so every call inflates a fresh layout.
        contentView = null;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.d3, group, false);
        }
        return contentView;
    }

    @Override
    public void reset2() {
        m.a.a.a.a("", new Runnable() {
            @Override
            public void run() {
                SentimentOptionsFragment.super.reset2();
            }
        }, 0L);
    }

    @Override
    public void i0() {
        // After this, dispatchEvent returns early because listPresenter is null.
        super.i0();
        contentView = null;
        positiveButton = null;
        negativeButton = null;
        containerLayout = null;
        listPresenter = null;
        detailPresenter = null;
    }

    @Override
    public void j(m.a.a.c.a views) {
        // All lookups happen before markStarted, which reads these fields.
        positiveButton = (CompoundButton) views.g(R.id.il);
        negativeButton = (CompoundButton) views.g(R.id.im);
        containerLayout = (ConstraintLayout) views.g(R.id.eh);
        listPresenter = (SentimentCardView) views.g(R.id.eb);
        detailPresenter = (SentimentListView) views.g(R.id.ei);
        View loginView = views.g(R.id.e1);
        View bulletinView = views.g(R.id.de);
        View bulletinView2 = views.g(R.id.e3);
        // Click listeners are attached only to views the layout actually contains.
        if (loginView != null) {
            loginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseFragment fragment = SentimentOptionsFragment.this;
                    // The login route carries the current account's id.
                    fragment.navigate(LoginPresenter.ROUTE, new LoginModel(fragment.account.getId()));
                }
            });
        }
        if (bulletinView != null) {
            bulletinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SentimentOptionsFragment fragment = SentimentOptionsFragment.this;
                    BulletinPage page = (BulletinPage) fragment.R();
                    // Does nothing when R() gives no page.
                    if (page != null) {
                        page.openBulletin(fragment.bulletinType);
                    }
                }
            });
        }
        // Opens the same bulletin type as bulletinView.
        if (bulletinView2 != null) {
            bulletinView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SentimentOptionsFragment fragment = SentimentOptionsFragment.this;
                    BulletinPage page = (BulletinPage) fragment.R();
                    if (page != null) {
                        page.openBulletin(fragment.bulletinType);
                    }
                }
            });
        }
        markStarted();
    }

    @Override
    public void w0(View view, Bundle bundle) {
        // Uses this fragment's own notifier, the one installed during c0.
        viewChangedNotifier.a(this);
    }

    public static class OptionsModule extends m.a.a.b.b<OptionsModule, SentimentFragment> {}

}
