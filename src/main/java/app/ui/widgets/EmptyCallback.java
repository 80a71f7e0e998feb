package app.ui.widgets;

import c.b.g.j.o.j_2;

/**
 * Stateless shared j_2 that SwipeLockableLayout installs once.
 */
public final class EmptyCallback implements j_2 {
    public static final EmptyCallback INSTANCE = new EmptyCallback();
}
