package com.lorverel.dmw;

/**
 * Static settings handed to the UC SDK during init and pay; severId is used as the server id in
 * both places.
 */
public class PlatformToolStarUcConfig {
	public static final int gameId = 0;
	public static final String apiKey = "YOUR_UC_API_KEY";
	
	public static final boolean isTest = false;
	
	public static final int cpId = 0;
	public static final String appName = "动漫王";
	public static final String channelId = "102";
	public static final String talkingKey = "111";
	
	public static final int severId = 2934;
	
}
