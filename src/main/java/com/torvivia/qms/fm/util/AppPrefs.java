/*
 * Persists small app-wide values, such as login details, playback ids, UI flags and launch-ad
 * data, in one private SharedPreferences file named "Aiting", reached through the App singleton.
 * Every setter opens an editor, puts a single key and calls commit(), which writes synchronously
 * and blocks the calling thread until the write finishes. Every getter reads the same file with a
 * hard-coded default that applies when the key was never written. A few keys get
 * App.getInstance().versionPrefix appended, so a change of that prefix makes them read their
 * default again. A setter and its getter must spell the key identically, since no shared constants
 * exist.
 */
package com.torvivia.qms.fm.util;

import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;

/**
 * App配置设定类
 * 
 */
public class AppPrefs {

	/** 是否开始显示关注界面 */
	public static void setShowBeginFm(boolean onOff) {
		// Key is "ShowBeginFm" plus versionPrefix; values stored under other prefixes stay in the
		// file but are no longer read.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("ShowBeginFm" + App.getInstance().versionPrefix, onOff).commit();
	}

	public static boolean isShowBeginFm() {
		// Returns false until setShowBeginFm(true) has been called under the current
		// versionPrefix.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getBoolean("ShowBeginFm" + App.getInstance().versionPrefix, false);
	}
	
	/** 音频焦点是否改变 */
	public static void setAudioFocusChange(boolean isChange) {
		// This key has no version suffix, so its value survives a change of versionPrefix.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("AudioFocusChange", isChange).commit();
	}

