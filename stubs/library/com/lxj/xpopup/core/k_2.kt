/*
 * Stand-in for XPopup (not served by any registry): the popup options under the obfuscated name that
 * LoginPhoneActivity uses.
 */
package com.lxj.xpopup.core

typealias k_2 = PopupInfo
