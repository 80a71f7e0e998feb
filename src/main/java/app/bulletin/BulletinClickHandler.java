/*
 * Handles clicks on the bulletin page's toggle button through the ValueVisitor callback by asking
 * the owning BulletinPage to dispatch the channel-setting screen.
 */
package app.bulletin;

import android.view.View;

import app.bulletin.task.BaseFragment;
import app.chart.model2.ValueVisitor;
import app.setting.order.ChannelSettingView;

public final class BulletinClickHandler implements ValueVisitor {
    public final BulletinPage bulletinPage;

    public BulletinClickHandler(BulletinPage bulletinPage) {
        this.bulletinPage = bulletinPage;
    }

    @Override
    public final void accept(Object o) {
        BaseFragment bullet = bulletinPage;
        // The argument must be a View; any other object fails this cast before the dispatch
        // happens.
        View v = (View) o;
        // Every click opens ChannelSettingView.KEY with no model.
        bullet.dispatchAction(ChannelSettingView.KEY, null);
    }
}
