/*
 * Message severities; MessageDetail parses them by exact constant name.
 */
package app.model.result.type;

public enum MessageLevel {
    INFO, WARN, ERROR;
}
