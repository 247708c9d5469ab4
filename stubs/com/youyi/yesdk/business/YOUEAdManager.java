/* Stand-in for the YOUE ad SDK's settings (an ad service, not rebuilt here): the builder keeps nothing. */
package com.youyi.yesdk.business;

public class YOUEAdManager {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder deBug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean multiProcess) {
            return this;
        }

        public Builder setChannel(int channel) {
            return this;
        }

        public Builder setCustomController(YOUECustomController controller) {
            return this;
        }

        public YOUEAdManager build() {
            return new YOUEAdManager();
        }
    }
}
