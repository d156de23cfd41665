package cn.telmero.example;

import cn.telmero.phosphorframework.dao.hibernate.BaseDAOHibernate;

/**
 * The DAO of the items.
 */
public class ItemDAO extends BaseDAOHibernate {

	/**
	 * The class the inherited DAO methods load, save and page.
	 */
	protected Class getDomainClass() {
		return Item.class;
	}
}
