/*
 * Marks functions and properties; kept in compiled output but not readable by reflection.
 */
package annotations

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
public annotation class FunctionMarker
