/*
 * Stand-in for AgentWeb (not served by any registry): the client that the app subclasses. AgentWeb's own
 * client hands each navigation and page event on to it.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
