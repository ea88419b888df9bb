/*
 * Single-method callback for signalling that a count has finished.
 */
package repeat.whats.com.textrepeater.callback;

public interface CountCallback {
    void onFinished();
}
