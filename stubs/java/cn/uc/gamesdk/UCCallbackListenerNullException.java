// Stand-in for the UC game SDK's UCCallbackListenerNullException (cn.uc.gamesdk), which is not
// here: thrown when a request is given no listener to answer.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
