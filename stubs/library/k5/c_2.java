/*
 * Stand-in for XPopup (not served by any registry), under the obfuscated name the app uses: the listener
 * told which item of a list popup was picked, by index and text.
 */
package k5;

public interface c_2 {
    void c(int position, String text);
}
