/*
 * JSP tag that writes one of two strings, switching between them each time the tag runs in the
 * same request, for example to alternate row styles. The next value to print is kept in a request
 * attribute, so every instance in the request shares one sequence.
 */
package cn.telmero.phosphorframework.webapp.taglib;

import cn.telmero.phosphorframework.util.Text;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Prints the first and second values alternately on successive uses within
 * one request.
 */
public class InteractiveRow extends BodyTagSupport {

	/**
	 * Request-scope attribute holding the value the next use will print.
	 */
	private final String ROW_KEY = "interactiveRow.store";
	private String first = null;
	private String second = null;

	public String getFirst() {
		return first;
	}

	public void setFirst(String firstValue) {
		first = firstValue;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String secondValue) {
		second = secondValue;
	}

	public int doStartTag() throws JspException {

		String currentRow = (String)pageContext.getAttribute(ROW_KEY,
				PageContext.REQUEST_SCOPE);
		// With no attribute yet, the sequence starts with first.
		currentRow = Text.isEmpty(currentRow) ? first : currentRow;
		
		// With first "odd" and second "even", the first use prints odd and stores even, and the
		// next prints even and stores odd.
		if (first.equals(currentRow)) {
			pageContext.setAttribute(ROW_KEY, second, PageContext.REQUEST_SCOPE);
		} else {
			pageContext.setAttribute(ROW_KEY, first, PageContext.REQUEST_SCOPE);
		}
 

		JspWriter writer = pageContext.getOut();
		try {
			writer.print(currentRow);
			// The body is evaluated after the printed value.
			return EVAL_BODY_TAG;
		} catch (IOException e) {
			e.printStackTrace();
			throw new JspTagException("Cannot generate interactive row "
					+ e.getMessage());
		}
	}
}
