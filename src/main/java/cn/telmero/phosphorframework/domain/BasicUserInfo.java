package cn.telmero.phosphorframework.domain;

import java.io.Serializable;

/**
 * The logged-in user, kept in the session by BaseAction.registerCurrentUser.
 */
public class BasicUserInfo implements Serializable {

	/**
	 * registerCurrentUser keys the online-user map by this id.
	 */
	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
