/*
 * A Struts action that, depending on the action parameter, stores a new item or records a
 * logged-in user, and then puts the requested page of all items on the request before forwarding
 * to success. The constructor builds a Hibernate session factory mapping Item, hands it to an
 * ItemDAO and gives that DAO to the manager, so every request handled by this action instance goes
 * through that one manager.
 */
package cn.telmero.example;

import cn.telmero.phosphorframework.domain.BasicUserInfo;
import cn.telmero.phosphorframework.service.Manager;
import cn.telmero.phosphorframework.service.impl.BaseManager;
import cn.telmero.phosphorframework.webapp.struts.form.BaseForm;
import cn.telmero.phosphorframework.webapp.struts.action.BaseAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.cfg.Configuration;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * action=add adds an item, action=login logs a user in; then the items are listed a page at a time.
 */
public class ItemAction extends BaseAction {

	private Manager manager = new BaseManager();

	/**
	 * Builds the manager and its DAO once, on the database that hibernate.properties names.
	 */
	public ItemAction() throws HibernateException {
		ItemDAO dao = new ItemDAO();
		dao.setSessionFactory(new Configuration().addClass(Item.class).buildSessionFactory());
		manager.setDAO(dao);
	}

	public ActionForward doPerform(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		BaseForm baseForm = (BaseForm) form;
		String action = getAction(request);
		if ("add".equals(action)) {
			Item item = new Item();
			item.setName(getValue(request, "name", baseForm));
			manager.addObject(item);
		} else if ("login".equals(action)) {
			BasicUserInfo user = new BasicUserInfo();
			user.setId(getValue(request, "user", baseForm));
			// The login value serves as both id and name, so the name shown is exactly what was
			// typed.
			user.setName(user.getId());
			registerCurrentUser(request, user);
			// The form is kept under currentUserForm, the attribute name that
			// UserCounterListenerTest shows being counted.
			request.getSession().setAttribute("currentUserForm", baseForm);
		}
		// Runs after every branch, including an unknown or missing action; true also keeps the
		// QueryInfo in the session, as BaseActionTest checks.
		setPageInfo(true, manager.findPage(getPageNumber(request), getPageSize(request)), request);
		return getSuccessForward(mapping);
	}
}
