/*
 * Holds the shared String keys under which actions store and read request parameters, request and
 * session attributes, and forward names, so that both sides use the same text. Some entries are
 * plain values rather than keys, such as SUPER_ROOT_USER and ROOT_DEPT_ID.
 */
package cn.telmero.phosphorframework.webapp.struts.action;

public class WebConstants {
	// arguments in this class are used in application by default
	public static final String CURRENT_USER_Right = "current_user_right";
	public static final String SUPER_ROOT_USER = "sysadmin";
	public static final String ROOT_DEPT_ID = "0000";
	public static final String LINK_NAME = "link_name";
	public static final String SEARCH_ACTION = "";
	public static final String DAO = "DAO";
	public static final String PAGE_FORM_SIZE = "page_form_size";
	/**
	 * This has the same text as PAGE_FORM_SIZE, so both constants name one parameter, which
	 * BaseAction.getPageNumber reads as the page number.
	 */
	public static final String PAGE_FORM_NUM = "page_form_size";
	public static final String PAGE_FORM_QUERY = "page_form_query";
	public static final String PAGE_QUERY_KEY = "page_query_key";
	public static final String DOMAIN_ID = "id";
	public static final String ERROR_MESSAGE = "error_msg";
	public static final String LINK_URL = "link_url";
	public static final String ACTION = "action";
	public static final String PAGE_FORM_PAGE_SIZE = "page_form_page_size";
	public static final String CURRENT_QUERY_PAGE = "current_query_page";
	public static final String CURRENT_QUERY_RESULT = "current_query_result";
	public static final String ONLINE_USER_SET = "online_user_set";
	public static final String CURRENT_USER_INFO = "current_user_info";
	public static final String CURRENT_ORGANIZE = "current_organize";
	public static final String CURRENT_ORGANIZE_LEVEL = "current_organize_level";
	public static final String ERROR_OBJECT = "error_object";
 	
	public static final String LIST="list";
	public static final String EDIT="edit";
	/**
	 * This is the forward name that every getSuccessForward variant looks up in the mapping.
	 */
	public static final String SUCCESS="success";


}
