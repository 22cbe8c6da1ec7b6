// Stand-in for the UC game SDK's UCOrientation (cn.uc.gamesdk), which is not here: the screen orientation of the SDK's screens.
package cn.uc.gamesdk;

public enum UCOrientation {
    PORTRAIT
}
