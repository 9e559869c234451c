/*
 * Checks how label lines become English labels, how a registered custom label overrides a loaded
 * one, and what each lookup returns when no label exists.
 */
package com.taldevia.applicationfrontend.label;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.taldevia.applicationfrontend.Fixture;
import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;

import java.util.List;

import org.junit.jupiter.api.Test;

class FrontEndLabelProviderTest
{
    @Test
    void labelsFromLinesWithCustomLabelsAndFallbacks() throws Exception
    {
        Fixture.install();
        FrontEndLabelProvider aProvider = new FrontEndLabelProvider()
        {
            @Override
            protected void load()
            {
                // The # line yields no label, since looking up # comment returns the key itself.
                // Values are trimmed, so Customer reads Client.
                loadLabels(LanguageCode.EN, List.of("# comment=skipped", "", "no equals sign", "customers=Our customers", "Customer= Client ", "Customer.name=Full name", "hello=Hello {0}, {1}"));
            }
        };
        aProvider.initialize();
        aProvider.registerCustomLabel(LanguageCode.EN, "Customer.name", "Name");
        assertEquals("Our customers", aProvider.getViewName(LanguageCode.EN, "customers"));
        assertEquals("orders", aProvider.getViewName(LanguageCode.EN, "orders"));
        // The lowercase name still finds the label stored under Customer.
        assertEquals("Client", aProvider.getEntityName(LanguageCode.EN, "customer"));
        // With no French labels, the entity's own name, City, comes back.
        assertEquals("City", aProvider.getEntityName(LanguageCode.FR, "city"));
        assertEquals("Name", aProvider.getFieldName(LanguageCode.EN, "Customer", "name"));
        assertEquals("age", aProvider.getFieldName(LanguageCode.EN, "Customer", "age"));
        assertEquals("# comment", aProvider.getLabel(LanguageCode.EN, "# comment"));
        assertEquals("Hello Ann, 3", aProvider.getLabelWithParams(LanguageCode.EN, "hello", new Object[] {"Ann", 3}));
    }
}
