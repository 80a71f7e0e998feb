/*
 * Holds a touch position path and a visibility flag, both public and mutable.
 */
package app.feature;

import app.input.touch.TouchPosition;

public class Feature {

    public TouchPosition path;
    public boolean visible;

}
