/*
 * Tests BaseManager over a Hibernate DAO for the test Item, covering add, get, update, list and
 * remove, and the three ways of getting a page. setUp builds a fresh session factory and manager
 * before each test, and the tests add their rows through add or addItems. assertPage checks a
 * Page's QueryInfo fields, that a key was generated, and the item names in order.
 */
package cn.telmero.phosphorframework.dao.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import cn.telmero.phosphorframework.service.impl.BaseManager;
import cn.telmero.phosphorframework.util.Page;
import cn.telmero.phosphorframework.util.QueryInfo;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.cfg.Configuration;

import org.junit.Before;
import org.junit.Test;
import org.springframework.orm.ObjectRetrievalFailureException;

public class BaseDAOHibernateTest {

	/**
	 * The DAO's domain class is the test Item, the same class the Configuration in setUp maps.
	 */
	public static class ItemDAO extends BaseDAOHibernate {
		protected Class getDomainClass() {
			return Item.class;
		}
	}

	private BaseManager manager;

	@Before
	public void setUp() throws Exception {
		ItemDAO dao = new ItemDAO();
		dao.setSessionFactory(new Configuration().addClass(Item.class).buildSessionFactory());
		manager = new BaseManager();
		manager.setDAO(dao);
	}

	private Item add(String name) {
		Item item = new Item();
		item.setName(name);
		manager.addObject(item);
		return item;
	}

	/**
	 * Adds item1 to item12 in that order; the paging assertions depend on this order.
	 */
	private void addItems() {
		for (int i = 1; i <= 12; i++) {
			add("item" + i);
		}
	}

	private void assertPage(Page page, int recordCount, int pageNo, int pageSize, int pageCount, String[] names) {
		QueryInfo info = page.getQueryInfo();
		assertEquals(recordCount, info.getRecordCount());
		assertEquals(pageNo, info.getCurrentPageNo());
		assertEquals(pageSize, info.getPageSize());
		assertEquals(pageCount, info.getPageCount());
		assertNotNull(info.getKey());
		assertEquals(names.length, page.getQueryResult().size());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((Item) page.getQueryResult().get(i)).getName());
		}
	}

	@Test
	public void addsGetsUpdatesListsAndRemoves() {
		Item item = add("first");
		add("second");
		// The name change is written with updateObject and then re-read by id to show it was
		// stored.
		item.setName("renamed");
		manager.updateObject(item);
		assertEquals("renamed", ((Item) manager.getObject(Item.class, item.getId())).getName());
		assertEquals(2, manager.getObjects(Item.class).size());
		manager.removeObject(Item.class, item.getId());
		assertEquals(1, manager.getObjects(Item.class).size());
		// After removal, getObject must throw ObjectRetrievalFailureException rather than return
		// null.
		try {
			manager.getObject(Item.class, item.getId());
			fail();
		} catch (ObjectRetrievalFailureException expected) {
		}
	}

	@Test
	public void findPageReturnsTheRowsOfThePage() {
		addItems();
		// Twelve rows at five a page: page 3 starts at offset (3-1)*5 = 10, so it holds item11 and
		// item12, and the page count is (12+5-1)/5 = 3.
		assertPage(manager.findPage(3, 5), 12, 3, 5, 3, new String[] {"item11", "item12"});
		// The pattern matches item1, item10, item11 and item12, giving 4 rows; page 2 of size 3
		// starts at offset 3, so it holds only item12, and the page count is (4+3-1)/3 = 2.
		assertPage(manager.findPageByCondition("a.name LIKE 'item1%'", 2, 3), 4, 2, 3, 2, new String[] {"item12"});
		// When no row matches, the page has no result.
		assertFalse(manager.findPageByCondition("a.name = 'none'", 1, 5).isHasResult());
	}

	@Test
	public void findPageByListReturnsThePageOfTheList() {
		addItems();
		List items = manager.getObjects(Item.class);
		assertPage(manager.findPageByList(items, 3, 5), 12, 3, 5, 3, new String[] {"item11", "item12"});
		// Page 4 would start at offset 15, past the 12 rows; the expected result is an empty page
		// that still reports page 4 and 3 pages.
		assertPage(manager.findPageByList(items, 4, 5), 12, 4, 5, 3, new String[0]);
		// An empty list gives (0+5-1)/5 = 0 pages.
		assertEquals(0, manager.findPageByList(new ArrayList(), 1, 5).getQueryInfo().getPageCount());
	}
}
