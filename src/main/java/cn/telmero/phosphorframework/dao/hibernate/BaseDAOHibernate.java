/*
 * Implements the generic DAO on Spring's HibernateTemplate, and each subclass names its entity
 * through getDomainClass. The add, update, get and list calls go straight to the template.
 * getObject turns a missing row into an exception, and removeObject loads the object through
 * getObject before deleting it. The paging methods build HQL from the domain class name and pass
 * it to PhosphorHibernateTemplate. They cast getHibernateTemplate() to that type, which holds
 * because BaseHibernateDaoSupport creates one.
 */
package cn.telmero.phosphorframework.dao.hibernate;

import cn.telmero.phosphorframework.dao.DAO;
import cn.telmero.phosphorframework.dao.hibernate.support.BaseHibernateDaoSupport;
import cn.telmero.phosphorframework.util.Page;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.ObjectRetrievalFailureException;

public abstract class BaseDAOHibernate extends BaseHibernateDaoSupport
		implements DAO {
	
	/**
	 * Named after the runtime subclass, since getClass() is evaluated on each instance.
	 */
	protected final  Log logger = LogFactory.getLog(getClass());
	
	/**
	 * findPageByList and findPage overwrite this field with the cast template, so a value set
	 * through the setter does not survive those calls.
	 */
	protected PhosphorHibernateTemplate phosphorhibernateTemplate;

	/**
	 * Constructor 
	 */
	public BaseDAOHibernate() {
		super();
		
	}

	/**
	 * @return Returns the phosphorhibernateTemplate.
	 */
	public final PhosphorHibernateTemplate getPhosphorHibernateTemplate() {
		return phosphorhibernateTemplate;
	}

	/**
	 * @param phosphorhibernateTemplate The phosphorhibernateTemplate to set.
	 */
	public final void setPhosphorHibernateTemplate(
			PhosphorHibernateTemplate phosphorhibernateTemplate) {
		this.phosphorhibernateTemplate = phosphorhibernateTemplate;
	}


	public void addObject(Object obj) throws DataAccessException {
		getHibernateTemplate().save(obj);
	}
	
	public void removeObject(Class clazz, Serializable oid) throws DataAccessException {
		// A missing id makes getObject throw ObjectRetrievalFailureException before any delete is
		// attempted.
		getHibernateTemplate().delete(getObject(clazz,oid));
	}

	public void updateObject(Object obj) throws DataAccessException {
		getHibernateTemplate().update(obj);
	}

	
	public Object getObject(Class clazz, Serializable oid)  throws DataAccessException{
		Object object=getHibernateTemplate().get(clazz, oid);
		// The template's get returns null when no row matches, and this turns that into an
		// exception, so callers never receive null.
		if(object==null){
			throw new ObjectRetrievalFailureException(clazz,
                                                      oid);
		}
		
		return object;
	}

	public List getObjects(Class clazz) throws DataAccessException {
		
		return getHibernateTemplate().loadAll(clazz);
	}

	public Page findPageByList(List list, int pageNo, int pageSize) throws DataAccessException {
		logger.debug("asdfasdfasdfasdf");
		phosphorhibernateTemplate=(PhosphorHibernateTemplate)getHibernateTemplate();
		return  PhosphorHibernateTemplate.getPageByList(list,pageNo,pageSize); 		
	}
	
	public Page findPage(int pageNo, int pageSize) throws DataAccessException {
		logger.debug("asdfasdfasdfasdf");
		// Example: if getDomainClass returns pkg.User, hql is "FROM pkg.User", which selects every
		// row of that entity.
		String hql =new StringBuffer().append("FROM ").append(getDomainClass().getName()).toString();
		phosphorhibernateTemplate=(PhosphorHibernateTemplate)getHibernateTemplate();
		return phosphorhibernateTemplate.getPage(hql,pageNo,pageSize);
	}
	
	/**
	 * getPageByCondition
	 * @param condition HQL where clause, the entity is aliased as "a"
	 * @param pageNo
	 * @param pageSize
	 * @return Page
	 */
	public Page findPageByCondition(Object condition, int pageNo, int pageSize) throws DataAccessException {
		// The condition must be a String; any other type throws ClassCastException here.
		String strCondition = (String) condition;
		// Example: condition "a.age > 18" with domain class pkg.User gives "FROM pkg.User AS a
		// WHERE a.age > 18".
		String hql = new StringBuffer().append("FROM ").append(getDomainClass().getName())
											.append(" AS a WHERE ")
											.append(strCondition).toString();
		return ((PhosphorHibernateTemplate) getHibernateTemplate()).getPage(hql,pageNo,pageSize);
	}
	
	protected abstract Class getDomainClass();
	
	public int executeProcedure() {
		return 0;
	}

}
