/*
 * Renders the InteractiveRow and PageFormTag tags into a mock page context and checks the HTML
 * they write. The response is set to UTF-8 so that the Chinese labels read back intact, and output
 * flushes the page writer before reading the response. The page-form tests supply a QueryInfo as
 * the current_query_page attribute, first in request scope and then only in session scope.
 */
package cn.telmero.phosphorframework.webapp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.telmero.phosphorframework.util.QueryInfo;

import javax.servlet.jsp.PageContext;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class TagTest {

	private MockPageContext pageContext;

	@Before
	public void setUp() {
		MockHttpServletResponse response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		pageContext = new MockPageContext(new MockServletContext(), new MockHttpServletRequest(), response);
	}

	private String output() throws Exception {
		pageContext.getOut().flush();
		return ((MockHttpServletResponse) pageContext.getResponse()).getContentAsString();
	}

	private void assertContains(String expected, String text) {
		assertTrue(expected + " in " + text, text.indexOf(expected) > -1);
	}

	@Test
	public void interactiveRowAlternatesWithinOneRequest() throws Exception {
		for (int i = 0; i < 3; i++) {
			// A new tag is made each time, yet the output still alternates, so the alternation
			// state is not kept in the tag instance.
			InteractiveRow row = new InteractiveRow();
			row.setPageContext(pageContext);
			row.setFirst("odd");
			row.setSecond("even");
			row.doStartTag();
		}
		assertEquals("oddevenodd", output());
	}

	private String renderPageForm() throws Exception {
		PageFormTag tag = new PageFormTag();
		tag.setPageContext(pageContext);
		tag.setAction("list.do");
		// The action parameter is added to the action as its query string.
		tag.setActionParameter("status_id=3");
		// The tag includes its body and lets the rest of the page run.
		assertEquals(PageFormTag.EVAL_BODY_INCLUDE, tag.doStartTag());
		assertEquals(PageFormTag.EVAL_PAGE, tag.doEndTag());
		return output();
	}

	@Test
	public void pageFormRendersTheQueryFromTheRequest() throws Exception {
		// 12 records at 5 a page gives (12+5-1)/5 = 3 pages, with page 2 shown.
		QueryInfo query = new QueryInfo(12, 2, 5);
		pageContext.setAttribute("current_query_page", query, PageContext.REQUEST_SCOPE);
		String html = renderPageForm();
		assertContains("<form action =\"list.do?status_id=3\"  name =\"pageForm\" method =\"post\" >", html);
		assertContains("name=\"page_query_key\" value =\"" + query.getKey() + "\"", html);
		assertContains("12&nbsp;条记录", html);
		assertContains("2&nbsp;/&nbsp;3页", html);
		// On page 2 of 3, the links labeled 9 and 3 both submit page 1, and those labeled 4 and :
		// both submit page 3.
		assertContains("submitThisPageForm(1)\">9</a>", html);
		assertContains("submitThisPageForm(1)\">3</a>", html);
		assertContains("submitThisPageForm(3)\">4</a>", html);
		assertContains("submitThisPageForm(3)\">:</a>", html);
		// The page select marks 2 as selected, and the page-size select marks 5.
		assertContains("<option value=\"2\" selected>2 </option>", html);
		assertContains("<option value=\"5\" selected>5</option>", html);
		assertTrue(html.endsWith("</form>"));
	}

	@Test
	public void pageFormFallsBackToTheSessionWithoutLinksPastTheEnds() throws Exception {
		// Only the session holds the query here, so the tag has to fall back to it.
		pageContext.setAttribute("current_query_page", new QueryInfo(3, 1, 5), PageContext.SESSION_SCOPE);
		String html = renderPageForm();
		assertContains("3&nbsp;条记录", html);
		assertContains("1&nbsp;/&nbsp;1页", html);
		// With a single page, the four labels appear as plain text separated by spaces, and no
		// link is rendered at all.
		assertContains("9&nbsp;&nbsp;3&nbsp;&nbsp;\n 4&nbsp;&nbsp;:&nbsp;&nbsp;", html);
		assertTrue(html.indexOf("<a href") < 0);
	}
}
