package com.taldevia.util.string;

public final class StringUtil
{
    private StringUtil()
    {
    }

    public static boolean isEmptyOrNull(String aValue)
    {
        return aValue == null || aValue.isEmpty();
    }

    /**
     * Replaces every occurrence of aText in the buffer, as plain text. Replacements are not searched
     * again.
     */
    public static void replaceAll(StringBuilder aBuffer, String aText, String aReplacement)
    {
        int index = aBuffer.indexOf(aText);
        while (index != -1)
        {
            aBuffer.replace(index, index + aText.length(), aReplacement);
            index = aBuffer.indexOf(aText, index + aReplacement.length());
        }
    }
}
