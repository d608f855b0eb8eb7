/*
 * Gives subclasses a queue that always stays empty: both offer overloads throw, poll returns null
 * and isEmpty returns true, while request and clear do nothing, and cancel, dispose and isDisposed
 * may be overridden.
 */
package af;

public abstract class a_2<T> implements mf.d_2<T>, mf.b_2<T> {

    @Override
    public final boolean offer(@se.e_2 T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(@se.e_2 T v1, @se.e_2 T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void cancel() {

    }

    @Override
    public final void clear() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean isDisposed() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final T poll() throws Throwable {
        return null;
    }

    @Override
    public final void request(long n) {

    }

    @Override
    public final int requestFusion(int mode) {
        // Keeps only bit 2 of mode, so mode 3 gives 2 and mode 1 gives 0.
        return (mode & 2);
    }

}
