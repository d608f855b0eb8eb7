/*
 * Module-internal marker for type usages; binary retention, so reflection cannot read it at
 * runtime.
 */
package annotations

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
internal annotation class TypeNullable
