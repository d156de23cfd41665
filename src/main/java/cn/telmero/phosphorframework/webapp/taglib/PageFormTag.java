/*
 * JSP tag that writes a pagination form for a QueryInfo. It looks the QueryInfo up under pageName,
 * checking request scope and then session scope. doStartTag builds and prints the opening form,
 * and doEndTag writes the closing form tag, so any tag body ends up inside the form. The form
 * holds a hidden query key, a record and page summary, first, previous, next and last links, a
 * page-number select, a page-size select and a script function. The links call that script, which
 * sets the page field and submits the form.
 */
package cn.telmero.phosphorframework.webapp.taglib;

import cn.telmero.phosphorframework.util.QueryInfo;
import cn.telmero.phosphorframework.util.Text;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 以最简单、最轻巧的方式显示分页表单
 * 
 * 
 */
public class PageFormTag extends TagSupport {

	protected String action = null;

	/**
	 * 这里记录参数形式，例如 status_id= ...
	 */
	protected String actionParameter = null;
	/**
	 * Used both as the form's name attribute and in the document.<formName> references inside the
	 * generated scripts.
	 */
	protected String formName = "pageForm";
	protected String pageName = null;

	public String getActionParameter() {
		return actionParameter;
	}

	public void setActionParameter(String actionParameter) {
		this.actionParameter = actionParameter;
	}

	/**
	 * Names the generated script function and is also used in every navigation link's href.
	 */
	protected String submitJSMethodName = "submitThisPageForm";

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	public String getFormName() {
		return formName;
	}

	public String getPageName() {
		return pageName;
	}

	public String getSubmitJSMethodName() {
		return submitJSMethodName;
	}

