/*
 * A single shared checker for String values, created once in INSTANCE and handed out by
 * getInstance, since the constructor is private.
 */
package com.taldevia.datatype.util.checker;

public class TextChecker extends DataChecker<String>
{
    private static final long serialVersionUID = 1L;

    private static final TextChecker INSTANCE = new TextChecker();

    private TextChecker()
    {
    }

    public static TextChecker getInstance()
    {
        return INSTANCE;
    }
}
