/*
 * Coarse groups of DataTypes; several DataTypes share each category.
 */
package com.taldevia.datatype;

public enum DataTypeCategory
{
    STRING, NUMBER, DATE, BOOLEAN
}