	public void setSubmitJSMethodName(String submitJSMethodName) {
		this.submitJSMethodName = submitJSMethodName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public PageFormTag() {
		super();
	}

	public int doStartTag() throws JspException {
		
		// Falls back to a fixed attribute name when none is configured.
		if (Text.isEmpty(pageName)) {
			pageName = "current_query_page";
		}
		System.out.println(pageContext.getAttribute(pageName));
		
		// A request attribute takes precedence over a session attribute of the same name.
		QueryInfo query = (QueryInfo) pageContext.getAttribute(pageName,
				PageContext.REQUEST_SCOPE);
		//如果在request范围内，没有找到,就在session内找
		if(query == null){
			query = (QueryInfo) pageContext.getAttribute(pageName,
					PageContext.SESSION_SCOPE);
		}
		StringBuffer sb = new StringBuffer();
		renderForm(sb, query);

		JspWriter writer = pageContext.getOut();
		try {
			writer.print(sb);
			// The body is written after the generated form contents and before the closing tag
			// from doEndTag.
			return EVAL_BODY_INCLUDE;
		} catch (IOException ie) {
			throw new JspException(ie.toString());
		}
	}

	public int doEndTag() throws JspException {
		JspWriter writer = pageContext.getOut();
		try {
			writer.print("</form>");

		} catch (IOException ie) {
			throw new JspException(ie.toString());
		}
		return EVAL_PAGE;
	}

	protected void renderForm(StringBuffer sb, QueryInfo query) {

		if (Text.isNotEmpty(actionParameter)) {
			// Adds the parameter as a query string, so action "list.do" with "status_id=3" becomes
			// "list.do?status_id=3".
			action = action + "?" + actionParameter;
		}
		sb.append("\n <form action =\"" + action + "\"  name =\"" + formName
				+ "\" method =\"post\" >");
		// The order of these calls sets the order of the output, with the script written last.
		renderElement(sb, query);
		renderPageInfo(sb, query);
		rendNavBar(sb, query);
		renderJSSubmitMethod(sb);
	}

	protected void renderElement(StringBuffer sb, QueryInfo query) {
		// Sends the query's key back with the form as page_query_key.
		sb
				.append("\n <input type=\"hidden\" name=\"page_query_key\" value =\""
						+ query.getKey() + "\">");
	}

	/**
	 * 渲染分页数据
	 */
	protected void renderPageInfo(StringBuffer sb, QueryInfo query) {
		// Prints the record count, the current page number and the page count.
		sb
				.append("\n   <font style =\"FONT-SIZE: 12px; FONT-FAMILY: verdana\">");
		sb.append("\n " + "共  " + query.getRecordCount()
				+ "&nbsp;条记录 &nbsp;&nbsp;|&nbsp;");
		sb.append(query.getCurrentPageNo() + "&nbsp;/&nbsp;");
		sb.append(query.getPageCount() + "页 &nbsp;&nbsp;");
		sb.append("\n </font>");
	}

	/**
	 * 渲染导航命令
	 */
	protected void rendNavBar(StringBuffer sb, QueryInfo query) {
		// The navigation symbols are literal characters rendered in the webdings font. Each one is
		// plain text when its target is unavailable and a script link otherwise.
		sb
				.append("\n &nbsp;  <font style =\"font-size:12px; FONT-FAMILY: webdings\">");
		if (query.getCurrentPageNo() == 1) {
			sb.append("9" + "&nbsp;&nbsp;");
		} else {
			sb.append("\n <a href=\"javascript:" + submitJSMethodName + "(" + 1
					+ ")\">");
			sb.append("9" + "</a>&nbsp;&nbsp;");
		}

		// On page 1 the previous page would be 0, so plain text is printed; on page 4 it links to
		// 3.
		int previousNo = query.getCurrentPageNo() - 1;
		if (previousNo < 1) {
			sb.append("3" + "&nbsp;&nbsp;");
		} else {
			sb.append("\n <a href=\"javascript:" + submitJSMethodName + "("
					+ previousNo + ")\">");
			sb.append("3" + "</a>&nbsp;&nbsp;");
		}

		int nextNo = query.getCurrentPageNo() + 1;
		// On page 5 of 5 the next page would be 6, which is beyond the count, so no link is made.
		if (nextNo > query.getPageCount()) {
			// 没有下页
			sb.append("\n 4" + "&nbsp;&nbsp;");
		} else {
			sb.append("\n <a href=\"javascript:" + submitJSMethodName + "("
					+ nextNo + ")\">");
			sb.append("4" + "</a>&nbsp;&nbsp;");
		}

		int lastNo = query.getPageCount();
		if (query.getCurrentPageNo() == lastNo) {
			sb.append(":" + "&nbsp;&nbsp;");
		} else {
			sb.append("\n <a href=\"javascript:" + submitJSMethodName + "("
					+ lastNo + ")\">");
			sb.append(":" + "</a>&nbsp;&nbsp;");
		}

		// The submit button posts whichever page is selected in the page_form_size select.
		sb
				.append("\n &nbsp; &nbsp; <input style=\"font-size:12px\"   type =\"submit\" value=\"跳转\" >");
		sb.append("\n   </font>");
		renderSelectElement(sb, query);

	}

	/**
	 * 下拉框选择页码及每页大小
	 */
	protected void renderSelectElement(StringBuffer sb, QueryInfo query) {

		int maxPage = query.getPageCount();
		sb.append("\n &nbsp;  <font style =\"font-size:12px; FONT-FAMILY: verdana\">");
		sb.append("\n <select name=\"page_form_size\" size=\"1\">");
		// Adds one option per page from 1 to the page count and preselects the current page.
		// Despite its name, page_form_size carries the page number.
		for (int i = 1; i <= maxPage; i++) {
			if (i == query.getCurrentPageNo()) {
				sb.append("\n <option value=\"" + i + "\" selected>" + i
						+ " </option>");
			} else {
				sb.append("\n <option value=\"" + i + "\"  >" + i
						+ " </option>");
			}

		}
		sb.append("\n </select>");

		sb.append("\n 每页显示");
		// 页大小标签更换时，自动提交
		sb
				.append("\n <select name=\"page_form_page_size\" onChange=\"document."
						+ formName
						+ ".submit();"
						+ "\" size=\"1\">");
		// The current page size is the preselected first option, followed by a fixed list. A size
		// already in that list, such as 10, therefore appears twice.
		sb.append("\n <option value=\"" + query.getPageSize() + "\" selected>"
				+ query.getPageSize() + "</option>");

		sb.append("\n <option value=\"5\" >5</option>");
		sb.append("\n <option value=\"10\" >10</option>");
		sb.append("\n <option value=\"15\" >15</option>");
		sb.append("\n <option value=\"20\" >20</option>");
		sb.append("\n <option value=\"30\" >30</option>");
		sb.append("\n <option value=\"50\" >50</option>");
		sb.append("\n <option value=\"100\" >100</option>");

		sb.append("\n </select>条");
		sb.append("\n   </font>");
	}

	/**
	 * 渲染js提交方法
	 */
	protected void renderJSSubmitMethod(StringBuffer sb) {

		sb
				.append("\n <script language=\"javascript\">");
		sb
				.append("\n  function " + submitJSMethodName + "(num)");
		sb.append("\n  {");
		// Writes the requested page number into page_form_size and then submits, which is how the
		// navigation links change page.
		sb.append("\n     document." + formName + "." + "page_form_size"
				+ ".value = num;");
		sb.append("\n     document." + formName + ".submit();");
		sb.append("\n  }");
		sb
				.append("\n </script>");
	}

}
