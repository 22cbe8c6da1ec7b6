// Stand-in for the UC game SDK's FeatureSwitch (cn.uc.gamesdk.info), which is not here: which of
// the SDK's features the game turns on. The stand-in SDK has no features, so it keeps nothing.
package cn.uc.gamesdk.info;

public class FeatureSwitch {

    public FeatureSwitch(boolean first, boolean second) {
    }
}
