package app.metrics.level;

/**
 * An event that carries a {@link LogLevel}.
 */
public interface Leveled {

    /**
     * Lets recorders accept any enum whose constants report a LogLevel.
     */
    LogLevel getLevel();

}
