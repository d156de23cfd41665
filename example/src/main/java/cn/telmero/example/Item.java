/*
 * A persistent item with a Long id and a name, whose toString, equals and hashCode are all built
 * by reflection over its fields rather than written by hand.
 */
package cn.telmero.example;

import cn.telmero.phosphorframework.domain.DomainObject;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * An item of the example, mapped by Item.hbm.xml.
 */
public class Item extends DomainObject {

	private Long id;

	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	/**
	 * Because id is compared too, an unsaved item with a null id never equals a copy that already
	 * has an id.
	 */
	public boolean equals(Object o) {
		return EqualsBuilder.reflectionEquals(this, o);
	}

	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
