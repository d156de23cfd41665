package cn.telmero.phosphorframework.util;

/**
 * Argument helpers.
 */
public class Tools {

	private Tools() {
	}

	/**
	 * @param value the argument's value
	 * @param name the argument's name
	 * @throws IllegalArgumentException when the value is null or an empty String
	 */
	public static void argumentCheck(Object value, String name) {
		// Text.isEmpty also counts the text "null" as empty, so that value is rejected. A single
		// space passes.
		if (value == null || (value instanceof String && Text.isEmpty((String) value))) {
			throw new IllegalArgumentException("The argument " + name + " is empty");
		}
	}
}