	public static boolean isAudioFocusChange() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getBoolean("AudioFocusChange", false);
	}

	/** 最后一首音乐id */
	public static void setLastMusic(int lastMusic) {
		// Stored as a plain int; getLastMusic also returns 0 when nothing was saved, so a stored
		// id of 0 looks the same as no id.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putInt("LastMusic", lastMusic).commit();
	}

	public static int getLastMusic() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getInt("LastMusic", 0);
	}

	/** 记录错误播放的音乐ID */
	public static void setErrorMusic(int arsticleId) {
		// Key is lowercase "errorMusic", unlike the capitalised keys around it; getErrorMusic uses
		// the same spelling, and SharedPreferences keys are case-sensitive.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putInt("errorMusic", arsticleId).commit();
	}

	/**
	 * Returns 0 when no id was recorded.
	 */
	public static int getErrorMusic() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getInt("errorMusic", 0);
	}

	/** 最后一条信息id */
	public static void setLastContent(int lastContent) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putInt("LastContent", lastContent).commit();
	}

	/** 是否休息 */
	public static void setSleeping(int sleeping) {
		// isSleeping treats any value above 0 as true, so 0 and negative values both mean not
		// sleeping.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putInt("Sleeping", sleeping).commit();
	}

	public static int getSleeping() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getInt("Sleeping", 0);
	}

	public static boolean isSleeping() {
		// Example: stored 3 gives true, stored 0 or -1 gives false, and a missing key reads 0 and
		// gives false.
		return getSleeping() > 0;
	}

	/** 用户ID **/
	public static void setUserId(int id) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putInt("UserId", id).commit();
	}

	public static int getUserId() {
		// Returns 0 when no user id was stored.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getInt("UserId", 0);
	}

	/** 用户名称 */
	public static void setUserName(String name) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putString("UserName", name).commit();
	}

	public static String getUserName() {
		// Returns null, not an empty string, when no name was stored, so callers must null-check.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getString("UserName", null);
	}

	/** 用户密码 */
	public static void setPassword(String password) {

		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putString("Password", password).commit();
	}

	public static String getPassword() {
		// Returns null when nothing was stored under "Password".
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getString("Password", null);
	}

	/** 阅读字体调节 */
	public static void setReadFont(int font) {
		// Stored in the same int units that getReadFont returns and getReadFontIndex compares
		// against the dimension resources.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putInt("ReadFont", font).commit();
	}

	public static int getReadFont() {
		// The fallback is the read_font_medium dimension cast to int, read on every call, so it
		// reflects the current display metrics.
		int mReadFont = (int) App.getInstance().getResources()
				.getDimension(R.dimen.read_font_medium);
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getInt("ReadFont", mReadFont);
	}

	/** 阅读字体调节-滚动位置 **/
	public static int getReadFontIndex() {
		// Starts at 2, the medium slot, so a stored size matching none of the three dimensions
		// still maps to 2.
		int index = 2;
		int smallReadFont = (int) App.getInstance().getResources()
				.getDimension(R.dimen.read_font_small);
		int mediumReadFont = (int) App.getInstance().getResources()
				.getDimension(R.dimen.read_font_medium);
		int largeReadFont = (int) App.getInstance().getResources()
				.getDimension(R.dimen.read_font_large);
		// Comparison is exact int equality after the same cast used in getReadFont; if small,
		// medium and large resolve to 24, 32 and 40 and the stored value is 40, the result is 3,
		// while a stored 36 falls through to 2.
		int mReadFont = getReadFont();
		if (smallReadFont == mReadFont) {
			index = 1;
		} else if (mediumReadFont == mReadFont) {
			index = 2;
		} else if (largeReadFont == mReadFont) {
			index = 3;
		}

		return index;
	}

	/**
	 * 判断应用是否第一次启动
	 */
	public static void setAppFirst(boolean mIsFirst) {
		// Version-suffixed, so after the prefix changes isAppFirst reports true again until this
		// is set to false.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("AppFirst" + App.getInstance().versionPrefix, mIsFirst).commit();
	}

	public static boolean isAppFirst() {
		// Defaults to true: a never-written key reads as a first launch.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getBoolean("AppFirst" + App.getInstance().versionPrefix, true);
	}

	/**
	 * 判断应用是否第一次安装启动
	 */
	public static void setAppFirstRun(boolean mIsFirstRun) {
		// A separate key from "AppFirst", also version-suffixed and defaulting to true; the two
		// flags are stored and cleared independently.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("AppFirstRun" + App.getInstance().versionPrefix, mIsFirstRun).commit();
	}

	public static boolean isAppFirstRun() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getBoolean("AppFirstRun" + App.getInstance().versionPrefix, true);
	}

	/**
	 * 亮光屏
	 */
	public static void setOpenLight(boolean openLight) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("OpenLight", openLight).commit();
	}

	/**
	 * Defaults to true when unset.
	 */
	public static boolean isOpenLight() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getBoolean("OpenLight", true);
	}

	/**
	 * 收藏按钮状态
	 */
	public static void setFavouriteState(boolean favouriteState) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("FavouriteState", favouriteState)
				.commit();
	}

	public static boolean isFavouriteState() {
		// Defaults to false when unset.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getBoolean("FavouriteState", false);
	}

	/**
	 * 从我的收藏中打开的播放
	 */
	public static void setFavouriteStoryOpenState(
			boolean favouriteStoryOpenState) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("FavouriteStoryOpenState", favouriteStoryOpenState)
				.commit();
	}

	/**
	 * 判断分享按钮状态
	 */
	public static void setShareStoryState(boolean shareStoryState) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("ShareStoryState", shareStoryState)
				.commit();
	}

	public static boolean isShareStoryState() {
		// Defaults to true, unlike most boolean flags in this class.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getBoolean("ShareStoryState", true);
	}

	/**
	 * 当前app是否在后台
	 */
	public static void setAppUnderBackground(boolean babkground) {
		// Because commit() writes to disk, a stored true remains after the process restarts until
		// it is overwritten.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("AppUnderBackground", babkground)
				.commit();
	}

	public static boolean isAppUnderBackground() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getBoolean("AppUnderBackground", false);
	}

	/**
	 * 是否是从设置页面回来的
	 */
	public static void setSettingState(boolean isFromSetting) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("SettingState", isFromSetting)
				.commit();
	}

	/**
	 * 是否从收藏回来
	 */
	public static void setEnterFavorite(boolean isEnterFavorite) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("EnterFavorite", isEnterFavorite)
				.commit();
	}

	public static boolean isEnterFavorite() {
		// Defaults to false when unset.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getBoolean("EnterFavorite", false);
	}

	/**
	 * 首页数据加载完毕
	 */
	public static void setHomeDataRequestFinish(boolean finished) {
		// The flag is persisted, so it outlasts the current run unless it is reset.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("HomeDataRequestFinish", finished)
				.commit();
	}

	public static void setForceShowSubject(boolean forceShowSubject) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("ForceShowSubject", forceShowSubject)
				.commit();
	}

	/**
	 * 推送显示推荐
	 */
	public static void setPushShowSubject(boolean pushShowSubject) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("PushShowSubject", pushShowSubject)
				.commit();
	}

	public static boolean isPushShowSubject() {
		// Defaults to false when unset.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getBoolean("PushShowSubject", false);
	}

	/**
	 * HeartBeatAsyncTask是否执行任务
	 */
	public static void setHeartBeatAsyncTaskPrepare(boolean isPrepare) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("HeartBeatAsyncTaskPrepare",
						isPrepare).commit();
	}

	/**
	 * 更新更多音乐
	 */
	public static void setMusicIncrement(boolean isIncrement) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("MusicIncrement", isIncrement)
				.commit();
	}

	public static boolean isMusicIncrement() {
		// Defaults to true when unset.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getBoolean("MusicIncrement", true);
	}

	/**
	 * 分享到微信朋友圈控制
	 */
	public static void setShareToWeixinFriend(boolean isShareToWeixinFriend) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.edit()
				.putBoolean("ShareToWeixinFriend",
						isShareToWeixinFriend).commit();
	}

	public static boolean isShareToWeixinFriend() {
		// Defaults to true when unset.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getBoolean("ShareToWeixinFriend", true);
	}

	/**
	 * 注册平台
	 */
	public static void setRegisterPlatform(String platformCode) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putString("RegisterPlatform", platformCode)
				.commit();
	}

	public static String getRegisterPlatform() {
		// Returns an empty string rather than null when unset, unlike getUserName.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getString("RegisterPlatform", "");
	}

	/**
	 * 是否更新收藏夹列表
	 */
	public static void setFavoriteDBUpdate(boolean isUpdate) {
		// Version-suffixed, and isFavoriteDBUpdate defaults to true, so each new versionPrefix
		// starts out reporting an update until this is set to false.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putBoolean("FavoriteDBUpdate" + App.getInstance().versionPrefix, isUpdate)
				.commit();
	}

	public static boolean isFavoriteDBUpdate() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getBoolean("FavoriteDBUpdate" + App.getInstance().versionPrefix, true);
	}

	/**
	 * 用户头像
	 */
	public static void setUserAvatar(String avatarUrl) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putString("UserAvatar", avatarUrl).commit();
	}

	public static void setBrightness(int Brightness) {
		// Key is the short "bright", shared with getBrightness.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putInt("bright", Brightness).commit();
	}

	/**
	 * Returns 0 when no brightness was stored.
	 */
	public static int getBrightness() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getInt("bright", 0);
	}
	
	/**
	 * 登录广告图开始时间
	 */
	public static String getLoginImgBeginTime() {
		// Kept as an opaque string and not parsed here; empty when unset.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getString("LoginImgBeginTime", "");
	}

	/**
	 * 设置登录广告图开始时间
	 */
	public static void setLoginImgBeginTime(String beginTime) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putString("LoginImgBeginTime", beginTime)
				.commit();
	}
	
	/**
	 * 登录广告图结束时间
	 */
	public static String getLoginImgEndTime() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getString("LoginImgEndTime", "");
	}

	/**
	 * 设置登录广告图结束时间
	 */
	public static void setLoginImgEndTime(String endTime) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putString("LoginImgEndTime", endTime)
				.commit();
	}
	
	/**
	 * 登录广告图URL
	 */
	public static String getLoginImgUrl() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getString("LoginImgUrl", "");
	}

	/**
	 * 设置登录广告图URL
	 */
	public static void setLoginImgUrl(String url) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putString("LoginImgUrl", url)
				.commit();
	}
	
	/**
	 * 登录广告图ID
	 */
	public static void setLoginImgId(int lastId) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putInt("LoginImgId", lastId)
				.commit();
	}
	
	/**登录广告图路径 */
	public static String getLoginImgPath() {
		// Current-ad keys ("LoginImg...") and default-ad keys ("DefaultLoginImg...") are separate,
		// so writing one set never changes the other.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getString("LoginImgPath", "");
	}

	/**
	 * 设置登录广告图路径
	 */
	public static void setLoginImgPath(String path) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putString("LoginImgPath", path)
				.commit();
	}
	
	/**
	 * 默认登录广告图ID
	 */
	public static void setDefaultLoginImgId(int defaultLoginImgId) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putInt("defaultLoginImgId", defaultLoginImgId)
				.commit();
	}
	
	/**默认登录广告图路径 */
	public static String getDefaultLoginImgPath() {
		// Returns an empty string when no default path was stored.
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getString("DefaultLoginImgPath", "");
	}

	/**
	 * 设置默认登录广告图路径
	 */
	public static void setDefaultLoginImgPath(String defaultLoginImgPath) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putString("DefaultLoginImgPath", defaultLoginImgPath)
				.commit();
	}
	
	/**
	 * 设置默认登录广告图URL
	 */
	public static void setDefaultLoginImgUrl(String defaultLoginImgUrl) {
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putString("DefaultLoginImgUrl", defaultLoginImgUrl)
				.commit();
	}
	
	/**默认登录广告图URL */
	public static String getDefaultLoginImgUrl() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getString("DefaultLoginImgUrl", "");
	}
	
	/**
	 * 设置默认登录广告图跳转URL
	 */
	public static void setDefaultLoginAdUrl(String defaultAdUrl) {
		// Key is spelled "DefaultLoginADUrl" with uppercase AD; getDefaultLoginAdUrl reads the
		// same spelling.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putString("DefaultLoginADUrl", defaultAdUrl)
				.commit();
	}
	
	/**默认登录广告图跳转URL */
	public static String getDefaultLoginAdUrl() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getString("DefaultLoginADUrl", "");
	}
	
	/**
	 * 设置登录广告图跳转URL
	 */
	public static void setLoginAdUrl(String adUrl) {
		// Key is "LoginADUrl", matching getLoginAdUrl; it is distinct from the default-ad URL key.
		App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE).edit()
				.putString("LoginADUrl", adUrl)
				.commit();
	}
	
	/**登录广告图跳转URL */
	public static String getLoginAdUrl() {
		return App.getInstance()
				.getSharedPreferences("Aiting",
						App.MODE_PRIVATE)
				.getString("LoginADUrl", "");
	}
}
