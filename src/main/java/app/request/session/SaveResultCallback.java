/*
 * Pair visitor that casts the key to a RemotingResult and passes it to controller.onSaveResult. It
 * then stores the result in holder.value before setResult completes the holder, so waiters see the
 * value. The pair's value is ignored.
 */
package app.request.session;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import app.chart.model2.PairVisitor;
import e.a.a.a.h.e.executor.future.impl.SettableVoidFuture;

public final class SaveResultCallback implements PairVisitor {

    public final ActionController controller;
    public final SettableVoidFuture holder;

    public SaveResultCallback(ActionController controller, SettableVoidFuture holder) {
        this.controller = controller;
        this.holder = holder;
    }

    @Override
    public final void accept(Object key, Object value) {
        RemotingResult result = (RemotingResult) key;
        controller.onSaveResult(result);
        holder.value = result;
        holder.setResult();
    }
}
