/*
 * Runnable posted by PushSettingFragment.reloadData; it runs the session's isPaused lookup on the
 * UI thread.
 */
package app.setting.order;

public class PushSettingReloadTask implements Runnable
{

    public final PushSettingFragment fragment;

    public PushSettingReloadTask(final PushSettingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        final PushSettingFragment c_ = fragment;
        c_.view.isPaused();
    }
}
