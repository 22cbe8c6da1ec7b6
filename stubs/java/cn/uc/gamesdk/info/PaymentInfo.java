// Stand-in for the UC game SDK's PaymentInfo (cn.uc.gamesdk.info), which is not here: what pay is
// asked to charge.
package cn.uc.gamesdk.info;

public class PaymentInfo {

    private boolean allowContinuousPay;
    private String customInfo;
    private int serverId;
    private float amount;

    public void setAllowContinuousPay(boolean allowContinuousPay) {
        this.allowContinuousPay = allowContinuousPay;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
