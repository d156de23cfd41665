package cn.telmero.phosphorframework.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Static string helpers for validation, date formatting and character conversion; the private
 * constructor blocks instantiation.
 */
public class Text {

	private static final String DEFAULT_PATTERN = "yyyy-MM-dd";
	private final static String PRIMITIVE_DATE_TIME_PATTERN = "yyyyMMddHHmmss";
	private final static String DATE_TIME_PATTERN_FOR_DISPLAY = "dd'/'MM'/'yyyy' 'HH':'mm':'ss";
	private final static String IMAGE_PATTERN = "jpe : jpg : jpeg : png : gif";


	private Text() {
	}

	public static boolean isLowerCaseEnglish(String msg) {
		return Pattern.matches("[a-z]+", msg);
	}

	public static boolean isEmail(String msg) {
		boolean b = Pattern.matches("^www\\..*", msg);
		if (b == true) {
			return false;
		}
		// Inside a character class '|' is a literal, so this accepts lowercase letters, digits,
		// '@', '.' and '|' in any order.
		String pattern = "[a-z|0-9|@|\\.]+";
		return Pattern.matches(pattern, msg);
	}

	public static boolean isEmpty(String value) {
		// The literal text "null" counts as empty too, so a value that went through
		// String.valueOf(null) is treated as absent.
		if (value == null || value.length() <= 0 || value.equals("null")) {
			return true;
		}
		return false;
	}

	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}

	/**
	 * default date pattern : yyyy-MM-dd
	 * 
	 * @return
	 */
	public static String getCurrentDate() {
		return getCurrentDate(DEFAULT_PATTERN);
	}

	public static String getCurrentDate(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		Date today = Calendar.getInstance().getTime();
		return format.format(today);
	}

	public static String convertSqlDateToString(Date date) {
		SimpleDateFormat format = new SimpleDateFormat(DEFAULT_PATTERN);
		return format.format(date);
	}

	/**
	 * default date pattern : yyyy-MM-dd HH:mm:ss
	 * 
	 * @return
	 */
	public static String getCurrentDateTime() {
		return getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}

	public static String getCurrentSimplyDateTime() {
		// In SimpleDateFormat "ms" is minutes then seconds, not milliseconds, and the trailing
		// space stays in the output.
		return getCurrentDate("MM-dd HH:mm:ss-ms ");
	}

	public static String getCurrentDateTime(String pattern) {
		return getCurrentDate(pattern);
	}

	/**
	 * check if a file is a picture through the suffix of the file.
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean isImage(String fileName) {
		// With no dot, pos is -1 and the whole name is taken as the extension.
		int pos = fileName.lastIndexOf(".");
		String ext = fileName.substring(pos + 1);
		ext = ext.toLowerCase();
		if (ext.length() < 3) {
			return false;
		} else {
			// This is a substring test against the list, so "peg" also counts as an image;
			// extensions under three characters are rejected first.
			return IMAGE_PATTERN.indexOf(ext) > -1;
		}
	}

	/**
	 * Replaces every character above 128 with a numeric character
	 * reference, reading the string as UTF-8.
	 * 
	 * @param orginal
	 *            String
	 * @return String
	 */
	public static String convertToUTF(String orginal) throws IOException {
		return convertToUTF(orginal, "UTF-8");
	}

	public static String convertToUTF(String orginal, String encode)
			throws IOException {
		StringBuffer sb = new StringBuffer();

		ByteArrayInputStream bi = new ByteArrayInputStream(
				orginal.getBytes(encode));
		InputStreamReader isr = new InputStreamReader(bi, encode);

		int bufChar = isr.read();
		while (bufChar > -1) {
			// Code 128 itself is kept as a raw char; only values from 129 up become references
			// such as "&#20013;".
			if (bufChar > 128) {
				sb.append("&#" + bufChar + ";");
			} else {
				sb.append((char) bufChar);
			}
			bufChar = isr.read();
		}
		isr.close();
		return sb.toString();
	}

	/**
	 * Converting a string to UTF-8
	 * 
	 * @param orginal
	 *            String
	 * @return String
	 */
	public static String convertEncode(String orginal) throws IOException {
		return convertEncode(orginal, "UTF-8");
	}

	/**
	 * Converting a string to BIG5
	 * 
	 * @param orginal
	 *            String
	 * @return String
	 */
	public static String convertToBig5(String orginal) throws IOException {
		return convertEncode(orginal, "BIG5");
	}

	/**
	 * Converting a string to the given encoding
	 * 
	 * @param orginal
	 *            String
	 * @return String
	 */
	public static String convertEncode(String orginal, String encode)
			throws IOException {
		// Reads the chars back as ISO8859-1 bytes, one byte per char, and decodes those bytes with
		// the target charset.
		return new String(orginal.getBytes("ISO8859-1"), encode);
	}

	/**
	 * Converting UTF string to normal.
	 * 
	 * @param utf
	 *            String
	 * @return String.
	 */
	public static String utfToString(String utf) throws Exception {
		StringBuffer sb = new StringBuffer();
		int size = utf.length();
		for (int i = 0; i < size; i++) {
			char ch = utf.charAt(i);
			// Only references with exactly five digits are decoded, e.g. "&#20013;" gives one
			// char; a '&' within the last seven chars is kept as it is.
			if (ch == '&' && i + 7 < size && utf.charAt(i + 1) == '#' && utf.charAt(i + 7) == ';') {

				String number = utf.substring(i + 2, i + 7);

				try {
					ch = (char) Integer.parseInt(number);
					// Together with the loop's i++ this skips the whole eight-char reference.
					i = i + 7;
				} catch (Exception ex) {
					Debugger.debug(ex);
				}
			}
			sb.append(ch);
		}
		return sb.toString();
	}

	/**
	 * 
	 * @param str :just for yyyyMMddHHmmss
	 * @return
	 */
	public static Date parseStringToDate(String str) {
		Date date = null;
		SimpleDateFormat formatter = new SimpleDateFormat(
				PRIMITIVE_DATE_TIME_PATTERN);
		try {
			date = formatter.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 
	 * @param str :just for yyyyMMddHHmmss
	 * @return
	 */
	public static String formatDateTime(String str) {
		String formattedString = null;
		Date date = parseStringToDate(str);
		if (date != null) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					DATE_TIME_PATTERN_FOR_DISPLAY);
			formattedString = formatter.format(date);
		}
		return formattedString;
	}


	public static boolean isHtml(String fileName) {
		String temp = fileName.toLowerCase();
		boolean value = false;
		int length = temp.length();
		// Names of four chars or fewer return false, so a bare ".htm" is not treated as HTML.
		if (length > 4) {
			if (temp.substring(length - 5).equals(".html")
					|| temp.substring(length - 4).equals(".htm")) {
				value = true;
			}
		}
		return value;
	}

	/**
	 * Parses "k1=v1;k2=v2" into a map; null or empty input returns null rather than an empty map,
	 * and a later duplicate key overwrites an earlier one.
	 */
	public static Map getParamterSet(String paramter) {
		Map paramters = null;
		if (isNotEmpty(paramter)) {
			paramters = new HashMap();
			StringTokenizer st = new StringTokenizer(paramter, ";");
			while (st.hasMoreTokens()) {
				String temp = st.nextToken();
				int pos = temp.indexOf("=");
				// A token with no '=' or with '=' first (empty key) is rejected.
				if (pos < 1) {
					String msg = "The paramter in action mapping is not rights format";
					throw new IllegalArgumentException(msg);
				}
				paramters.put(temp.substring(0, pos), temp.substring(pos + 1));
			}
		}
		return paramters;
	}

	public static char getSpaceChar() {
		return '\u0020';
	}

	public static void main(String[] args) throws Exception {

		String msg = "dao=user.dao";
		String mm = null;
		System.out.println("msg is " + Text.isEmpty(msg));
		System.out.println("msg is " + Text.isEmpty(mm));
		Debugger.debug(" hello kitty");
	}
}
