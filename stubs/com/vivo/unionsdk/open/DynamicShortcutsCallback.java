// Stand-in for the vivo union SDK (a game account service, not served): shortcut request result.
package com.vivo.unionsdk.open;

public interface DynamicShortcutsCallback {
    void onDynamicShortcutsStatus(int errorCode);
}
