/*
 * Runnable that lets OrderSettingScreen call isPaused on its view through UiThreadExecutor.
 */
package app.setting.order;

public class OrderSettingRefresher implements Runnable
{
    public final OrderSettingScreen screen;

    public OrderSettingRefresher(OrderSettingScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void run()
    {
        screen.view.isPaused();
    }
}
