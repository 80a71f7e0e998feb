/*
 * Runnable posted by MailSettingScreenSymbol.reloadData that calls isPaused on that screen's view
 * when run.
 */
package app.setting.order;

public class SymbolSettingReloadTask implements Runnable {

    public final MailSettingScreenSymbol screen;

    public SymbolSettingReloadTask(MailSettingScreenSymbol screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.view.isPaused();
    }
}
