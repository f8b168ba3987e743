// Stand-in for the jgssp ad SDK init settings (cn.jiguang.jgssp.config.ADJgInitConfig): holds the
// values it is given.
package cn.jiguang.jgssp.config;

public class ADJgInitConfig {

    private final String appId;
    private final boolean debug;

    private ADJgInitConfig(Builder builder) {
        this.appId = builder.appId;
        this.debug = builder.debug;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private boolean agreePrivacyStrategy;
        private boolean canUseLocation;
        private boolean canUseOaid;
        private boolean canUseSensor;
        private boolean canUseWifiState;
        private boolean canUsePhoneState;
        private boolean canReadInstallList;
        private boolean canUseReadWriteExternal;
        private boolean filterThirdQuestion;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder agreePrivacyStrategy(boolean agree) {
            this.agreePrivacyStrategy = agree;
            return this;
        }

        public Builder isCanUseLocation(boolean can) {
            this.canUseLocation = can;
            return this;
        }

        public Builder isCanUseOaid(boolean can) {
            this.canUseOaid = can;
            return this;
        }

        public Builder isCanUseSensor(boolean can) {
            this.canUseSensor = can;
            return this;
        }

        public Builder isCanUseWifiState(boolean can) {
            this.canUseWifiState = can;
            return this;
        }

        public Builder isCanUsePhoneState(boolean can) {
            this.canUsePhoneState = can;
            return this;
        }

        public Builder isCanReadInstallList(boolean can) {
            this.canReadInstallList = can;
            return this;
        }

        public Builder isCanUseReadWriteExternal(boolean can) {
            this.canUseReadWriteExternal = can;
            return this;
        }

        public Builder filterThirdQuestion(boolean filter) {
            this.filterThirdQuestion = filter;
            return this;
        }

        public ADJgInitConfig build() {
            return new ADJgInitConfig(this);
        }
    }
}
