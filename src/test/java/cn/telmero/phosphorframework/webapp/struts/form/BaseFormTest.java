/*
 * Checks BaseForm's validation helpers, each of which adds an ActionMessage to the given
 * ActionMessages only when its rule fails. It also checks that equals, hashCode and toString
 * follow the form's values.
 */
package cn.telmero.phosphorframework.webapp.struts.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.junit.Test;

public class BaseFormTest {

	/**
	 * Asserts that exactly one message was added and returns it.
	 */
	private ActionMessage only(ActionMessages errors) {
		assertEquals(1, errors.size());
		return (ActionMessage) errors.get().next();
	}

	@Test
	public void addsErrorsByTheirRules() {
		BaseForm form = new BaseForm();
		ActionMessages errors = new ActionMessages();
		form.addErrorIfStringEmpty(errors, "required", "x");
		form.addErrorIfStringEmpty(errors, "required", (Object) "");
		// A string as long as the maximum passes the length check.
		form.addErrorIfStringInvalid(errors, "length", "abc", 3);
		// An empty string passes the minimum-length check; only a non-empty string shorter than
		// the minimum fails.
		form.addErrorIfStringLess(errors, "short", "", 3);
		form.addErrorIfStringLess(errors, "short", "abc", 3);
		assertTrue(errors.isEmpty());

		// The text null counts as empty, just as a real null does.
		form.addErrorIfStringEmpty(errors, "required", "null");
		assertEquals("required", only(errors).getKey());
		errors = new ActionMessages();
		form.addErrorIfStringEmpty(errors, "required", (Object) null);
		assertEquals("required", only(errors).getKey());
		errors = new ActionMessages();
		form.addErrorIfStringInvalid(errors, "length", "abcd", 3);
		// abcd is longer than 3, and the maximum becomes the message's argument as the String 3.
		assertEquals("3", only(errors).getValues()[0]);
		errors = new ActionMessages();
		// The length check also rejects an empty string.
		form.addErrorIfStringInvalid(errors, "length", "", 3);
		assertEquals("length", only(errors).getKey());
		errors = new ActionMessages();
		form.addErrorIfStringLess(errors, "short", "ab", 3);
		assertEquals("short", only(errors).getKey());
		errors = new ActionMessages();
		form.addError(errors, "any");
		// addError files the message under the property org.apache.struts.action.ERROR, not under
		// a per-field property.
		assertEquals("any", ((ActionMessage) errors.get("org.apache.struts.action.ERROR").next()).getKey());
	}

	@Test
	public void formsWithEqualValuesAreEqual() throws Exception {
		BaseForm first = new BaseForm();
		BaseForm second = new BaseForm();
		first.setValue("name", "Tom");
		second.setValue("name", "Tom");
		// Two forms with the same values are equal and hash alike, and changing one value breaks
		// the equality.
		assertEquals(first, second);
		assertEquals(first.hashCode(), second.hashCode());
		assertTrue(first.toString().indexOf("name=Tom") > -1);
		second.setValue("name", "Ann");
		assertFalse(first.equals(second));
	}
}
