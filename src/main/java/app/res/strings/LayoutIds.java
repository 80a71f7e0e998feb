package app.res.strings;

/**
 * Layout ids looked up by field name, like the sibling id classes. The screens look their layouts
 * up through WidgetIds, so no layout is looked up here yet and a lookup finds nothing.
 */
public final class LayoutIds {

    private LayoutIds() {
    }
}
