// Stand-in for the UC game SDK's UCGameSDK (cn.uc.gamesdk), a sign-in and billing service that is
// not here. It answers at once, as that service would on a device with no user in front of it:
// initSDK 0; login 0 with a new sid; pay -500 (unpaid, no order); exitSDK -703 (go on playing).
// Only a test's own answerNextLogin / answerNextPay call sets another answer, for the next call.
// The float-button calls and exitSDK() change nothing.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {

    private static final String TAG = "UCGameSDK";
    private static final UCGameSDK sdk = new UCGameSDK();

    private String sid = "";
    private int nextLoginCode = 0;
    private int nextPayCode = -500;
    private OrderInfo nextPayOrder = null;

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    /** For tests: the code that the next login answers. */
    public void answerNextLogin(int code) {
        nextLoginCode = code;
    }

    /** For tests: the code and order that the next pay answers. */
    public void answerNextPay(int code, OrderInfo order) {
        nextPayCode = code;
        nextPayOrder = order;
    }

    public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        answer("initSDK", listener, 0, "init");
    }

    public void setLoginUISwitch(UCLoginFaceType type) {
    }

    public void setOrientation(UCOrientation orientation) {
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        requireListener(listener);
    }

    public void login(Context context, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        int code = nextLoginCode;
        nextLoginCode = 0;
        sid = code == 0 ? UUID.randomUUID().toString() : "";
        answer("login", listener, code, "login");
    }

    public String getSid() {
        return sid;
    }

    public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        int code = nextPayCode;
        OrderInfo order = nextPayOrder;
        nextPayCode = -500;
        nextPayOrder = null;
        answer("pay", listener, code, order);
    }

    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        Log.d(TAG, "exitSDK answers -703");
        listener.callback(-703, "continue");
    }

    public void exitSDK() {
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        requireListener(listener);
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible)
            throws UCCallbackListenerNullException {
    }

    public void destoryFloatButton(Activity activity) {
    }

    private <T> void answer(String request, UCCallbackListener<T> listener, int code, T data)
            throws UCCallbackListenerNullException {
        requireListener(listener);
        Log.d(TAG, request + " answers " + code);
        listener.callback(code, data);
    }

    private static void requireListener(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }
}
