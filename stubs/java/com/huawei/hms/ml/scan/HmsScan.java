// Stand-in for Huawei HMS ScanKit's (com.huawei.hms, not served by the registry) HmsScan: one
// decoded code, with its text.
package com.huawei.hms.ml.scan;

public class HmsScan {

    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
