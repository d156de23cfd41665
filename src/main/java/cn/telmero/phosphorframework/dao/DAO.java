package cn.telmero.phosphorframework.dao;

import cn.telmero.phosphorframework.util.Page;

import java.io.Serializable;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * This interface is the very general DAO encapsulate the basic
 * data access operation. 
 * Whatever the persistence layer is achieved by, 
 * implementing this interface lets it work with the phosphor framework. 
*/

public interface DAO {
	/**
	 * add a domain object to persistence machanism 
	 * @param obj domain object which will be persisted
	 */
	public void addObject(Object obj) throws DataAccessException;
	/**
	 * remove a domain object from persistence machanism 
	 * @param clazz the Class Type of the domain object
	 * @param oid the identity of the domain object. according to the jdk java.io.Serializable  declaration.
	 */
	public void removeObject(Class clazz, Serializable oid) throws DataAccessException;
	
	/**
	 * update a domain object in persistence machanism 
	 * @param obj domain object which will be persisted
	 */
	public void updateObject(Object obj) throws DataAccessException;
	
	/**
	 * get all domain objects of a type from persistence machanism 
	 * @param clazz the Class Type of the domain objects
	 */
	public List getObjects(Class clazz) throws DataAccessException;
	
	/**
	 * get  a domain object from persistence machanism 
	 * @param clazz the Class Type of the domain object
	 * @param oid the identity of the domain object. according to the jdk java.io.Serializable  declaration.
	 */
	public Object getObject(Class clazz, Serializable oid) throws DataAccessException;
	
	/**
	 * returns one page of the given list
	 */
	public Page findPageByList(List list, int pageNo , int pageSize) throws DataAccessException;
	
	/**
	 * returns the paged objects
	 */
	public Page findPage(int pageNo, int pageSize)  throws DataAccessException;
	/**
	 * returns the paged objects matching the condition
	 */
	public Page findPageByCondition(Object condition, int pageNo, int pageSize)  throws DataAccessException;
	
	
}
