/*
 * Stand-in for AgentWeb (not served by any registry): settings that AgentWeb applies to its WebView when
 * it gets ready.
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings<T extends WebSettings> {
    IAgentWebSettings<?> toSetting(WebView webView);

    T getWebSettings();
}
