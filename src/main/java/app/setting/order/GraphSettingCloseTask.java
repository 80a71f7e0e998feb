package app.setting.order;

import app.bulletin.task.BaseFragment;

/**
 * Navigates back from the session that shows the fragment.
 */
public class GraphSettingCloseTask implements Runnable {
    public final GraphSettingFragment fragment;

    /**
     * Runs the fragment view's isPaused (its back navigation) and ignores the boolean it returns.
     */
    @Override
    public void run() {
        BaseFragment baseFragment = fragment;
        int reserved = GraphSettingFragment.RESERVED;
        baseFragment.view.isPaused();
    }

    public GraphSettingCloseTask(GraphSettingFragment fragment) {
        this.fragment = fragment;
    }
}
