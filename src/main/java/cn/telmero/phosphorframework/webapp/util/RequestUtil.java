package cn.telmero.phosphorframework.webapp.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Request helpers.
 */
public class RequestUtil {

	private RequestUtil() {
	}

	/**
	 * @param request the request
	 * @param name the attribute's name
	 * @return the attribute of the request's session, or null when there is no session
	 */
	public static Object getSessionAttr(HttpServletRequest request, String name) {
		// false keeps a read from starting a session. Without one, every attribute reads as null.
		HttpSession session = request.getSession(false);
		return session == null ? null : session.getAttribute(name);
	}
}
