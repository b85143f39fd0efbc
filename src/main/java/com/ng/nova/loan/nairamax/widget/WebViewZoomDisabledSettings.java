/*
 * AgentWeb settings that keep whatever super.toSetting configures, then turn off zoom support,
 * both zoom-control options, wide viewport and overview-mode loading. Pages are therefore shown at
 * their own layout width without user scaling.
 */
package com.ng.nova.loan.nairamax.widget;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

public final class WebViewZoomDisabledSettings extends AbsAgentWebSettings {
    @Override
    public final void bindAgentWebSupport(AgentWeb agentWeb) {
    }

    @Override
    public final IAgentWebSettings toSetting(WebView webView) {
        // The base settings are applied first, so the false values below take effect after them.
        IAgentWebSettings settings = super.toSetting(webView);
        WebSettings webSettings = settings.getWebSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        return settings;
    }
}
