package cn.telmero.phosphorframework.util;

import java.io.Serializable;

/**
 * The paging state of one query; serializable, since it may be kept in the session.
 */
public class QueryInfo implements Serializable {

	/**
	 * A fresh random key per instance, so every new page of the same query carries a new key.
	 */
	private String key = UUIDGenerator.getInstance().generate();

	private int recordCount;

	private int currentPageNo;

	private int pageSize;

	/**
	 * @param recordCount the number of records the query matches
	 * @param currentPageNo the page shown, from 1
	 * @param pageSize the number of records a page
	 */
	public QueryInfo(int recordCount, int currentPageNo, int pageSize) {
		this.recordCount = recordCount;
		this.currentPageNo = currentPageNo;
		this.pageSize = pageSize;
	}

	/**
	 * @return the unique id of this query, posted back by the page form
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @return the number of records the query matches
	 */
	public int getRecordCount() {
		return recordCount;
	}

	/**
	 * @return the page shown, from 1
	 */
	public int getCurrentPageNo() {
		return currentPageNo;
	}

	/**
	 * @return the number of records a page
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @return the number of pages, e.g. 3 for 12 records at 5 a page
	 */
	public int getPageCount() {
		// Ceiling division: 12 records at 5 a page gives (12 + 4) / 5 = 3, and 0 records gives 0.
		// A pageSize of 0 throws ArithmeticException.
		return (recordCount + pageSize - 1) / pageSize;
	}
}
