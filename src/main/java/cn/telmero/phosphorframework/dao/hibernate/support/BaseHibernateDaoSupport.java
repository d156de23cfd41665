/*
 * Subclasses Spring's HibernateDaoSupport so that the template it builds from the session factory
 * is a PhosphorHibernateTemplate.
 */
package cn.telmero.phosphorframework.dao.hibernate.support;

import cn.telmero.phosphorframework.dao.hibernate.PhosphorHibernateTemplate;

import net.sf.hibernate.SessionFactory;

import org.springframework.orm.hibernate.HibernateTemplate;
import org.springframework.orm.hibernate.support.HibernateDaoSupport;

public class BaseHibernateDaoSupport extends HibernateDaoSupport {

	/**
	 * create the HibernateTemplate
	 * @param sessionFactory
	 * @return a PhosphorHibernateTemplate
	 */
	protected HibernateTemplate createHibernateTemplate(SessionFactory sessionFactory){
		// The paging methods of BaseDAOHibernate cast getHibernateTemplate() to the type returned
		// here.
		return new PhosphorHibernateTemplate(sessionFactory);
	}
}
