/*
 * Marks functions, properties and constructors; kept in compiled output but not visible to
 * reflection.
 */
package annotations

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.BINARY)
public annotation class ConstructorFunctionMarker
