// Stand-in for the UC game SDK's UCCallbackListener (cn.uc.gamesdk), which is not here: the SDK
// answers each request through one of these, with a status code and the request's data.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
