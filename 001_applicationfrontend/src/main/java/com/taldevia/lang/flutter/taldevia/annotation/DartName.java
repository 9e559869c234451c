package com.taldevia.lang.flutter.taldevia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marker for the Dart translation of this code: the name of the constructor on the Dart side.
 */
@Target(ElementType.CONSTRUCTOR)
public @interface DartName
{
    public abstract String name();
}
