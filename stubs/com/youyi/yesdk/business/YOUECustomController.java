/* Stand-in for the YOUE ad SDK's privacy controller (an ad service, not rebuilt here): it allows nothing. */
package com.youyi.yesdk.business;

public class YOUECustomController {
    public boolean isAllowLocation() {
        return false;
    }

    public boolean isAllowGetOaid() {
        return false;
    }

    public String getDevOaid() {
        return null;
    }
}
