// Stand-in for the Freshchat SDK (com.freshchat.consumer:sdk, not on Maven Central): the support chat's user details.
package com.freshchat.consumer.sdk;

public class FreshchatUser {

	String firstName;
	String lastName;
	String email;
	String phoneCountryCode;
	String phone;
	String externalId;
	String restoreId;

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String countryCode, String phone) {
		this.phoneCountryCode = countryCode;
		this.phone = phone;
	}

	/** The id that brings the user's conversations back on another install; null until identified. */
	public String getRestoreId() {
		return restoreId;
	}
}
