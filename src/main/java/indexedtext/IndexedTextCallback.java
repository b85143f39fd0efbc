/*
 * Told which item of a picker was chosen, by its index and its text: the listener of BottomListDataPop, and
 * the form in which the selection dispatchers (CancelAccountCallback, ResearchCallback, ItemClickRouter)
 * receive a list pop's choice.
 */
package indexedtext;

public interface IndexedTextCallback {
    void onItemSelected(int index, String text);
}
