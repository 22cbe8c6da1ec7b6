// Stand-in for the UC game SDK's PaymentInfo (cn.uc.gamesdk.info), which is not here: what pay is
// asked to charge. The stand-in's pay charges nothing, so it keeps nothing.
package cn.uc.gamesdk.info;

public class PaymentInfo {

    public void setAllowContinuousPay(boolean allowContinuousPay) {
    }

    public void setCustomInfo(String customInfo) {
    }

    public void setServerId(int serverId) {
    }

    public void setAmount(float amount) {
    }
}
