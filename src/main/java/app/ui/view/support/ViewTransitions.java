/*
 * Two abstract bases for Animation2 callbacks, each carrying a public duration of 100 and a delay
 * of 0 that a subclass or caller can change; one requires start and end handlers, the other only a
 * start handler.
 */
package app.ui.view.support;

import android.view.View;

import app.ui.drawable.Animation2;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ViewTransitions {

    public static final Logger LOG = LoggerFactory.getLogger(ViewTransitions.class);

    public static abstract class TransitionCallbacks<V extends View> implements Animation2.AnimationCallbacks<V> {

        public long duration = 100L;
        public long delay = 0L;

        public abstract void onAnimationStart(final Animation2 animation);
        public abstract void onAnimationEnd(final Animation2 animation);
    }

    public static abstract class TransitionStartListener<V extends View> implements Animation2.AnimationStartCallback<V> {

        public long duration = 100L;
        public long delay = 0L;

        public abstract void onAnimationStart(final Animation2 animation);
    }


}
