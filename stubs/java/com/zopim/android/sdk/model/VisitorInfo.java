// Stand-in for the Zopim (Zendesk Chat) SDK (com.zopim.android:sdk, not on Maven Central): the visitor's name, email and phone number.
package com.zopim.android.sdk.model;

public class VisitorInfo {

	private final String name;
	private final String email;
	private final String phoneNumber;

	private VisitorInfo(Builder builder) {
		name = builder.name;
		email = builder.email;
		phoneNumber = builder.phoneNumber;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public static class Builder {
		private String name;
		private String email;
		private String phoneNumber;

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder email(String email) {
			this.email = email;
			return this;
		}

		public Builder phoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
			return this;
		}

		public VisitorInfo build() {
			return new VisitorInfo(this);
		}
	}
}
