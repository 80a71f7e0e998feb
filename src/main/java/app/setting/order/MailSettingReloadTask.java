/*
 * Runnable posted by MailSettingScreen.reloadData that calls isPaused on that screen's view when
 * run.
 */
package app.setting.order;

public class MailSettingReloadTask implements Runnable {

    public final MailSettingScreen screen;

    public MailSettingReloadTask(MailSettingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.view.isPaused();
    }
}
