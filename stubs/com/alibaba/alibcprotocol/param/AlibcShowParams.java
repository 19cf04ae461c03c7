/*
 * Holds the settings openByUrl reads; in this stub backUrl has a setter but no getter.
 */
package com.alibaba.alibcprotocol.param;

/** Stand-in for Alibaba's Baichuan trade SDK: how a page is to be opened. */
public class AlibcShowParams {
    private String backUrl;
    private OpenType openType;
    private AlibcDegradeType degradeType;
    private String degradeUrl;

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public OpenType getOpenType() {
        return openType;
    }

    public void setDegradeType(AlibcDegradeType degradeType) {
        this.degradeType = degradeType;
    }

    public AlibcDegradeType getDegradeType() {
        return degradeType;
    }

    public void setDegradeUrl(String degradeUrl) {
        this.degradeUrl = degradeUrl;
    }

    public String getDegradeUrl() {
        return degradeUrl;
    }
}
