// Stand-in for the captcha / risk-verification SDK (BdTuring, not rebuilt): a verification that the server risk decision asks for.
package com.bytedance.bdturing.verify.request;

public class RiskInfoRequest extends AbstractRequest {
    public final String decisionConf;

    public RiskInfoRequest(String decisionConf) {
        this.decisionConf = decisionConf;
    }
}
