/*
 * Plain holder for every field ReportPayload encodes. Numeric fields default to -1 and status
 * defaults to the unavailable location code until set.
 */
package app.report;

import android.location.Location;

import java.util.List;
import java.util.Map;

public final class ReportRequest {

    public String apiKey;

    public long startTime = -1;

    public long sessionStartTime = -1;

    public long sessionEndTime = -1;

    public int platform = -1;
    public int dataType = 0;

    public String userId;

    public String appVersion;

    public String sdkVersion;

    public boolean debuggable;
    public Location location;

    public Map<String, String> extraParams;

    public Map<String, String> deviceParams;

    public int frequency = -1;

    public byte reason = -1;

    public boolean limited = false;

    public int status = StatusCodes.LocationStatus.UNAVAILABLE.code;

    public Map<String, EventCount> eventCounts;

    public List<ReportEvent> events;

    public List<String> logs;

    public List<Blob> blobs;

    /**
     * Boxed so that null means no last-success time, which is encoded as a false flag.
     */
    public Long lastSuccess;

    /**
     * Comma-separated text that ReportPayload parses into a count and pairs of long and int
     * values.
     */
    public String rawInfo;
    public int reportCount = -1;
}
