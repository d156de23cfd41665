/*
 * Checks that UserCounterListener counts only session attributes named currentUserForm. It keeps
 * the count as a String under COUNT_KEY and the bound values as a Set under USERS_KEY in the
 * servlet context.
 */
package cn.telmero.phosphorframework.webapp.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpSessionBindingEvent;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;

public class UserCounterListenerTest {

	@Test
	public void countsTheCurrentUserForms() {
		MockServletContext context = new MockServletContext();
		MockHttpSession session = new MockHttpSession(context);
		UserCounterListener listener = new UserCounterListener();
		listener.contextInitialized(new ServletContextEvent(context));
		// contextInitialized starts the count at the string 0.
		assertEquals("0", context.getAttribute(UserCounterListener.COUNT_KEY));

		listener.attributeAdded(new HttpSessionBindingEvent(session, "currentUserForm", "tom"));
		// Any other attribute name is ignored, so the count stays 1 and the set holds only tom.
		listener.attributeAdded(new HttpSessionBindingEvent(session, "other", "ann"));
		assertEquals("1", context.getAttribute(UserCounterListener.COUNT_KEY));
		assertEquals(Collections.singleton("tom"), context.getAttribute(UserCounterListener.USERS_KEY));

		// Removing an unrelated attribute leaves the count unchanged.
		listener.attributeRemoved(new HttpSessionBindingEvent(session, "other", "ann"));
		listener.attributeRemoved(new HttpSessionBindingEvent(session, "currentUserForm", "tom"));
		// Removing the same form twice must not take the count below 0.
		listener.attributeRemoved(new HttpSessionBindingEvent(session, "currentUserForm", "tom"));
		assertEquals("0", context.getAttribute(UserCounterListener.COUNT_KEY));
		assertTrue(((java.util.Set) context.getAttribute(UserCounterListener.USERS_KEY)).isEmpty());
	}
}
