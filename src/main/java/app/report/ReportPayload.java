/*
 * Encodes one report's binary body from a ReportRequest in a fixed field order that a reader must
 * follow exactly, and keeps the result in data. Variable-length sections start with a short count
 * or a boolean presence flag. PayloadSerializer stores and reloads that byte array as an int
 * length followed by the raw bytes.
 */
package app.report;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class ReportPayload {

    /**
     * Holds the encoded report bytes; it is null after deserializing a stored length of zero or
     * less.
     */
    public byte[] data;

    public ReportPayload(ReportRequest request) throws IOException {
        DataOutputStream out = null;
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            out = new DataOutputStream(os);
            out.writeShort(12);
            // DataOutputStream.writeUTF throws NullPointerException on null, so apiKey,
            // appVersion, sdkVersion and userId must all be set.
            out.writeUTF(request.apiKey);
            out.writeUTF("");
            out.writeUTF("8010000");
            out.writeLong(request.startTime);
            out.writeLong(request.sessionStartTime);
            out.writeLong(request.sessionEndTime);
            out.writeBoolean(true);
            out.writeByte(0);
            out.writeBoolean(request.debuggable);

            // TextUtils.isEmpty(null) is always true, so both optional string slots encode as a
            // single false flag and writeUTF(null) never runs.
            if (TextUtils.isEmpty(null)) {
                out.writeBoolean(false);
            } else {
                out.writeBoolean(true);
                out.writeUTF(null);
            }

            if (TextUtils.isEmpty(null)) {
                out.writeBoolean(false);
            } else {
                out.writeBoolean(true);
                out.writeUTF(null);
            }

            // Each map is written as a short entry count followed by key and value strings, and a
            // null map writes a count of 0.
            if (request.extraParams == null) {
                out.writeShort(0);
            } else {
                out.writeShort(request.extraParams.size());
                for (Map.Entry<String, String> entry : request.extraParams.entrySet()) {
                    out.writeUTF(entry.getKey());
                    out.writeUTF(entry.getValue());
                }
            }

            if (request.deviceParams == null) {
                out.writeShort(0);
            } else {
                out.writeShort(request.deviceParams.size());
                for (Map.Entry<String, String> entry : request.deviceParams.entrySet()) {
                    out.writeUTF(entry.getKey());
                    out.writeUTF(entry.getValue());
                    // Each device entry carries an extra zero byte after its value, which
                    // extraParams entries do not have.
                    out.writeByte(0);
                }
            }

            out.writeUTF(request.appVersion);
            out.writeUTF(request.sdkVersion);
            out.writeByte(request.platform);
            out.writeByte(request.dataType);
            out.writeUTF(request.userId);

            // --- Location ---
            if (request.location != null) {
                String tag = LocationProvider.TAG;
                out.writeBoolean(true);
                out.writeDouble(IoUtils.orDefault(request.location.getLatitude(), -1));
                out.writeDouble(IoUtils.orDefault(request.location.getLongitude(), -1));
                out.writeFloat(request.location.getAccuracy());
            } else {
                out.writeBoolean(false);
            }

            out.writeInt(request.frequency);
            out.writeByte(request.status);
            out.writeByte(-1);
            out.writeByte(-1);
            out.writeByte(request.reason);

            // Because lastSuccess is a boxed Long, a missing value is written as a false flag and
            // a present one as true followed by the long.
            if (request.lastSuccess == null) {
                out.writeBoolean(false);
            } else {
                out.writeBoolean(true);
                out.writeLong(request.lastSuccess);
            }
            // --- Event counts ---
            if (request.eventCounts == null) {
                out.writeShort(0);
            } else {
                out.writeShort(request.eventCounts.size());
                for (Map.Entry<String, EventCount> e : request.eventCounts.entrySet()) {
                    out.writeUTF(e.getKey());
                    out.writeInt(e.getValue().count);
                }
            }
            if (request.events == null) {
                out.writeShort(0);
            } else {
                out.writeShort(request.events.size());
                for (ReportEvent ev : request.events) {
                    // Each event adds its own pre-encoded bytes with no length prefix, so a reader
                    // must know each event's layout.
                    out.write(ev.toBytes());
                }
            }

            out.writeBoolean(request.limited);
            List<Blob> blobs = request.blobs;
            // The loop counts how many leading blobs fit within 160000 cumulative bytes and stops
            // at the first blob that would go over, so any later smaller blobs are dropped too.
            // With sizes 100000, 50000 and 20000, the running totals are 100000, 150000 and
            // 170000, so limit is 2.
            int limit = 0;
            if (blobs != null) {
                int total = 0;
                for (Blob b : blobs) {
                    total += b.getData().length;
                    if (total > 160000) {
                        break;
                    }
                    limit++;
                }
            }

            out.writeInt(request.reportCount);
            out.writeShort(limit);
            // With null blobs, limit stays 0, so blobs.get is never reached.
            for (int idx = 0; idx < limit; ++idx) {
                Blob blob = blobs.get(idx);
                out.write(blob.getData());
            }

            out.writeInt(0);
            out.writeShort(0);
            out.writeShort(0);
            out.writeShort(0);

            // logs is used without a null check. Each log is written as type byte 2, an int length
            // and the UTF-8 bytes.
            out.writeShort(request.logs.size());
            for (String log : request.logs) {
                byte[] bytes = new byte[0];
                try {
                    // If the encoding lookup fails, the log is sent as an empty byte array.
                    bytes = log.getBytes("UTF8");
                } catch (UnsupportedEncodingException e) {
                }
                out.writeByte(2);
                out.writeInt(bytes.length);
                out.write(bytes);
            }

            // rawInfo is a comma list made of a leading short count and then pairs of long and int
            // values, with short 1 written before each pair. For "2,100,5,200,6" the output is
            // short 2, then 1, 100L, 5, then 1, 200L, 6. An even part count or an empty string
            // falls through to a single short 0, and a bad number throws NumberFormatException,
            // which the IOException handler does not catch.
            String rawInfo = request.rawInfo;
            if (!TextUtils.isEmpty(rawInfo)) {
                String[] parts = rawInfo.split(",");
                if (parts.length % 2 == 1) {
                    out.writeShort(Short.parseShort(parts[0]));
                    for (int i = 1; i < parts.length - 1; i += 2) {
                        out.writeShort(1);
                        out.writeLong(Long.parseLong(parts[i]));
                        out.writeInt(Integer.parseInt(parts[i + 1]));
                    }
                    data = os.toByteArray();
                    // This early return skips the trailing short 0, and finally still closes out.
                    return;
                }
            }

            out.writeShort(0);
            data = os.toByteArray();
        } catch (IOException e) {
            // The stack-trace string is discarded, and the exception is rethrown to the caller.
            Log.getStackTraceString(e);
            throw e;
        } finally {
            IoUtils.close(out);
        }
    }


    /**
     * deserialize uses this constructor, so data stays null until a positive length is read.
     */
    private ReportPayload() {
    }

    public ReportPayload(byte[] bytes) {
        // The caller's array is stored itself, so later changes to it show in data.
        this.data = bytes;
    }

    /**
     * Stored form is an int length followed by the raw bytes. A null data is written as
     * length 0 and is read back as null data.
     */
    public final static class PayloadSerializer implements Serializer {
        @Override
        public final void serialize(OutputStream os, Object obj) throws IOException {
            ReportPayload payload = (ReportPayload) obj;
            // When the stream or the payload is null, nothing is written.
            if (os != null && payload != null) {
                DataOutputStream out = new PayloadOutputStream(this, os);
                int len = payload.data != null ? payload.data.length : 0;
                out.writeInt(len);
                if (len > 0) {
                    out.write(payload.data);
                }
                // The wrapper's close does nothing, so flush is what pushes the bytes to os.
                out.flush();
            }
        }


        @Override
        public final Object deserialize(InputStream is) throws IOException {
            if (is == null) {
                return null;
            }
            DataInputStream in = new PayloadInputStream(this, is);
            ReportPayload payload = new ReportPayload();
            int len = in.readInt();
            // When the length is zero or negative, data is left null. readFully throws
            // EOFException if the stream ends early.
            if (len > 0) {
                byte[] bytes = new byte[len];
                in.readFully(bytes);
                payload.data = bytes;
            }
            return payload;
        }
    }
}
