package com.taldevia.lang.flutter.taldevia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marker for the Dart translation of this code: The method has no Dart counterpart.
 */
@Target(ElementType.METHOD)
public @interface DartIgnore
{
}
