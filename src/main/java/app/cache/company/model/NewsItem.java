/*
 * Holds one news entry and builds an independent NewsItem from it field by field.
 */
package app.cache.company.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.NewsPriority;

import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;

public final class NewsItem extends BaseModel implements Serializable {

	public long id;
	public long timestamp;
	public String headline;
	public String summary;
	public int version;
	public String provider;
	public NewsPriority priority;

	@Override
	public String toString() {
		return Strings.concat(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public BaseModel newCopy() {
		return copy();
	}

	@Override
	public NewsItem copy() {
		NewsItem newInstance = new NewsItem();
		newInstance.id = id;
		newInstance.timestamp = timestamp;
		newInstance.headline = headline;
		newInstance.summary = summary;
		newInstance.version = version;
		newInstance.provider = provider;
		newInstance.priority = priority;
		return newInstance;
	}
}
