// Stand-in for the Zopim (Zendesk Chat) SDK (com.zopim.android:sdk, not on Maven Central): the account and the visitor of the support chat, kept in memory.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;

public class ZopimChat {

	private static String accountKey;
	private static VisitorInfo visitorInfo;

	public static void init(String accountKey) {
		ZopimChat.accountKey = accountKey;
	}

	public static void setVisitorInfo(VisitorInfo visitorInfo) {
		ZopimChat.visitorInfo = visitorInfo;
	}

	public static VisitorInfo getVisitorInfo() {
		return visitorInfo;
	}

	/** How a chat session starts: the department it goes to. */
	public static class SessionConfig implements java.io.Serializable {
		private String department;

		public SessionConfig department(String department) {
			this.department = department;
			return this;
		}

		public String getDepartment() {
			return department;
		}
	}
}
