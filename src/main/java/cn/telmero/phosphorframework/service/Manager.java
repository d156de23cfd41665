/*
 * Service-layer contract that mirrors the DAO interface method for method and adds setDAO, so an
 * implementation can forward each call to the DAO it is given. Unlike DAO, its methods declare no
 * DataAccessException.
 */
package cn.telmero.phosphorframework.service;

import cn.telmero.phosphorframework.dao.DAO;
import cn.telmero.phosphorframework.util.Page;

import java.io.Serializable;
import java.util.List;

public interface Manager{
	
	public void setDAO(DAO dao);
	
	public void addObject(Object obj) ;
	
	public void removeObject(Class clazz, Serializable oid);
	
	public void updateObject(Object obj) ;
	
	public Object getObject (Class clazz, Serializable oid) ;
	
	public List getObjects(Class clazz);		
	
	public Page findPageByList(List list, int pageNo , int pageSize) ;
	
	public Page findPage(int pageNo, int pageSize);
	
	public Page findPageByCondition(Object condition, int pageNo, int pageSize) ;
	
}
