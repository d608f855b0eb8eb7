/*
 * Marks type parameters; kept in compiled output but not visible to reflection at runtime.
 */
package annotations

@Target(AnnotationTarget.TYPE_PARAMETER)
@Retention(AnnotationRetention.BINARY)
public annotation class TypeParameterMarker
