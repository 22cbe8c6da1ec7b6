// Stand-in for the UC game SDK's UCLoginFaceType (cn.uc.gamesdk), which is not here: the style of the SDK's account screens.
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_STANDARD
}
