/*
 * Keeps a count of logged-in users and a set of their user objects as ServletContext attributes,
 * driven by session attribute events. When a session attribute named "currentUserForm" is bound,
 * its value is added to the set and the count goes up; when it is unbound, the value is removed
 * and the count goes down. The count is stored as a String and re-read from the context on every
 * change, so contextInitialized must run first to seed it. The methods that change these
 * attributes are synchronized on this listener.
 */
package cn.telmero.phosphorframework.webapp.listener;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserCounterListener
		implements
			ServletContextListener,
			HttpSessionAttributeListener {
    // ~ Static fields/initializers =============================================

    public static final String COUNT_KEY = "userCounter";
    public static final String USERS_KEY = "userNames";

    // ~ Instance fields ========================================================

    private final transient Log log = LogFactory.getLog(UserCounterListener.class);
    private transient ServletContext servletContext;
    private int counter;
    private Set users;

    // ~ Methods ================================================================

    // ServletContextListener Methods
    // --------------------------------------------------------------

    /**
     * When the web server loads up the context, store an initial
     * "userCounter" of 0 in the ServletContext.
     *
     * @param sce ServletContextEvent
     */
    public synchronized void contextInitialized(ServletContextEvent sce) {
        servletContext = sce.getServletContext();
        servletContext.setAttribute(COUNT_KEY, Integer.toString(counter));
    }

    /**
     * When the context is destroyed, destory the user counter listener, cleaning
     * up all variables.
     *
     * @param event ServletContextEvent
     */
    public synchronized void contextDestroyed(ServletContextEvent event) {
        // Only the fields are reset; the attributes already stored in the context are left in
        // place.
        servletContext = null;
        users = null;
        counter = 0;
    }

    /**
     * Bump up the user counter.
     */
    synchronized void incrementUserCounter() {
        // The context attribute, not the field, is the source of the count; it must hold a numeric
        // String, since parseInt throws on null or other text.
        counter = Integer.parseInt(
                (String) servletContext.getAttribute(COUNT_KEY));
        counter++;
        servletContext.setAttribute(COUNT_KEY, Integer.toString(counter));

        if (log.isDebugEnabled()) {
            log.debug("User Count: " + counter);
        }
    }

    /**
     * Bump down the user counter.
     */
    synchronized void decrementUserCounter() {
        // This local variable shadows the field, so only the context attribute is lowered.
        int counter = Integer.parseInt(
                (String) servletContext.getAttribute(COUNT_KEY));

        // Clamps at zero: a stored "0" becomes -1 and is reset to 0.
        if (--counter < 0) {
            counter = 0;
        }

        servletContext.setAttribute(COUNT_KEY, Integer.toString(counter));

        if (log.isDebugEnabled()) {
            log.debug("User Count: " + counter);
        }
    }

    synchronized void addUsername(Object user) {
        // The set is re-read from the context each time, and the first login creates it.
        users = (Set) servletContext.getAttribute(USERS_KEY);

        if (users == null) {
            users = new HashSet();
        }

        // Duplicates are only logged: the Set keeps one copy, but the count still rises, so two
        // adds of the same user give a count of 2 and a set of size 1.
        if (log.isDebugEnabled()) {
            if (users.contains(user)) {
                log.debug("User already logged in, adding anyway...");
            }
        }

        users.add(user);
        servletContext.setAttribute(USERS_KEY, users);
        incrementUserCounter();
    }

    synchronized void removeUsername(Object user) {
        users = (Set) servletContext.getAttribute(USERS_KEY);

        if (users != null) {
            users.remove(user);
        }

        // If no set exists, this stores null, which the Servlet API treats as removing the
        // attribute; the count is lowered either way.
        servletContext.setAttribute(USERS_KEY, users);
        decrementUserCounter();
    }

    // HttpSessionAttributeListener Methods
    // -------------------------------------------------------

    public void attributeAdded(HttpSessionBindingEvent event) {
        // Only the attribute named "currentUserForm" is tracked, and its bound value is the user
        // object.
        if (event.getName().equals("currentUserForm")) {
            addUsername(event.getValue());
        }
    }

    public void attributeRemoved(HttpSessionBindingEvent event) {
        if (event.getName().equals("currentUserForm")) {
            removeUsername(event.getValue());
        }
    }

    /**
     * Replacing the value changes neither the set nor the count, so the old value stays in the
     * set.
     */
    public void attributeReplaced(HttpSessionBindingEvent event) {
    }
}
