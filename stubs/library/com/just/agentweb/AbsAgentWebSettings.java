/*
 * Stand-in for AgentWeb (not served by any registry): the base of the app's WebView settings. toSetting()
 * takes the WebView's settings and turns on JavaScript and DOM storage; subclasses change more after it.
 * AgentWeb calls bindAgentWebSupport() once the settings are applied.
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings<WebSettings> {
    private WebSettings webSettings;

    @Override
    public IAgentWebSettings<?> toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    public abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
