// Stand-in for the vivo ad SDK (an ad service, not served): the parameters of one ad request.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private String positionId;
    private int videoPolicy;
    private int refreshIntervalSeconds;

    public static class Builder {
        private final AdParams params = new AdParams();

        public Builder(String positionId) {
            params.positionId = positionId;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            params.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            params.refreshIntervalSeconds = seconds;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
