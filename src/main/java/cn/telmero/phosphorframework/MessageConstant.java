/*
 * Numeric result codes: 0 means success and 100 means failure.
 */
package cn.telmero.phosphorframework;

public class MessageConstant {
	public static final int SUCCESS = 0;
	public static final int FAILED = 100;
}
