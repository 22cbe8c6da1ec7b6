// Stand-in for the UC game SDK's UCLogLevel (cn.uc.gamesdk), which is not here: the SDK's log level.
package cn.uc.gamesdk;

public enum UCLogLevel {
    DEBUG
}
