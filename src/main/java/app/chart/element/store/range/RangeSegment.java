/*
 * A mutable axis-aligned rectangle stored as left, top, width and height, from which right,
 * bottom, centres and containment are computed on every call. The offset is subtracted from the
 * height to give the usable height, and visibility is set by the four-value constructor when the
 * size is positive.
 */
package app.chart.element.store.range;

import app.chart.element.Segment;

/// 矩阵区域原型.
public final class RangeSegment implements Segment {

    /**
     * Only these four values are stored; right and bottom are recomputed from them, so changing a
     * field updates every derived getter.
     */
    public float left, top, width, height;

    /// 是否可见
    public boolean visible = false;

    /// 值偏移
    public float offset;

    @Override
    public float getAnchorY() {
        // The vertical anchor is the top edge.
        return top;
    }


    @Override
    public float getOffset() {
        return offset;
    }

    @Override
    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getLeft() {
        return left;
    }

    @Override
    public float getTop() {
        return top;
    }

    @Override
    public float getRight() {
        return left + width;
    }

    @Override
    public float getBottom() {
        return top + height;
    }

    @Override
    public boolean contains(float x, float y) {
        return containsX(x) && containsY(y);
    }

    @Override
    public boolean containsX(float x) {
        // Both edges are inclusive: with left 10 and width 100, x values 10 and 110 are both
        // inside.
        return (x >= left && x <= getRight());
    }

    @Override
    public boolean containsY(float y) {
        return (y >= top && y <= getBottom());
    }

    @Override
    public float getAvailableHeight() {
        // Height left after the offset, e.g. height 200 and offset 30 give 170; an offset above
        // the height makes this negative.
        return height - offset;
    }

    @Override
    public float getCenterX() {
        return left + width / 2;
    }

    @Override
    public float getCenterY() {
        return top + height / 2;
    }

    @Override
    public float getStart() {
        return left;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public String toString() {
        // The brackets stay empty, so instances cannot be told apart by this text.
        return getClass().getSimpleName() + "[" + "]";
    }

    /**
     * All fields stay zero and visible stays false until set directly.
     */
    public RangeSegment() {}

    public RangeSegment(float left, float top, float width, float height) {
        super();
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        // Visible only when both sizes are strictly positive; a zero or negative width or height
        // yields a hidden segment.
        this.visible = (width > 0 && height > 0);
    }

}
