// Stand-in for the UC game SDK's UCFloatButtonCreateException (cn.uc.gamesdk), which is not here:
// thrown when the float button cannot be made.
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
