/*
 * The one shared checker for Strings, comparing by natural order, so "B" sorts before "a".
 */
package com.taldevia.datatype.util.checker;

public class StringChecker extends DataChecker<String>
{
    private static final long serialVersionUID = 1L;

    private static final StringChecker INSTANCE = new StringChecker();

    private StringChecker()
    {
    }

    public static StringChecker getInstance()
    {
        return INSTANCE;
    }
}
