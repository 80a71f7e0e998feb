package app.report;

/**
 * Base for a report record.
 */
public abstract class ReportRecord {

    public String reportId;

    public long timestamp;

    /**
     * The sender drops a record once retryCount exceeds this value.
     */
    public int maxRetries;

    public boolean sent;

    public int retryCount;

    public String sessionKey;
}
