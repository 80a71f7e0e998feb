/*
 * Holds one notice entry and copies it field by field for callers that need an instance of their
 * own.
 */
package app.cache.company.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorPriority;

import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;

public final class Notice extends BaseModel implements Serializable {

	public long noticeId;
	/**
	 * This field is boxed, so it can be null, unlike the boolean field named timestamp further
	 * down.
	 */
	public Long time;
	public String title;
	public String value;
	public int version;
	public String provider;
	public String currency;
	public String previous;
	public String predicted;
	public boolean timestamp;
	public IndicatorPriority priority;

	@Override
	public String toString() {
		return Strings.concat(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public BaseModel newCopy() {
		return copy();
	}

	@Override
	public Notice copy() {
		Notice newInstance = new Notice();
		newInstance.noticeId = noticeId;
		newInstance.time = time;
		newInstance.title = title;
		newInstance.value = value;
		newInstance.version = version;
		newInstance.provider = provider;
		newInstance.currency = currency;
		newInstance.previous = previous;
		newInstance.predicted = predicted;
		newInstance.timestamp = timestamp;
		newInstance.priority = priority;
		return newInstance;
	}
}
