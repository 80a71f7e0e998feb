package app.cache.company.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorPriority;

import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;

public final class Notice extends BaseModel implements Serializable {

	public long noticeId;
	/**
	 * Boxed Long, so unlike noticeId it can be null.
	 */
	public Long userId;
	public String title;
	public String body;
	public int level;
	public String link;
	public String author;
	public String tag;
	public String source;
	public boolean pinned;
	public IndicatorPriority priority;

	@Override
	public String toString() {
		// Prints only "Notice[]", with no field values.
		return Strings.concat(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public BaseModel newCopy() {
		return copy();
	}

	@Override
	public Notice copy() {
		// Shallow copy. Strings and enums are shared, and a new field has to be added here as
		// well.
		Notice newInstance = new Notice();
		newInstance.noticeId = noticeId;
		newInstance.userId = userId;
		newInstance.title = title;
		newInstance.body = body;
		newInstance.level = level;
		newInstance.link = link;
		newInstance.author = author;
		newInstance.tag = tag;
		newInstance.source = source;
		newInstance.pinned = pinned;
		newInstance.priority = priority;
		return newInstance;
	}
}
