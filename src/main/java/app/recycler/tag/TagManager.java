package app.recycler.tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the swipeable rows of one list and the id of the row that is swiped open (-1 for none).
 */
public class TagManager {

    public final List<TrackedView> views = new ArrayList<>();

    public long openedId = -1L;

    /**
     * Opening one row closes every other row.
     */
    public void onOpened(TrackedView opened) {
        openedId = opened.tracker == null ? -1L : opened.tracker.id;
        for (TrackedView view : views) {
            if (view != opened) view.close(true, false);
        }
    }

    /**
     * The id of the item a row currently shows; rebinding a row retargets it.
     */
    public class Tracker {
        public long id;

        public Tracker(long id) {
            this.id = id;
        }

        public TagManager getManager() {
            return TagManager.this;
        }
    }

    /**
     * Stored as a row's tag, so a rebound row finds its tracker again.
     */
    public static class TrackerTag {
        public final long id;
        public final Tracker tracker;

        public TrackerTag(long id, Tracker tracker) {
            this.id = id;
            this.tracker = tracker;
        }
    }
}
