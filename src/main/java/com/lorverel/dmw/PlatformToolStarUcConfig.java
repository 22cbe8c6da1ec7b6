package com.lorverel.dmw;

/**
 * Static settings handed to the UC SDK during init and pay; serverId is used in both places.
 */
public class PlatformToolStarUcConfig {
	public static final int gameId = 0;
	public static final String apiKey = "YOUR_UC_API_KEY";
	
	public static final boolean isTest = false;
	
	public static final int cpId = 0;
	public static final String appName = "动漫王";
	public static final String channelId = "102";
	public static final String talkingKey = "111";
	
	public static final int serverId = 2934;
	
}
