package cn.zaldetec.erebor.mid.app.domain.glossary;

/**
 * Zoom level of the chart: the width in pixels that one bar takes, 4 px for S1 up to 36 px for S9.
 */
public enum ChartScale {

    S1(4), S2(8), S3(12), S4(16), S5(20), S6(24), S7(28), S8(32), S9(36);

    private final float width;

    ChartScale(int width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Offset of a bar's middle from its left edge.
     */
    public float getCenter() {
        return width / 2.0f;
    }

    /**
     * Whole bars that fit in the given width: 100 px at S5 gives 5.
     */
    public int count(float width) {
        return (int) (width / this.width);
    }

    /**
     * The level steps away from this one, held within S1 to S9: S5.scale(-2) gives S3,
     * S8.scale(3) gives S9.
     */
    public ChartScale scale(int steps) {
        final ChartScale[] values = values();
        return values[Math.max(0, Math.min(values.length - 1, ordinal() + steps))];
    }
}
