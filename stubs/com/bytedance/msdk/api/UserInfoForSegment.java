// Stand-in for the ad mediation SDK's user info (ad services are not rebuilt here).
package com.bytedance.msdk.api;

public class UserInfoForSegment
{
	String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setGender(String gender) {
	}

	public void setChannel(String channel) {
	}

	public void setSubChannel(String subChannel) {
	}

	public void setAge(int age) {
	}

	public void setUserValueGroup(String userValueGroup) {
	}
}
