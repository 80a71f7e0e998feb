/*
 * Starts a sentiment reload when the list's pull-to-refresh begins. onAnimationStart copies the
 * presenter's model, shows progress on the parent BulletinPage, and enqueues a SentimentLoadTask
 * under "query.sentiments" on the controller. A RefreshCallback is attached to the result. The
 * list's presenter must be set, and the fragment's component and parent must be a
 * BulletinController and a BulletinPage, or the casts throw.
 */
package app.sentiment.ui;

import android.support.v7.widget.RecyclerView;

import app.bulletin.BulletinController;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.bulletin.SentimentLoadTask;
import app.bulletin.heatmap.RefreshCallback;
import app.bulletin.heatmap.SentimentFragment;
import app.ui.drawable.Animation2;
import app.ui.view.support.ViewTransitions;

public class SentimentRefreshListener extends ViewTransitions.TransitionStartListener<RecyclerView> {
    public final SentimentListView listView;

    public SentimentRefreshListener(SentimentListView listView) {
        super();
        this.listView = listView;
    }

    //==========//==========//==========//==========//==========//
    // TransitionStartListener //
    //==========//==========//==========//==========//==========//


    @Override
    public void onAnimationStart(Animation2 refreshView) {
        SentimentFragment fragment = listView.presenter;
        // The query, the task and the callback all get the copy returned by copy(), not the model
        // object the views read.
        BulletinModel model = fragment.<BulletinModel>getModel().copy();
        BulletinController controller = (BulletinController) fragment.getComponent();
        BulletinPage page = (BulletinPage) fragment.getParentFragment();
        // Progress is shown before the new query is enqueued.
        page.showProgress();

        SentimentLoadTask task = new SentimentLoadTask(controller, true, model, false);
        // The same copied model is passed to the controller as the query model and to
        // RefreshCallback.
        controller.enqueue("query.sentiments", model, controller.tracing, task)
                .addListener(new RefreshCallback(fragment, page, true, model, page));
    }
}
