// Stand-in for the vivo union SDK (a game account service, not served): game task events.
package com.vivo.unionsdk.open;

public interface GameTaskCallback {
    void onGameTaskStart(String taskId);

    void onGameTaskFail(String taskId, int code);

    void onGameTaskEnd(String taskId, int errorCode);
}
