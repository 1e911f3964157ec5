/*
 * Serializable holder for the pagination state of a list view: target names, page size and count,
 * the total count, the current page, begin and end bounds, a skip window, navigation flags, and
 * the page numbers of the current skip as an array and as a string. The class computes nothing.
 * Whatever builds it must set every value, and it must keep them consistent, for example canGoNext
 * against currentPage and pageCount. Every accessor reads or writes one field directly.
 */
package com.garneno.domain;

import java.io.Serializable;

public class OrderPagination implements Serializable {

	private static final long serialVersionUID = 3348800166086847275L;

	/**
	 * Leaves every field null, including the Boolean flags, so an unset flag is null rather than
	 * false.
	 */
	public OrderPagination() {
		super();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getQueryString() {
		return queryString;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	public String getPageSizeTarget() {
		return pageSizeTarget;
	}

	public void setPageSizeTarget(String pageSizeTarget) {
		this.pageSizeTarget = pageSizeTarget;
	}

	public String getSkipSizeTarget() {
		return skipSizeTarget;
	}

	public void setSkipSizeTarget(String skipSizeTarget) {
		this.skipSizeTarget = skipSizeTarget;
	}

	public String getCurrentPageTarget() {
		return currentPageTarget;
	}

	public void setCurrentPageTarget(String currentPageTarget) {
		this.currentPageTarget = currentPageTarget;
	}

	public Long getPageSize() {
		return pageSize;
	}

	public void setPageSize(Long pageSize) {
		this.pageSize = pageSize;
	}

	public Long getPageCount() {
		return pageCount;
	}

	public void setPageCount(Long pageCount) {
		this.pageCount = pageCount;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public Long getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Long currentPage) {
		this.currentPage = currentPage;
	}

	public Long getBegin() {
		return begin;
	}

	public void setBegin(Long begin) {
		this.begin = begin;
	}

	public Long getEnd() {
		return end;
	}

	public void setEnd(Long end) {
		this.end = end;
	}

	public Long getSkipSize() {
		return skipSize;
	}

	public void setSkipSize(Long skipSize) {
		this.skipSize = skipSize;
	}

	public Long getCurrentSkip() {
		return currentSkip;
	}

	public void setCurrentSkip(Long currentSkip) {
		this.currentSkip = currentSkip;
	}

	public Long getNext() {
		return next;
	}

	public void setNext(Long next) {
		this.next = next;
	}

	public Boolean getCanGoFirst() {
		return canGoFirst;
	}

	public void setCanGoFirst(Boolean canGoFirst) {
		this.canGoFirst = canGoFirst;
	}

	public Boolean getCanGoPrevious() {
		return canGoPrevious;
	}

	public void setCanGoPrevious(Boolean canGoPrevious) {
		this.canGoPrevious = canGoPrevious;
	}

	public Boolean getCanGoNext() {
		return canGoNext;
	}

	public void setCanGoNext(Boolean canGoNext) {
		this.canGoNext = canGoNext;
	}

	public Boolean getCanGoLast() {
		return canGoLast;
	}

	public void setCanGoLast(Boolean canGoLast) {
		this.canGoLast = canGoLast;
	}

	public Boolean getLastPage() {
		return lastPage;
	}

	public void setLastPage(Boolean lastPage) {
		this.lastPage = lastPage;
	}

	public Long getPrevious() {
		return previous;
	}

	public void setPrevious(Long previous) {
		this.previous = previous;
	}

	public Boolean getCanSkipForward() {
		return canSkipForward;
	}

	public void setCanSkipForward(Boolean canSkipForward) {
		this.canSkipForward = canSkipForward;
	}

	public Long getSkipForward() {
		return skipForward;
	}

	public void setSkipForward(Long skipForward) {
		this.skipForward = skipForward;
	}

	public Boolean getCanSkipBackward() {
		return canSkipBackward;
	}

	public void setCanSkipBackward(Boolean canSkipBackward) {
		this.canSkipBackward = canSkipBackward;
	}

	public Long getSkipBackward() {
		return skipBackward;
	}

	public void setSkipBackward(Long skipBackward) {
		this.skipBackward = skipBackward;
	}

	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this object's
	 * state.
	 */
	public Long[] getCurrentSkipPageNumbers() {
		return currentSkipPageNumbers;
	}

	/**
	 * Keeps the caller's array reference, and later changes to that array show up here.
	 */
	public void setCurrentSkipPageNumbers(Long[] currentSkipPageNumbers) {
		this.currentSkipPageNumbers = currentSkipPageNumbers;
	}

	/**
	 * The string form is a separate field, and nothing here keeps it in step with
	 * currentSkipPageNumbers, so a setter must update both.
	 */
	public String getCurrentSkipPageNumbersString() {
		return currentSkipPageNumbersString;
	}

	public void setCurrentSkipPageNumbersString(
			String currentSkipPageNumbersString) {
		this.currentSkipPageNumbersString = currentSkipPageNumbersString;
	}

	/**
	 * The five String fields hold the base url, the query string and three target names, and all
	 * stay null until set.
	 */
	private String url;
	private String queryString;
	private String pageSizeTarget;
	private String skipSizeTarget;
	private String currentPageTarget;
	/**
	 * The counters are boxed Longs, so arithmetic on an unset one, such as pageCount -
	 * currentPage, unboxes null and throws NullPointerException.
	 */
	private Long pageSize;
	private Long pageCount;
	private Long count;
	private Long currentPage;
	private Long begin;
	private Long end;
	private Long skipSize;
	private Long currentSkip;
	private Long next;
	/**
	 * The navigation flags are boxed Booleans, so testing an unset flag directly in an if
	 * statement throws NullPointerException when it unboxes.
	 */
	private Boolean canGoFirst;
	private Boolean canGoPrevious;
	private Boolean canGoNext;
	private Boolean canGoLast;
	private Boolean lastPage;
	private Long previous;
	private Boolean canSkipForward;
	private Long skipForward;
	private Boolean canSkipBackward;
	private Long skipBackward;
	private Long[] currentSkipPageNumbers;
	private String currentSkipPageNumbersString;

	/**
	 * Reports only queryString, with no separator, for example "queryStringa=1", or
	 * "queryStringnull" when it is unset.
	 */
	public String toString() {
		return "queryString" + queryString;

	}

}
