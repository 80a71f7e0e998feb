/*
 * Pair visitor that casts the key to a RemotingResult and calls the argument-less
 * controller.onReloadResult. It then stores the result in holder.value and completes the holder
 * with setResult. The pair's value is ignored.
 */
package app.request.session;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import app.chart.model2.PairVisitor;
import e.a.a.a.h.e.executor.future.impl.SettableVoidFuture;

public final class ReloadResultCallback implements PairVisitor {

    public final ActionController controller;
    public final SettableVoidFuture holder;

    public ReloadResultCallback(ActionController controller, SettableVoidFuture holder) {
        this.controller = controller;
        this.holder = holder;
    }

    @Override
    public final void accept(Object key, Object value) {
        RemotingResult result = (RemotingResult) key;
        controller.onReloadResult();
        holder.value = result;
        holder.setResult();
    }
}
