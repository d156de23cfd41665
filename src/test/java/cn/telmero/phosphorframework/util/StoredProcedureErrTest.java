/*
 * Checks that getInstance returns one shared StoredProcedureErr, so an error code and message set
 * through one call are read back through another.
 */
package cn.telmero.phosphorframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StoredProcedureErrTest {

	@Test
	public void sharesOneInstance() {
		StoredProcedureErr.getInstance().setErcd("100");
		StoredProcedureErr.getInstance().setErms("failed");
		assertSame(StoredProcedureErr.getInstance(), StoredProcedureErr.getInstance());
		assertEquals("100", StoredProcedureErr.getInstance().getErcd());
		assertEquals("failed", StoredProcedureErr.getInstance().getErms());
	}
}
