package com.taldevia.lang.flutter.taldevia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marker for the Dart translation of this code: The method returns a promise that the Dart side awaits.
 */
@Target(ElementType.METHOD)
public @interface DartAsync
{
}
