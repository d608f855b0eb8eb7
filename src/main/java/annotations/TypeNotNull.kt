/*
 * Module-internal marker placed on type usages, kept in compiled output but not at runtime.
 */
package annotations

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
internal annotation class TypeNotNull
