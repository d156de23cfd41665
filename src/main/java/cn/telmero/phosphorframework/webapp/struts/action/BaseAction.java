package cn.telmero.phosphorframework.webapp.struts.action;

import cn.telmero.phosphorframework.domain.BasicUserInfo;
import cn.telmero.phosphorframework.util.Debugger;
import cn.telmero.phosphorframework.util.ErrorObject;
import cn.telmero.phosphorframework.util.Page;
import cn.telmero.phosphorframework.util.Text;
import cn.telmero.phosphorframework.util.Tools;
import cn.telmero.phosphorframework.webapp.struts.form.BaseForm;
import cn.telmero.phosphorframework.webapp.util.RequestUtil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.ResponseUtils;

/**
 * Base Struts action: execute runs preProcess and then doPerform, and any exception goes to the
 * error page through errorHandle.
 */
public abstract class BaseAction extends Action {

	private final static String LAST_ACTION = "urilastAction";
	private final static String STORE_REQUET = "StoreRequet";
	/**
	 * this method will invoke preProcess and doPerform, and passes any
	 * exception to errorHandle
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			preProcess(mapping, form, request, response);
			return this.doPerform(mapping, form, request, response);
		} catch (Exception ex) {
			// Every exception becomes a forward to the "error" mapping, so subclasses never see it
			// come back from execute.
			return errorHandle(request, mapping, ex);
		}

	}

	private void preProcess(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String uriTag = request.getParameter(STORE_REQUET);
		// The URI is saved under "urilastAction" only when the request carries a non-empty
		// "StoreRequet" parameter.
		if (StringUtils.isNotEmpty(uriTag)) {
			request.getSession().setAttribute(LAST_ACTION,
					request.getRequestURI());
		}

	}

	/**
	 * doPerform
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public abstract ActionForward doPerform(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	/**
	 * getMessage
	 * 
	 * @param request
	 * @param msgName
	 * @return
	 */
	public String getMessage(HttpServletRequest request, String msgName,
			String param) {
		return getResources(request).getMessage(msgName, param);
	}

	/**
	 * getMessage
	 * 
	 * @param request
	 * @param msgName
	 * @param param
	 *            Object[]
	 * @return String
	 */
	public String getMessage(HttpServletRequest request, String msgName,
			Object[] param) {
		return getResources(request).getMessage(msgName, param);
	}

	/**
	 * getMessage
	 * 
	 * @param request
	 * @param msgName
	 * @return
	 */
	public String getMessage(HttpServletRequest request, String msgName) {
		return getResources(request).getMessage(msgName);
	}

	/**
	 * return message to input page of the struts
	 * 
	 * @param request
	 * @param mapping
	 * @param msg
	 * @param params
	 * @return
	 */
	public ActionForward returnErrorToInputPage(HttpServletRequest request,
			ActionMapping mapping, String msg, String params) {
		this.addErrors(request, msg, params);
		ActionForward forward = new ActionForward(mapping.getInput());
		return forward;
	}

	/**
	 * return message to input page of the struts
	 * 
	 * @param request
	 * @param mapping
	 * @param msg
	 * @return
	 */
	public ActionForward returnErrorToInputPage(HttpServletRequest request,
			ActionMapping mapping, String msg) {
		return returnErrorToInputPage(request, mapping, msg, null);
	}

	/**
	 * addErrors
	 * 
	 * @param request
	 * @param msg
	 * @param param
	 */
	public void addErrors(HttpServletRequest request, String msg, Object param) {
		ActionErrors errors = getErrors(request, true);
		this.addErrors(request, errors, msg, param);
	}

