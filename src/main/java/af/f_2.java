/*
 * Exposes one source method returning a te.g_2, with no type parameter.
 */
package af;

public interface f_2 {
    @se.e_2
    te.g_2 source();
}
