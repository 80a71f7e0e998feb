/*
 * A plain holder for a text label: area string, position, size, text, type and scale, readable
 * only through getters.
 */
package app.mobile.settings;

public class TextAnnotation {
    private String area;
    private float left;
    private float top;
    private String text;
    private int type;
    private float width;
    private float height;
    /**
     * Scale starts at 6; the other fields start at zero or null.
     */
    private int scale = 6;

    public String getArea() {
        return area;
    }

    public float getHeight() {
        return height;
    }

    public float getLeft() {
        return left;
    }

    public int getScale() {
        return scale;
    }

    public String getText() {
        return text;
    }

    public float getTop() {
        return top;
    }

    public int getType() {
        return type;
    }

    public float getWidth() {
        return width;
    }
}
