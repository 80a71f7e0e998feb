/*
 * Handles the result of the first news query, which the news tab starts when it becomes visible.
 * The callback acts only when the hosting activity has not finished and the result succeeded. It
 * then passes the model copy to sendRequest and has the page send CREATE to each bulletin type
 * listed in info.
 */
package app.bulletin.heatmap;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import app.request.session.ActionController;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.state.LifecycleEvent;
import app.ui.view.support.ActivityHelper;

import java.util.Set;

public class NewsSaveCallback extends ActionController.BaseCallback {
    public final NewsFragment fragment;
    public final BulletinModel model;
    public final BulletinPage page;

    public NewsSaveCallback(NewsFragment fragment, BulletinPage host, boolean async,
            BulletinModel model, BulletinPage page) {
        host.super(async);
        this.fragment = fragment;
        this.model = model;
        this.page = page;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(RemotingResult result, Object info) {
        // Both conditions must hold; a failed result or a finished activity leaves the page
        // untouched.
        if (!ActivityHelper.isBaseActivityFinished(fragment.activity) && result.isSuccessful()) {
            fragment.sendRequest(model, true);
            // info must be a Set of BulletinType. At runtime only the Set part of the cast is
            // checked, not the element type.
            final Set<BulletinType> types = (Set<BulletinType>) info;
            page.notifyTypes(types, LifecycleEvent.CREATE);
        }
    }

}
