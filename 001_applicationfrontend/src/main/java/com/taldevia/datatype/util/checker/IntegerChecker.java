/*
 * The one shared checker for Integers, comparing by natural order; the private constructor keeps
 * it unique.
 */
package com.taldevia.datatype.util.checker;

public class IntegerChecker extends DataChecker<Integer>
{
    private static final long serialVersionUID = 1L;

    private static final IntegerChecker INSTANCE = new IntegerChecker();

    private IntegerChecker()
    {
    }

    public static IntegerChecker getInstance()
    {
        return INSTANCE;
    }
}
