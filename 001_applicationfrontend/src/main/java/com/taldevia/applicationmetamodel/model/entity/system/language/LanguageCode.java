package com.taldevia.applicationmetamodel.model.entity.system.language;

/**
 * The language of a label.
 */
public enum LanguageCode
{
    EN, FR
}
