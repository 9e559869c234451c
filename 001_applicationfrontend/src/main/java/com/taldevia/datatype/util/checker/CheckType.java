/*
 * The kinds of comparison a field filter can be created with, as FieldFilter.createFilter takes
 * them.
 */
package com.taldevia.datatype.util.checker;

public enum CheckType
{
    EQUALS, NOTEQUALS, CONTAINS, NOTCONTAINS, NULL, NOTNULL, LOWER, LOWER_OR_EQUALS, UPPER, UPPER_OR_EQUALS
}
