// Stand-in for the ad mediation SDK's config (ad services are not rebuilt here):
// it keeps the app id, app name and user info; the display options only chain.
package com.bytedance.msdk.api;

public class TTAdConfig
{
	String appId;
	String appName;
	UserInfoForSegment userInfo;

	public static class Builder
	{
		private final TTAdConfig config = new TTAdConfig();

		public Builder appId(String appId) {
			config.appId = appId;
			return this;
		}

		public Builder appName(String appName) {
			config.appName = appName;
			return this;
		}

		public Builder setUserInfoForSegment(UserInfoForSegment userInfo) {
			config.userInfo = userInfo;
			return this;
		}

		public Builder openAdnTest(boolean open) {
			return this;
		}

		public Builder isPanglePaid(boolean paid) {
			return this;
		}

		public Builder openDebugLog(boolean open) {
			return this;
		}

		public Builder usePangleTextureView(boolean use) {
			return this;
		}

		public Builder setPangleTitleBarTheme(int theme) {
			return this;
		}

		public Builder allowPangleShowNotify(boolean allow) {
			return this;
		}

		public Builder allowPangleShowPageWhenScreenLock(boolean allow) {
			return this;
		}

		public Builder setPangleDirectDownloadNetworkType(int... networkTypes) {
			return this;
		}

		public Builder needPangleClearTaskReset(String... activities) {
			return this;
		}

		public TTAdConfig build() {
			return config;
		}
	}
}
