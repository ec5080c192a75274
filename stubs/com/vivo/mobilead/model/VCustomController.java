// Stand-in for the vivo ad SDK (an ad service, not served): the app's answers on personal data.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public abstract boolean isCanUseLocation();

    public abstract VLocation getLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract String getImei();

    public abstract String getOaid();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUseWriteExternal();

    public boolean isCanUseApplist() {
        return false;
    }

    public abstract boolean isCanUseMac();

    public abstract boolean isCanUseIp();

    public boolean isCanUseImsi() {
        return false;
    }

    public abstract boolean isCanPersonalRecommend();
}
