/*
 * Records the ids of news items the user has read, in a set that may be null until first needed.
 * markRead creates it lazily, isRead treats a null set as nothing read, and createEmpty and copy
 * both hand back instances whose set is already allocated.
 */
package app.mobile.settings;

import app.cache.company.model.NewsItem;
import app.chart.model2.Copyable;
import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 已读消息。
 */
public class ReadReceipts implements Copyable, Serializable {
    private Set<Long> read;
    private String mobileVersion;

    public ReadReceipts() {
    }

    @Override
    public Object copy() {
        ReadReceipts ret = new ReadReceipts();
        // A null set becomes an empty one, so the copy's set is never null.
        ret.read = this.read == null ? new HashSet<Long>(1) : new HashSet<>(this.read);
        ret.mobileVersion = this.mobileVersion;
        return ret;
    }

    public void markRead(NewsItem news) {
        if (news == null) {
            return;
        }

        if (read == null) {
            read = new HashSet<>(32);
        }

        // Set semantics drop a repeated id, so marking the same item twice has no effect.
        read.add(news.id);
    }

    @Override
    public String toString() {
        // reading the field loads StringUtils
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

    public static ReadReceipts createEmpty() {
        final ReadReceipts self = new ReadReceipts();
        self.read = new HashSet<>(32);
        return self;
    }

    public boolean isRead(long messageId) {
        // The long is boxed to Long, which compares equal to the ids stored by markRead.
        return read != null && read.contains(messageId);
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

}
