/*
 * Reloads the push setting panel once the saved option map's result arrives.
 */
package app.setting.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.request.session.ActionController;

public class PushSettingResultCallback extends ActionController.BaseCallback
{

    public final PushSettingPanel owner;


    public PushSettingResultCallback(final PushSettingPanel c_, boolean b){
        // The panel is the enclosing instance of the inner BaseCallback.
        c_.super(b);
        owner = c_;
    }


    @Override
    public void onResult(RemotingResult result, Object model)
    {
        owner.reloadData();
    }
}
