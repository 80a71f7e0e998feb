/*
 * Keeps a scroll offset between 0 and limit; scroll applies as much of step as fits and returns
 * the rest.
 */
package app.chart.series;

public class ScrollCursor {
    public int offset;
    public int limit;

    public final int scroll(int step) {
        // 根据 step 的正负决定是向左还是向右滚动
        int leftMax = limit - offset;
        if (step < 0) {
            int leftMax1 = offset;
            leftMax = Math.min(-step, leftMax1);
            offset -= leftMax;
            step += leftMax;
        } else {
            leftMax = Math.min(step, leftMax);
            offset += leftMax;
            step -= leftMax;
        }
        // With offset 2, limit 10 and step -5, offset drops to 0 and -3 is returned.
        return step;
    }
}
