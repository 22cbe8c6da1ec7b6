// Stand-in for the UC game SDK's OrderInfo (cn.uc.gamesdk.info), which is not here: the order that
// a paid charge answers with. The app reads nothing from it.
package cn.uc.gamesdk.info;

public class OrderInfo {
}
