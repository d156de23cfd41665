/*
 * Exercises BaseAction through TestAction, whose doPerform either throws the failure it was given
 * or returns the success forward. setUp gives each test a mapping for /item with an input page and
 * success, error and uncompleted forwards. It also gives it a mock request for /app/item.do,
 * carrying the messages bundle under the Struts messages key, and a mock response. The tests cover
 * execute, message lookup, building forwards, paging, the current user and reading values from the
 * request.
 */
package cn.telmero.phosphorframework.webapp.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.telmero.phosphorframework.domain.BasicUserInfo;
import cn.telmero.phosphorframework.util.ErrorObject;
import cn.telmero.phosphorframework.util.Page;
import cn.telmero.phosphorframework.util.QueryInfo;
import cn.telmero.phosphorframework.webapp.struts.form.BaseForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.MessageResourcesFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class BaseActionTest {

	static class TestAction extends BaseAction {
		/**
		 * When set, doPerform throws this, so a test can drive the error path through execute.
		 */
		Exception failure;

		public ActionForward doPerform(ActionMapping mapping, ActionForm form,
				HttpServletRequest request, HttpServletResponse response) throws Exception {
			if (failure != null) {
				throw failure;
			}
			return getSuccessForward(mapping);
		}
	}

	private TestAction action;
	private ActionMapping mapping;
	private MockHttpServletRequest request;
	private MockHttpServletResponse response;

	@Before
	public void setUp() {
		action = new TestAction();
		mapping = new ActionMapping();
		mapping.setPath("/item");
		mapping.setInput("/input.jsp");
		mapping.addForwardConfig(new ActionForward("success", "/ok.jsp", false));
		mapping.addForwardConfig(new ActionForward("error", "/error.jsp", false));
		mapping.addForwardConfig(new ActionForward("uncompleted", "/todo.jsp", false));
		request = new MockHttpServletRequest("GET", "/app/item.do");
		// getMessage looks its keys up in this bundle, and the message tests depend on it.
		request.setAttribute(Globals.MESSAGES_KEY, MessageResourcesFactory.createFactory().createResources("messages"));
		response = new MockHttpServletResponse();
	}

	@Test
	public void executeRunsDoPerformAndKeepsTheUriOnRequest() throws Exception {
		assertSame(mapping.findForward("success"), action.execute(mapping, null, request, response));
		// Without the StoreRequet parameter nothing is kept; with it, execute keeps the request
		// URI in the session under urilastAction.
		assertNull(request.getSession().getAttribute("urilastAction"));

		request.addParameter("StoreRequet", "1");
		action.execute(mapping, null, request, response);
		assertEquals("/app/item.do", request.getSession().getAttribute("urilastAction"));
	}

	@Test
	public void executeEndsOnTheErrorForwardWhenDoPerformFails() throws Exception {
		action.failure = new IllegalStateException("boom");
		// execute catches the exception, returns the error forward and puts an ErrorObject on the
		// request.
		assertSame(mapping.findForward("error"), action.execute(mapping, null, request, response));
		ErrorObject error = (ErrorObject) request.getAttribute(WebConstants.ERROR_OBJECT);
		// The message is the exception class name in brackets followed by its message, and the URL
		// is the mapping path, not the request URI.
		assertEquals("[java.lang.IllegalStateException]boom", error.getErrorMsg());
		assertEquals("/item", error.getRequestURL());
		assertSame(action.failure, error.getSource());
		// The error page gets a link back through the browser history, but no error message
		// attribute.
		assertEquals("javascript:history.back()", request.getAttribute(WebConstants.LINK_URL));
		assertEquals("返回", request.getAttribute(WebConstants.LINK_NAME));
		assertNull(request.getAttribute(WebConstants.ERROR_MESSAGE));
	}

	@Test
	public void readsAndAddsMessages() {
		assertEquals("Hello", action.getMessage(request, "hello"));
		assertEquals("Hello Tom", action.getMessage(request, "greet", "Tom"));
		// Arguments can be passed singly or as an array.
		assertEquals("Hello Tom and Ann", action.getMessage(request, "greet.two", new Object[] {"Tom", "Ann"}));

		// Adds an ActionMessage with the key and argument under Struts' error key and returns a
		// forward to the mapping's input path.
		ActionForward forward = action.returnErrorToInputPage(request, mapping, "greet", "Tom");
		assertEquals("/input.jsp", forward.getPath());
		ActionMessages errors = (ActionMessages) request.getAttribute(Globals.ERROR_KEY);
		ActionMessage message = (ActionMessage) errors.get().next();
		assertEquals("greet", message.getKey());
		assertEquals("Tom", message.getValues()[0]);
		// A call with a null argument still adds a second message to the same ActionMessages.
		action.addErrors(request, "hello", null);
		assertEquals(2, errors.size());

		// An empty link URL is not stored and reads back as null, while the message and link name
		// are kept.
		action.addMessage(request, "saved", "", "back");
		assertEquals("saved", request.getAttribute(WebConstants.ERROR_MESSAGE));
		assertNull(request.getAttribute(WebConstants.LINK_URL));
		assertEquals("back", request.getAttribute(WebConstants.LINK_NAME));
	}

	@Test
	public void buildsForwards() throws Exception {
		// The map becomes a URL-encoded query string, with a space as + and & as %26, and the
		// forward is a redirect.
		ActionForward forward = action.getSuccessForward(mapping, Collections.singletonMap("k", "v w&x"));
		assertEquals("/ok.jsp?k=v+w%26x", forward.getPath());
		assertTrue(forward.getRedirect());
		try {
			// A null map is rejected with IllegalArgumentException.
			action.getSuccessForward(mapping, (Map) null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		assertEquals("/ok.jsp?id=3", action.getSuccessForward(mapping, "id", "3").getPath());

		request.setAttribute("a", "1 & 2");
		request.setAttribute("list", new ArrayList());
		request.setAttribute("javax.servlet.forward.request_uri", "/app/other.do");
		// Only the String attribute a goes into the query; the list and the
		// javax.servlet.forward.request_uri attribute are left out.
		assertEquals("/ok.jsp?a=1+%26+2", action.getSuccessForward(mapping, request).getPath());

		assertEquals("/error.jsp", action.getErrorForward(mapping).getPath());
		assertEquals("/todo.jsp", action.getUnCompletedForward(mapping).getPath());
		// Both write script tags straight into the response, in the order called.
		action.closeCurrentWindow(response);
		action.reloadOpenerWindow(response);
		assertEquals("<script>window.close()</script><script>window.opener.location.reload()</script>",
				response.getContentAsString());
	}

	@Test
	public void readsAndStoresPaging() throws Exception {
		// The defaults are page 1 and 15 rows a page, and a page size that is not a number also
		// falls back to 15.
		assertEquals(1, action.getPageNumber(request));
		assertEquals(15, action.getPageSize(request));
		request.addParameter(WebConstants.PAGE_FORM_NUM, "2");
		request.addParameter(WebConstants.PAGE_FORM_PAGE_SIZE, "x");
		assertEquals(2, action.getPageNumber(request));
		assertEquals(15, action.getPageSize(request));

		// An empty page puts nothing on the request.
		action.setPageInfo(false, new Page(new ArrayList(), new QueryInfo(0, 1, 5)), request);
		assertNull(request.getAttribute(WebConstants.CURRENT_QUERY_PAGE));
		Page page = new Page(Arrays.asList(new String[] {"a"}), new QueryInfo(1, 1, 5));
		// With false, the rows and the QueryInfo go only on the request; with true the QueryInfo
		// is also kept in the session.
		action.setPageInfo(false, page, request);
		assertSame(page.getQueryResult(), request.getAttribute(WebConstants.CURRENT_QUERY_RESULT));
		assertSame(page.getQueryInfo(), request.getAttribute(WebConstants.CURRENT_QUERY_PAGE));
		assertNull(request.getSession().getAttribute(WebConstants.CURRENT_QUERY_PAGE));
		action.setPageInfo(true, page, request);
		assertSame(page.getQueryInfo(), request.getSession().getAttribute(WebConstants.CURRENT_QUERY_PAGE));

		action.setQueryResult(request, "rows");
		assertEquals("rows", request.getAttribute(WebConstants.CURRENT_QUERY_RESULT));
	}

	@Test
	public void registersTheCurrentUser() {
		assertNull(action.getCurrentUserName(request));
		// Reading the user name must not create a session.
		assertNull(request.getSession(false));

		BasicUserInfo user = new BasicUserInfo();
		user.setId("u1");
		user.setName("Tom");
		action.registerCurrentUser(request, user);
		assertEquals("Tom", action.getCurrentUserName(request));
		assertEquals("u1", action.getCurrentUserID(request));
		// Registering also puts the session in the context's online-user map, under the user's id.
		Map online = (Map) request.getSession().getServletContext().getAttribute(WebConstants.ONLINE_USER_SET);
		assertSame(request.getSession(), online.get("u1"));

		// Unregistering removes the map entry and the user from the session.
		action.unRigestorCurrentUser(request);
		assertTrue(online.isEmpty());
		assertNull(action.getCurrentUserInfo(request));
	}

	@Test
	public void readsRequestValues() throws Exception {
		request.addParameter("id", "7");
		request.addParameter("action", "list");
		request.addParameter("empty", "null");
		// The parameter holds the text null, so it is passed over and the attribute's value is
		// returned.
		request.setAttribute("empty", "fromAttribute");
		assertEquals("7", action.getBoID(request));
		// getBoID and getOperationID both read the id parameter.
		assertEquals("7", action.getOperationID(request));
		assertEquals("list", action.getAction(request));
		assertEquals("fromAttribute", action.getAtttribute(request, "empty"));

		BaseForm form = new BaseForm();
		form.setValue("name", "fromForm");
		assertEquals("fromForm", action.getValue(request, "name", form));
		// With no form value for id, getValue takes the request parameter and copies it into the
		// form.
		assertEquals("7", action.getValue(request, "id", form));
		assertEquals("7", form.getValue("id"));
		// A value found nowhere throws IllegalArgumentException; with the check flag false, or
		// through getValueWithoutCheck, the result is null instead.
		try {
			action.getValue(request, "missing", form);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		assertNull(action.getValue(request, "missing", form, false));
		assertNull(action.getValueWithoutCheck(request, "missing", form));

		// The mapping parameter is a semicolon-separated key=value list, parsed here into a map
		// with two entries.
		mapping.setParameter("k=v;k2=v2");
		assertEquals("v2", action.getAcitonMappingParameter(mapping, "k2"));
		assertEquals(2, action.getParameterSet(mapping).size());
	}
}
