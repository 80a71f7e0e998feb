package app.view.zoom.render;

import app.feature.Element;

/**
 * Tools link through chain() and each handles phases and events, reporting the result as a
 * boolean.
 */
public interface Tool {

    /**
     * Doing specific execution during phase
     *
     * @param pane the current phase
     */
    boolean handlePhase(ToolPhase pane);

    /**
     * @param event the event to handle
     */
    boolean handleEvent(Element event);

    /**
     * tool list
     */
    enum ToolType {
        DRAW, WIPE, RESET, SCALE, SETUP, TOUCH, RESIZE, SCROLL, SELECT, REFRESH
    }

    /**
     * chain this tool with next
     *
     * @param next next element of the chain
     */
    Tool chain(Tool next);

    /**
     * return tool type
     *
     * @return tool
     */
    ToolType getType();

    enum ToolPhase {INIT, EVAL, DRAW}
}
