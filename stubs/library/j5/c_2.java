/*
 * Stand-in for XPopup (not served by any registry), under the obfuscated name the app uses: the kinds of
 * popup animation. The app asks only for none.
 */
package j5;

public enum c_2 {
    NoAnimation
}
