/*
 * A rectangular chart region in pixels, with edge and centre getters, point containment tests, a
 * mutable vertical offset and a visibility flag; the Anchor enum names the regions that each
 * Segment can be assigned to.
 */
package app.chart.element;

/// 逻辑分段信息
public interface Segment {

    public float getAnchorY();

    public float getOffset();

    public void setOffset(float offset);

    public float getHeight();

    public float getWidth();

    public float getLeft();

    public float getTop();

    public float getRight();

    public float getBottom();

    public float getAvailableHeight();

    public float getCenterX();

    public float getCenterY();

    public boolean contains(float x, float y);

    public boolean containsX(float x);

    public boolean containsY(float y);

    public float getStart();

    public boolean isVisible();

    /**
     * LayerStore uses these constants as keys of an EnumMap, so each region holds at most one
     * Segment.
     */
    public static enum Anchor {

        /// 主图区
        A,

        /// 副图区
        B,

        /// 指标区
        X,

        /// 主图区 y 轴
        AY,

        /// 副图区 y 轴
        BY
    }

}
