/*
 * Checks ErrorObject: each new instance gets its own error code, and its error stack text lists
 * the exception, its frames and any root cause, both as plain text and as HTML.
 */
package cn.telmero.phosphorframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.servlet.ServletException;

import org.junit.Test;

public class ErrorObjectTest {

	/**
	 * The marker ErrorObject writes before the root cause's part of the stack.
	 */
	private static final String ROOT = "---Root Causing is ..";

	@Test
	public void hasAUniqueErrorCode() {
		assertNotNull(new ErrorObject().getErrorCode());
		assertFalse(new ErrorObject().getErrorCode().equals(new ErrorObject().getErrorCode()));
	}

	@Test
	public void writesTheStackWithTheRootCause() {
		Exception cause = new IllegalStateException("inner");
		String stack = new ErrorObject(new RuntimeException("outer", cause), "msg").getErrorStack();
		assertTrue(stack.startsWith("java.lang.RuntimeException outer\n--\t  " + getClass().getName()));
		assertTrue(stack.indexOf(ROOT) > -1);
		// An exception with no cause gets no root-cause section.
		assertFalse(new ErrorObject(new RuntimeException("alone"), "msg").getErrorStack().indexOf(ROOT) > -1);

		stack = new ErrorObject(new ServletException("servlet", cause), "msg").getErrorStack();
		// For a ServletException, the root-cause marker comes straight after the message, with no
		// frames of the outer exception before it.
		assertTrue(stack.startsWith("javax.servlet.ServletException servlet \n\t \n\t" + ROOT));
	}

	/**
	 * A separate method, so the cause's stack starts with a frame of its own that the HTML test
	 * can look for after the marker.
	 */
	private static Exception inner() {
		return new IllegalStateException("inner");
	}

	@Test
	public void writesTheStackAsHtml() {
		String html = new ErrorObject(new RuntimeException("<b>outer", inner()), "msg").getErrorStackForHtml();
		assertTrue(html.startsWith("java.lang.RuntimeException &lt;b&gt;outer<br>--&nbsp;  " + getClass().getName()
				+ ".writesTheStackAsHtml("));
		assertTrue(html.indexOf("<br><br>" + ROOT + "<br>--&nbsp;  " + getClass().getName() + ".inner(") > -1);
		// The HTML form uses <br> in place of every newline, and markup in messages comes out
		// escaped.
		assertEquals(-1, html.indexOf('\n'));
	}
}
