package com.solberen.android.easyapp.base.fragments.helpers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * JavaScript that a store screen injects on the pages whose URL contains its page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EAOrderTrackingProcessor {
    private String page;
    private String javascript;

    public EAOrderTrackingProcessor() {
    }

    public EAOrderTrackingProcessor(String page, String javascript) {
        this.page = page;
        this.javascript = javascript;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getJavascript() {
        return javascript;
    }

    public void setJavascript(String javascript) {
        this.javascript = javascript;
    }

    /**
     * @return whether both a page and its JavaScript are given
     */
    public boolean isValid() {
        return page != null && page.length() > 0 && javascript != null && javascript.length() > 0;
    }
}
