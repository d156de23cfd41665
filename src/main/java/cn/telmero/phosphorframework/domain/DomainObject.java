/*
 * Forces every domain class to be Serializable and to define its own toString, equals and
 * hashCode.
 */
package cn.telmero.phosphorframework.domain;

import java.io.Serializable;

public abstract class DomainObject implements Serializable {
	
	  public abstract String toString();
	  public abstract boolean equals(Object o);
	  public abstract int hashCode();
	
	  
}
