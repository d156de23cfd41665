package cn.telmero.phosphorframework.util;

import java.util.UUID;

/**
 * Generates unique id strings.
 */
public class UUIDGenerator {

	private static final UUIDGenerator instance = new UUIDGenerator();

	private UUIDGenerator() {
	}

	/**
	 * @return the shared generator
	 */
	public static UUIDGenerator getInstance() {
		return instance;
	}

	/**
	 * @return a new unique id
	 */
	public String generate() {
		// A random UUID, 36 characters with hyphens. The generator holds no state, so one instance
		// serves all callers.
		return UUID.randomUUID().toString();
	}
}
