package cn.telmero.phosphorframework.dao.hibernate;

import cn.telmero.phosphorframework.util.Page;
import cn.telmero.phosphorframework.util.QueryInfo;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate.HibernateCallback;
import org.springframework.orm.hibernate.HibernateTemplate;

/**
 * HibernateTemplate that returns queries a page at a time.
 */
public class PhosphorHibernateTemplate extends HibernateTemplate {

	/**
	 * @param sessionFactory
	 */
	public PhosphorHibernateTemplate(SessionFactory sessionFactory) {
		super(sessionFactory);
	}

	/**
	 * counts the rows the HQL matches and fetches page pageNo of them
	 * @param hql a query starting with its FROM clause
	 * @param pageNo the page, from 1
	 * @param pageSize the number of rows a page
	 * @return Page
	 */
	public Page getPage(final String hql, final int pageNo, final int pageSize)
			throws DataAccessException {
		// hql must start at its FROM clause. A SELECT of its own would make this count query
		// invalid.
		int count = ((Number) find("SELECT COUNT(*) " + hql).get(0)).intValue();
		// The count and the rows are two queries, so rows written between them can make the count
		// disagree with the page.
		List result = executeFind(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException {
				Query query = session.createQuery(hql);
				// Page 3 at 5 a page skips 10 rows and returns rows 10 to 14.
				query.setFirstResult((pageNo - 1) * pageSize);
				query.setMaxResults(pageSize);
				return query.list();
			}
		});
		return new Page(result, new QueryInfo(count, pageNo, pageSize));
	}

	/**
	 * @param list all the rows
	 * @param pageNo the page, from 1
	 * @param pageSize the number of rows a page
	 * @return page pageNo of the list
	 */
	public static Page getPageByList(List list, int pageNo, int pageSize) {
		// Clamped to the list size, so a page past the end is empty. For 12 rows, page 4 at 5
		// gives from = to = 12.
		int from = Math.min((pageNo - 1) * pageSize, list.size());
		int to = Math.min(from + pageSize, list.size());
		// Copies the slice so the page holds no view into the caller's list.
		return new Page(new ArrayList(list.subList(from, to)), new QueryInfo(list.size(), pageNo, pageSize));
	}
}