	public void addErrors(HttpServletRequest request, ActionMessages messages,
			String msg, Object param) {
		messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(msg,
				param));
		saveErrors(request, messages);
		// saveErrors can drop an empty collection, so the same messages are also set directly
		// under ERROR_KEY.
		request.setAttribute(Globals.ERROR_KEY, messages);
	}

	/**
	 * we should show the message to a single html Page. so we need to implement
	 * the webConstant attributes to show the message. <br>
	 * if msg or link or linkName is null, the property will not been
	 * initialized.
	 * 
	 * @see WebConstants
	 * @param request
	 * @param msg
	 * @param link
	 * @param linkName
	 */
	public void addMessage(HttpServletRequest request, String msg, String link,
			String linkName) {

		if (Text.isNotEmpty(msg)) {
			request.setAttribute(WebConstants.ERROR_MESSAGE, msg);
		}
		if (Text.isNotEmpty(link)) {
			request.setAttribute(WebConstants.LINK_URL, link);
		}
		if (Text.isNotEmpty(linkName)) {
			request.setAttribute(WebConstants.LINK_NAME, linkName);
		}
	}

	public ActionForward getSuccessForward(ActionMapping mapping,
			String argName, String argValue) {
		// The argument is appended URL encoded, and the forward is a redirect.
		ActionForward ret = new ActionForward(mapping.findForward(
				WebConstants.SUCCESS).getPath()
				+ "?" + toParameter(argName, argValue), true);

		return ret;

	}

	/**
	 * getSuccessForward
	 * 
	 * @param mapping
	 * @param request
	 * @return
	 */
	public ActionForward getSuccessForward(ActionMapping mapping,
			HttpServletRequest request) {
		return getActionForward(mapping.findForward(WebConstants.SUCCESS),
				request);
	}

	/**
	 * getActionForward: redirects to the forward path with the string
	 * request attributes appended as query parameters
	 * 
	 * @param forward
	 * @param request
	 * @return
	 */
	public ActionForward getActionForward(ActionForward forward,
			HttpServletRequest request) {
		String path = forward.getPath();
		Enumeration attributeNames = request.getAttributeNames();
		StringBuffer attach = new StringBuffer();
		while (attributeNames.hasMoreElements()) {
			String name = (String) attributeNames.nextElement();
			Object value = request.getAttribute(name);
			// Only String attributes are carried over, URL encoded, leaving out the container's own
			// "java." and "javax." ones; in a redirect, other attributes are lost.
			if (value != null) {
				if (value instanceof String && !name.startsWith("java.") && !name.startsWith("javax.")) {
					if (attach.length() > 0) {
						attach.append("&");
					}
					attach.append(toParameter(name, value));
				}
			}
		}
		// With no String attributes, the path still ends with a bare "?".
		path = (path + "?" + attach);
		ActionForward ret = new ActionForward(path, true);
		return ret;
	}

	public ActionForward getSuccessForward(ActionMapping mapping) {
		return mapping.findForward(WebConstants.SUCCESS);

	}

	public ActionForward getSuccessForward(ActionMapping mapping,
			boolean redirect) {
		ActionForward ret = new ActionForward(mapping.findForward(
				WebConstants.SUCCESS).getPath(), redirect);
		return ret;

	}

	public ActionForward getSuccessForward(ActionMapping mapping,
			Map parameters) {
		Tools.argumentCheck(parameters, "parameters");
		Iterator it = parameters.keySet().iterator();
		StringBuffer sb = new StringBuffer();
		while (it.hasNext()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			String key = (String) it.next();
			String value = (String) parameters.get(key);
			sb.append(toParameter(key, value));
		}
		String path = mapping.findForward(WebConstants.SUCCESS).getPath()
				+ "?" + sb.toString();
		ActionForward ret = new ActionForward(path, true);
		return ret;
	}

	/**
	 * @return name=value, both URL encoded; a null value gives the text "null"
	 */
	private String toParameter(String name, Object value) {
		return ResponseUtils.encodeURL(name) + "=" + ResponseUtils.encodeURL(String.valueOf(value));
	}

	public ActionForward getUnCompletedForward(ActionMapping mapping) {
		return mapping.findForward("uncompleted");
	}

	/**
	 * get error forward
	 * 
	 * @param mapping
	 * @return
	 */
	public ActionForward getErrorForward(ActionMapping mapping) {
		return mapping.findForward("error");
	}

	public void closeCurrentWindow(HttpServletResponse response)
			throws IOException {
		response.getOutputStream().print("<script>window.close()</script>");
	}

	public void reloadOpenerWindow(HttpServletResponse response)
			throws IOException {
		response.getOutputStream().print(
				"<script>window.opener.location.reload()</script>");
	}

	public void setPageInfo(boolean needStoreQuery, Page page,
			HttpServletRequest request) throws Exception {
		setPageInfo(request, page);
		if (needStoreQuery) {
			request.getSession().setAttribute(WebConstants.CURRENT_QUERY_PAGE, page.getQueryInfo());
		}
	}

	public void setPageInfo(HttpServletRequest request, Page page) throws Exception {
		if (page.isHasResult()){
			request.setAttribute(WebConstants.CURRENT_QUERY_RESULT, page
					.getQueryResult());
			request.setAttribute(WebConstants.CURRENT_QUERY_PAGE, page
					.getQueryInfo());
		}
	}

	public void setQueryResult(HttpServletRequest request, Object result) {
		request.setAttribute(WebConstants.CURRENT_QUERY_RESULT, result);
	}

	public void registerCurrentUser(HttpServletRequest request,
			BasicUserInfo user) {
		request.getSession().setAttribute(WebConstants.CURRENT_USER_INFO, user);
		ServletContext context = request.getSession().getServletContext();
		// Every action shares the map, so each locks the ServletContext that holds it.
		synchronized (context) {
			HashMap monitor = (HashMap) context
					.getAttribute(WebConstants.ONLINE_USER_SET);
			if (monitor == null) {
				monitor = new HashMap();
				context.setAttribute(WebConstants.ONLINE_USER_SET, monitor);
			}
			// Keyed by user id, so a second login by the same user replaces the earlier session in the
			// map.
			monitor.put(user.getId(), request.getSession());
		}
	}

	public void unRigestorCurrentUser(HttpServletRequest request) {
		ServletContext context = request.getSession().getServletContext();
		synchronized (context) {
			HashMap monitor = (HashMap) context
					.getAttribute(WebConstants.ONLINE_USER_SET);
			if (monitor != null) {
				// Reads the user id before invalidate, since the session attribute is gone after that.
				String userID = getCurrentUserID(request);
				monitor.remove(userID);
			}
		}
		request.getSession().invalidate();
	}

	protected ActionErrors getErrors(HttpServletRequest request, boolean create) {
		ActionErrors errors = (ActionErrors) request
				.getAttribute(Globals.ERROR_KEY);
		if (null == errors && create) {
			errors = new ActionErrors();
			request.setAttribute(Globals.ERROR_KEY, errors);
		}
		return errors;
	}

	protected int getPageNumber(HttpServletRequest request) {
		// Reads PAGE_FORM_SIZE, which WebConstants sets to the same name as PAGE_FORM_NUM; a
		// missing or non-numeric value gives page 1.
		String temp = request.getParameter(WebConstants.PAGE_FORM_SIZE);
		int number = 1;
		if (Text.isNotEmpty(temp)) {
			try {
				number = Integer.parseInt(temp);
			} catch (NumberFormatException ex) {
				Debugger.error(ex);
			}
		}
		return number;
	}

	protected int getPageSize(HttpServletRequest request) {
		String temp = request.getParameter(WebConstants.PAGE_FORM_PAGE_SIZE);
		// The page size is 15 unless the request gives a parseable number.
		int pageSize = 15;
		if (Text.isNotEmpty(temp)) {
			try {
				pageSize = Integer.parseInt(temp);
			} catch (NumberFormatException ex) {
				Debugger.error(ex);
			}
		}
		return pageSize;
	}

	protected String getAction(HttpServletRequest request) {
		return request.getParameter(WebConstants.ACTION);
	}

	/**
	 * errorHandle
	 * 
	 * @param request
	 * @param mapping
	 * @param ex
	 * @return
	 */
	private ActionForward errorHandle(HttpServletRequest request,
			ActionMapping mapping, Exception ex, String msg, String link,
			String linkName) {
		Debugger.error(ex, 2);
		Debugger.printDebugStackTrace(ex);
		request.setAttribute(WebConstants.ERROR_MESSAGE, msg);
		addMessage(request, null, link, linkName);
		return mapping.findForward("error");
	}

	/**
	 * errorHandle
	 * 
	 * @param request
	 * @param mapping
	 * @param ex
	 * @return
	 */
	private ActionForward errorHandle(HttpServletRequest request,
			ActionMapping mapping, Exception ex) {
		ErrorObject error = new ErrorObject();
		error.setRequestURL(mapping.getPath()); // set the request path
		// Example message: "[java.lang.NullPointerException]null" when the exception has no
		// message.
		String msg = "[" + ex.getClass().getName() + "]" + ex.getMessage();
		error.setErrorMsg(msg); // set the error msg
		error.setSource(ex);
		Debugger.error("----ERROR NUMBER IS " + error.getErrorCode());
		Debugger.printStackTrace(ex);
		Debugger.error("----ERROR END " + error.getErrorCode());
		Debugger.printDebugStackTrace(ex);
		request.setAttribute(WebConstants.ERROR_OBJECT, error);
		// The message argument is null, so only the back link and its label are set.
		addMessage(request, null, "javascript:history.back()", "返回");
		return mapping.findForward("error");
	}

	protected String getCurrentUserName(HttpServletRequest request) {
		BasicUserInfo userInfo = getCurrentUserInfo(request);
		return userInfo == null ? null : userInfo.getName();
	}

	protected String getCurrentUserID(HttpServletRequest request) {
		BasicUserInfo userInfo = getCurrentUserInfo(request);
		return userInfo == null ? null : userInfo.getId();
	}

	protected BasicUserInfo getCurrentUserInfo(HttpServletRequest request) {
		return (BasicUserInfo) RequestUtil.getSessionAttr(request,
				WebConstants.CURRENT_USER_INFO);
	}

	protected String getBoID(HttpServletRequest request) {
		return request.getParameter(WebConstants.DOMAIN_ID);
	}

	protected void doPreProcess(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
	}

	protected void doPostProcess(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
	}

	protected Map getParameterSet(ActionMapping mapping) {
		return Text.getParamterSet(mapping.getParameter());
	}

	protected String getAcitonMappingParameter(ActionMapping mapping, String key) {
		Map map = getParameterSet(mapping);
		// Throws NullPointerException when the mapping has no parameter, since getParamterSet then
		// returns null.
		return (String) map.get(key);
	}

	protected String getOperationID(HttpServletRequest request) {
		return this.getAtttribute(request, WebConstants.DOMAIN_ID);
	}

	public String getAtttribute(HttpServletRequest request, String key) {
		// An empty parameter, or the text "null", falls back to the request attribute of the same
		// name.
		Object obj = request.getParameter(key);
		// if the parameter does not exists
		if (Text.isEmpty((String) obj)) {
			obj = request.getAttribute(key);
		}
		return (String) obj;
	}

	protected String getValueWithoutCheck(HttpServletRequest request, String key,
			BaseForm form) throws Exception {
		String value = getAtttribute(request, key);
		if (Text.isEmpty(value)) {
			value = (String) form.getValue(key);
		}
		// Writes the resolved value back so the form and the request agree.
		form.setValue(key, value);
		return value;
	}

	/**
	 * Note : Before calling this method, the form should implement the method
	 * of BaseForm.getValue();
	 * 
	 * @param request
	 * @param key
	 * @param form
	 * @return
	 * @throws Exception
	 */
	protected String getValue(HttpServletRequest request, String key, BaseForm form)
			throws Exception {
		String value = getAtttribute(request, key);
		if (Text.isEmpty(value)) {
			value = (String) form.getValue(key);
		}
		// Runs after the form fallback, so only a value missing from both sources reaches the
		// check.
		Tools.argumentCheck(value, key);
		form.setValue(key, value);
		return value;
	}

	protected String getValue(HttpServletRequest request, String key,
			BaseForm form, boolean isthrowException) throws Exception {
		String value = getAtttribute(request, key);
		if (Text.isEmpty(value)) {
			value = (String) form.getValue(key);
		}
		if (isthrowException) {
			Tools.argumentCheck(value, key);
		}
		form.setValue(key, value);
		return value;
	}
}
