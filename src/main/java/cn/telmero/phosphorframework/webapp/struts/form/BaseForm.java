/*
 * Base Struts validator form that gives subclasses reflection-based toString, equals and hashCode,
 * plus helpers that add an error message when a check fails. Every helper files its message under
 * the global error key with the resource key as the message text. A private map lets callers stash
 * extra values by key through setValue and getValue.
 */
package cn.telmero.phosphorframework.webapp.struts.form;

import cn.telmero.phosphorframework.util.Text;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.ValidatorForm;

/**
 * This is an convience class used to create a struts form,it extends struts
 * <code>ValidatorForm</code> class to implement some core functions,such
 * as:HashCode,toString
 * 
 * 
 */
public class BaseForm extends ValidatorForm implements Serializable {

	private Map map = new HashMap();

	public String toString() {
		return ToStringBuilder.reflectionToString(this,
				ToStringStyle.MULTI_LINE_STYLE);
	}

	public boolean equals(Object o) {
		return EqualsBuilder.reflectionEquals(this, o);
	}

	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	/**
	 * Adds an error only when Text.isEmpty judges the value empty.
	 */
	protected void addErrorIfStringEmpty(ActionMessages errors,
			String resourceKey, String value) {
		if (Text.isEmpty(value)) {
			errors.add("org.apache.struts.action.ERROR", new ActionMessage(
					resourceKey));
		}
	}

	/**
	 * Object overload in which only null counts as empty; an argument declared as String binds to
	 * the String overload at compile time instead.
	 */
	protected void addErrorIfStringEmpty(ActionMessages errors,
			String resourceKey, Object obj) {
		if (obj == null) {
			errors.add("org.apache.struts.action.ERROR", new ActionMessage(
					resourceKey));
		}
	}

	/**
	 * An empty value fails as well as one that is too long. The limit is passed as the message
	 * argument, so maxLength 20 with a 25-character value adds the message with "20".
	 */
	protected void addErrorIfStringInvalid(ActionMessages errors,
			String resourceKey, String value, int maxLength) {
		if (Text.isEmpty(value) || value.length() > maxLength)
			errors.add("org.apache.struts.action.ERROR", new ActionMessage(
					resourceKey, "" + maxLength));
	}

	/**
	 * Empty values pass this check, so pair it with an emptiness check; with minLength 6, "abc"
	 * fails.
	 */
	protected void addErrorIfStringLess(ActionMessages errors,
			String resourceKey, String value, int minLength) {
		if (!Text.isEmpty(value) && value.length() < minLength)
			errors.add("org.apache.struts.action.ERROR", new ActionMessage(
					resourceKey));
	}

	protected void addError(ActionMessages errors, String resourceKey) {
		errors.add("org.apache.struts.action.ERROR", new ActionMessage(resourceKey));
	}

	/**
	 * Stores into the private map; a repeated key replaces the earlier value.
	 */
	public void setValue(String key,Object value) throws Exception {
		 
		map.put(key, value);
	}

	/**
	 * Returns null for a key never set.
	 */
	public Object getValue(String key) throws Exception {
		 
		return map.get(key);
	}
}
