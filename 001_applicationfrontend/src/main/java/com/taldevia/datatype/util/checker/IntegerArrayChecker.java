package com.taldevia.datatype.util.checker;

import java.util.Arrays;

/**
 * Compares id arrays element by element; a shorter array that matches the start of a longer one
 * comes first.
 */
public class IntegerArrayChecker extends DataChecker<Integer[]>
{
    private static final long serialVersionUID = 1L;

    private static final IntegerArrayChecker INSTANCE = new IntegerArrayChecker();

    private IntegerArrayChecker()
    {
    }

    public static IntegerArrayChecker getInstance()
    {
        return INSTANCE;
    }

    @Override
    public int compare(Integer[] aValue1, Integer[] aValue2)
    {
        return Arrays.compare(aValue1, aValue2);
    }
}
