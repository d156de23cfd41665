/*
 * Forwards each Manager call unchanged to the DAO held in the dao field and adds no logic of its
 * own, so results and exceptions are whatever that DAO produces. setDAO must run before any other
 * method; until then dao is null and every call throws NullPointerException.
 */
package cn.telmero.phosphorframework.service.impl;

import cn.telmero.phosphorframework.dao.DAO;
import cn.telmero.phosphorframework.service.Manager;
import cn.telmero.phosphorframework.util.Page;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BaseManager implements Manager {
	/**
     * Log variable for all child classes. Uses LogFactory.getLog(getClass()) from Commons Logging
     */
    protected final Log log = LogFactory.getLog(getClass());
    protected DAO dao=null;
    
	/**
	 * @see cn.telmero.phosphorframework.service.Manager#addObject(Object)
	 */
	public  void addObject(Object obj) {
			dao.addObject(obj);	
	}
		
	/**
	 * @see cn.telmero.phosphorframework.service.Manager#removeObject(Class,Serializable)
	 */
	public  void removeObject(Class clazz,Serializable id) {
			// With BaseDAOHibernate as the DAO, an id that has no row throws
			// ObjectRetrievalFailureException.
			dao.removeObject(clazz,id);	
	}
	
	/**
	 * @see cn.telmero.phosphorframework.service.Manager#updateObject(Object)
	 */
	public  void updateObject(Object obj) {
			dao.updateObject(obj);	
	}
	
	/**
	 * @see cn.telmero.phosphorframework.service.Manager#getObject(Class,Serializable)
	 */
	public  Object getObject(Class clazz,Serializable id){
			return dao.getObject(clazz,id);
	}
	
	/**
	 * @see cn.telmero.phosphorframework.service.Manager#getObjects(Class)
	 */
	public  List getObjects(Class clazz){
			return dao.getObjects(clazz);
	}

	/**
	 * @see cn.telmero.phosphorframework.service.Manager#setDAO(DAO)
	 */	 
	public void setDAO(DAO dao) {
		// A later call replaces the DAO for every following call on this instance.
		this.dao=dao;
	}
	
	
	/**
	 * @see cn.telmero.phosphorframework.service.Manager#findPageByList(List, int , int)
	 */
	public Page findPageByList(List list, int pageNo, int pageSize){
		return dao.findPageByList(list, pageNo, pageSize);
	}
	
	
	/**
	 * @see cn.telmero.phosphorframework.service.Manager#findPage(int , int)
	 */
	public Page findPage(int pageNo, int pageSize){
		return dao.findPage(pageNo, pageSize);
	}

	/**
	 * @see cn.telmero.phosphorframework.service.Manager#findPageByCondition(Object , int , int)
	 */
	public Page findPageByCondition(Object condition, int pageNo, int pageSize){
		// The condition is passed through as it is; BaseDAOHibernate requires it to be an HQL
		// where-clause String that uses the alias a.
		return dao.findPageByCondition(condition, pageNo, pageSize);
	}
	
	
	
}
