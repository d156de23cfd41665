/*
 * Shared constants: role codes, a token limit, separators, a default page size and a script
 * string.
 */
package cn.telmero.phosphorframework.util;

public class SystemConstants {
	public static final String ADMIN = "ADMIN";
	
	public static final String ADMIN_ROLE = "R01";
	
	public static final String Normal_ROLE = "R02";	
	
	public static final long MAX_TOKEN = 500000;

	/**
	 * Holds the name of the Java system property, not the separator itself; pass it to
	 * System.getProperty to get the separator.
	 */
	public static final String FILE_SEPARATOR = "file.separator";

	public static final char URL_SEPARATOR = '/';

	public static final int PAGE_SIZE = 10;

	public static final String CLOSE_WINDOW_SCRIPT = "<script>window.close()</script>";

	public static final String DAO = "DAO";
}
