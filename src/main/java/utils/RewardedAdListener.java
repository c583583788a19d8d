/*
 * Callbacks through which RewardedAdManager reports rewarded-video load, completion and close
 * events.
 */
package utils;

public interface RewardedAdListener
{
    void onLoaded();
    void onLoadFailed(int errorCode);
    void onLoadFinished();
    void onVideoCompleted();
    void onClosed();
}
