package cn.telmero.phosphorframework.util;

import java.util.List;

/**
 * One page of a query: its rows and the paging state that goes with them.
 */
public class Page {

	/**
	 * May be null. isHasResult treats null like an empty list.
	 */
	private List queryResult;

	private QueryInfo queryInfo;

	/**
	 * @param queryResult the rows of this page
	 * @param queryInfo the paging state of the query
	 */
	public Page(List queryResult, QueryInfo queryInfo) {
		this.queryResult = queryResult;
		this.queryInfo = queryInfo;
	}

	/**
	 * @return true when the page holds any row
	 */
	public boolean isHasResult() {
		// Check this before reading getQueryResult, which may return null.
		return queryResult != null && !queryResult.isEmpty();
	}

	/**
	 * @return the rows of this page
	 */
	public List getQueryResult() {
		return queryResult;
	}

	/**
	 * @return the paging state of the query
	 */
	public QueryInfo getQueryInfo() {
		return queryInfo;
	}
}
