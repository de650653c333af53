/*
 * Loads account.properties once at class load into constant sign-in fields, using defaults when it
 * is missing or unreadable.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Stand-in support, not an outside library: the one local account that the sign-in stand-ins
 * (com.weibo.sdk.android, com.tencent.weibo.sdk.android, com.tencent.connect/tauth) sign in,
 * read from account.properties beside this file.
 */
public final class StandinAccount {

	public static final String accessToken;
	public static final String openId;
	public static final String nickname;
	/** "m" or "f". */
	public static final String gender;
	public static final String avatarUrl;
	/** Seconds a sign-in stays valid. */
	public static final long expiresIn;

	static {
		Properties p = new Properties();
		InputStream in = StandinAccount.class.getResourceAsStream("account.properties");
		if (in != null) {
			try {
				p.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (IOException e) {
			}
		}
		accessToken = p.getProperty("access_token", "");
		openId = p.getProperty("open_id", "");
		nickname = p.getProperty("nickname", "");
		gender = p.getProperty("gender", "m");
		String avatar = p.getProperty("avatar_url", "");
		String base = System.getProperty("api.base.url");
		avatarUrl = avatar.startsWith("/") && base != null ? base.replaceAll("/+$", "") + avatar : avatar;
		expiresIn = Long.parseLong(p.getProperty("expires_in", "7776000"));
	}

	private StandinAccount() {
	}
}
