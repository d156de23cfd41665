/*
 * Checks that Debugger writes to debugLog.log in the working directory, skipping debug messages at
 * its configured level and writing errors with a timestamp and the calling method.
 */
package cn.telmero.phosphorframework.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

public class DebuggerTest {

	private String readLog() throws Exception {
		File file = new File("debugLog.log");
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		in.read(data);
		in.close();
		return new String(data);
	}

	@Test
	public void logsErrorsWithTimeAndCallerButNotDebugAtWarnLevel() throws Exception {
		Debugger.debug("debug message");
		Debugger.error("error message");
		String log = readLog();
		assertFalse(Debugger.isDebugEnabled());
		assertFalse(log.indexOf("debug message") > -1);
		// The error entry must be the message, a bracketed time shaped like yyyy-MM-dd HH:mm:ss, a
		// newline, and then an AT line naming this test method as the caller.
		assertTrue(log.matches("(?s).*ERROR - error message\\[\\d{4}-\\d{2}-\\d{2} [\\d:]{8}\\]\n"
				+ "  AT cn\\.telmero\\.phosphorframework\\.util\\.DebuggerTest\\.logsErrors.*"));
	}
}
