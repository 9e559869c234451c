/*
 * Wraps an e-mail address as text; toString returns it unchanged, including null if it was built
 * with null.
 */
package com.taldevia.datatype.email;

import java.io.Serializable;

/**
 * An e-mail address, kept as its text.
 */
public class Email implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String address;

    public Email(String anAddress)
    {
        address = anAddress;
    }

    @Override
    public String toString()
    {
        return address;
    }
}
