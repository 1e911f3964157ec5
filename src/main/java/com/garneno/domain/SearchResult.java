/*
 * Serializable page of search hits: a list of SearchResultItem with a total count, begin and end
 * positions and an image path string. It only stores what callers set.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {

	private static final long serialVersionUID = 4295686310235070981L;

	public String getMerchandiseImagePath() {
		return merchandiseImagePath;
	}

	public void setMerchandiseImagePath(String merchandiseImagePath) {
		this.merchandiseImagePath = merchandiseImagePath;
	}

	/**
	 * The count and positions are primitive ints, so an unset value reads as 0 and cannot be told
	 * apart from a real zero.
	 */
	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public int getResultBegin() {
		return resultBegin;
	}

	public void setResultBegin(int resultBegin) {
		this.resultBegin = resultBegin;
	}

	public int getResultEnd() {
		return resultEnd;
	}

	public void setResultEnd(int resultEnd) {
		this.resultEnd = resultEnd;
	}

	/**
	 * Returns the stored list reference, which is null until setResult is called, and changes made
	 * through it affect this object.
	 */
	public List<SearchResultItem> getResult() {
		return result;
	}

	public void setResult(List<SearchResultItem> result) {
		this.result = result;
	}

	private String merchandiseImagePath;
	private int resultCount;
	private int resultBegin;
	private int resultEnd;
	private List<SearchResultItem> result;
}
