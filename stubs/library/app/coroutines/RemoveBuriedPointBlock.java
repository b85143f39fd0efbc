/*
 * Stand-in for the kotlinx.coroutines internal node that the copy app/coroutines/CoroutineHolder.java
 * keeps an empty shared instance of: three references and a count.
 */
package app.coroutines;

public final class RemoveBuriedPointBlock {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int count;

    public RemoveBuriedPointBlock(Object first, Object second, Object third, int count) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.count = count;
    }
}
