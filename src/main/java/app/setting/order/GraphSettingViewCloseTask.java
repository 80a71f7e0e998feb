package app.setting.order;

import app.bulletin.task.BaseFragment;

/**
 * Navigates back from the session that shows the fragment.
 */
public class GraphSettingViewCloseTask implements Runnable {
    public final GraphSettingViewFragment fragment;

    /**
     * Runs the fragment view's isPaused (its back navigation) and ignores the boolean it returns.
     */
    @Override
    public void run() {
        BaseFragment baseFragment = fragment;
        int reserved = GraphSettingViewFragment.RESERVED;
        baseFragment.view.isPaused();
    }

    public GraphSettingViewCloseTask(GraphSettingViewFragment fragment) {
        this.fragment = fragment;
    }
}
