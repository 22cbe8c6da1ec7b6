// Stand-in for the UC game SDK's GameParamInfo (cn.uc.gamesdk.info), which is not here: the game's
// ids that initSDK is given. The stand-in SDK reads none of them, so it keeps nothing.
package cn.uc.gamesdk.info;

public class GameParamInfo {

    public void setCpId(int cpId) {
    }

    public void setGameId(int gameId) {
    }

    public void setServerId(int serverId) {
    }

    public void setFeatureSwitch(FeatureSwitch featureSwitch) {
    }
}
