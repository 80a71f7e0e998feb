/*
 * Result callback that calls reloadData on the owning fragment whenever onResult is called; the
 * scoped flag goes to the owner's BaseCallback inner-class constructor.
 */
package app.setting.order;

import app.request.session.ActionController;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

public class SymbolSettingSaveCallback extends ActionController.BaseCallback {


    public final SymbolSettingFragment owner;

    public SymbolSettingSaveCallback(SymbolSettingFragment owner, boolean scoped) {
        owner.super(scoped);
        this.owner = owner;
    }

    @Override
    public void onResult(final RemotingResult r, final Object value) {
        owner.reloadData();
    }
}
