// Stand-in for the UC game SDK's FeatureSwitch (cn.uc.gamesdk.info), which is not here: which of
// the SDK's features the game turns on.
package cn.uc.gamesdk.info;

public class FeatureSwitch {

    private final boolean first;
    private final boolean second;

    public FeatureSwitch(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
