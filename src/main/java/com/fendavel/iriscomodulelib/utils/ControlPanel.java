package com.fendavel.iriscomodulelib.utils;

/**
 * One stored panel: the login of its user, the panel's image and its ID.
 */
public class ControlPanel {
	private String username;
	private String password;
	private String pincode;
	private String image;
	private String panelId;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPanelId() {
		return panelId;
	}

	public void setPanelId(String panelId) {
		this.panelId = panelId;
	}

	/**
	 * User name, password and PIN are all needed to log in to the panel.
	 */
	public boolean isValidInfo() {
		return isNotEmpty(username) && isNotEmpty(password) && isNotEmpty(pincode);
	}

	/**
	 * True when the other panel has the same login: user name, password and PIN. The image and the
	 * panel ID do not take part, as they need no check with the server.
	 */
	public boolean isPanelInfoEquals(ControlPanel other) {
		return other != null && isEqual(username, other.username) && isEqual(password, other.password)
				&& isEqual(pincode, other.pincode);
	}

	private static boolean isNotEmpty(String value) {
		return value != null && value.length() > 0;
	}

	private static boolean isEqual(String first, String second) {
		return first == null ? second == null : first.equals(second);
	}
}
