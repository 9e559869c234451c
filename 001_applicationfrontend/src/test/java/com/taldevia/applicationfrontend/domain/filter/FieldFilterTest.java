/*
 * Checks which of three customers field filters accept, for each field kind and check type, and
 * how entity filters and search filters combine them. By the assertions, Ann is aged 30 in city 1,
 * Bob is 17 in city 2, and Cid is 45 with no city. The data manager displays city 1 as Paris and
 * city 2 as Rome. Every case runs through keep, which returns the accepted customers in list
 * order.
 */
package com.taldevia.applicationfrontend.domain.filter;

import static com.taldevia.applicationfrontend.Fixture.city;
import static com.taldevia.applicationfrontend.Fixture.customer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldevia.applicationfrontend.Fixture;
import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.contains.FieldFilterContains;
import com.taldevia.datatype.util.checker.CheckType;
import com.taldevia.lang.rest.Promise;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FieldFilterTest
{
    private final FrontendEntity ann = customer(1, "Ann", 30, 1);
    private final FrontendEntity bob = customer(2, "Bob", 17, 2);
    private final FrontendEntity cid = customer(3, "Cid", 45, null);
    private final List<FrontendEntity> customers = List.of(ann, bob, cid);
    private final WSDataManagerInterface dataManager = Fixture.dataManager(new ArrayList<>(), city(1, "Paris"), city(2, "Rome"));

    /**
     * The throws clause lets the field initializers use fixture calls that declare checked
     * exceptions, since an instance initializer may throw one only when every constructor declares
     * it.
     */
    FieldFilterTest() throws Exception
    {
    }

    /**
     * Also checks that the filter reports the requested check type. A null value skips
     * setFormatedCheckValue, which the NULL, NOTNULL and refused LOWER cases need.
     */
    private List<FrontendEntity> keep(String aFieldName, CheckType aCheckType, String aValue) throws Exception
    {
        FieldFilter aFilter = FieldFilter.createFilter("Customer", aFieldName, aCheckType);
        assertEquals(aCheckType, aFilter.getCheckType());
        if (aValue != null)
        {
            aFilter.setFormatedCheckValue(aValue);
        }
        return keep(aFilter, customers);
    }

    /**
     * Awaits each verdict in turn, so the result keeps the input order.
     */
    private List<FrontendEntity> keep(FieldFilter aFilter, List<FrontendEntity> someEntities) throws Exception
    {
        List<FrontendEntity> aKept = new ArrayList<>();
        for (FrontendEntity anEntity : someEntities)
        {
            if (Promise.await(aFilter.isAccepted(dataManager, anEntity)))
            {
                aKept.add(anEntity);
            }
        }
        return aKept;
    }

    @Test
    void eachCheckTypeOnAFieldKindItAccepts() throws Exception
    {
        assertEquals(List.of(ann), keep("name", CheckType.EQUALS, "Ann"));
        assertEquals(List.of(bob, cid), keep("name", CheckType.NOTEQUALS, "Ann"));
        assertEquals(List.of(bob), keep("name", CheckType.CONTAINS, "o"));
        assertEquals(List.of(ann, cid), keep("name", CheckType.NOTCONTAINS, "o"));
        assertEquals(List.of(ann, bob, cid), keep("name", CheckType.CONTAINS, ""));
        // EQUALS on the city relation compares the referenced id, so 2 keeps Bob.
        assertEquals(List.of(bob), keep("city", CheckType.EQUALS, "2"));
        // Against 30, UPPER keeps Cid's 45 and UPPER_OR_EQUALS adds Ann's 30. The LOWER pair keeps
        // Bob's 17, with Ann added when equal is allowed.
        assertEquals(List.of(cid), keep("age", CheckType.UPPER, "30"));
        assertEquals(List.of(ann, cid), keep("age", CheckType.UPPER_OR_EQUALS, "30"));
        assertEquals(List.of(bob), keep("age", CheckType.LOWER, "30"));
        assertEquals(List.of(ann, bob), keep("age", CheckType.LOWER_OR_EQUALS, "30"));
        // NULL on age with a value is refused with UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> keep("age", CheckType.NULL, "1"));
        // LOWER has no meaning on the text field name, and the failure message names both the
        // check type and the field.
        assertEquals("Unhandled check type(LOWER) and field(name)", assertThrows(Exception.class, () -> keep("name", CheckType.LOWER, null)).getMessage());
    }

    @Test
    void containsOnARelationLooksAtTheReferencedEntitysDisplay() throws Exception
    {
        for (CheckType aCheckType : List.of(CheckType.CONTAINS, CheckType.NOTCONTAINS))
        {
            // CONTAINS on a relation matches the referenced city's display. Par keeps Ann in
            // Paris, while NOTCONTAINS keeps Bob in Rome and Cid, who has no city.
            FieldFilterWithValue aFilter = (FieldFilterWithValue) FieldFilter.createFilter("Customer", "city", aCheckType);
            aFilter.setCheckValue("Par");
            assertEquals(aCheckType == CheckType.CONTAINS ? List.of(ann) : List.of(bob, cid), keep(aFilter, customers));
        }
    }

    @Test
    void nullChecksOnAnUnsetRelation() throws Exception
    {
        // Only Cid has no city, and these two checks take no value.
        assertEquals(List.of(cid), keep("city", CheckType.NULL, null));
        assertEquals(List.of(ann, bob), keep("city", CheckType.NOTNULL, null));
    }

    @Test
    void defaultCheckTypeByFieldKind() throws Exception
    {
        // Text defaults to CONTAINS, while the number and the relation default to EQUALS.
        assertEquals(CheckType.CONTAINS, FieldFilter.getDefaultCheckType("Customer", "name"));
        assertEquals(CheckType.EQUALS, FieldFilter.getDefaultCheckType("Customer", "age"));
        assertEquals(CheckType.EQUALS, FieldFilter.getDefaultCheckType("Customer", "city"));
    }

    @Test
    void entityFilterKeepsWhatEveryFieldAccepts() throws Exception
    {
        FrontendEntityFilter anEntityFilter = new FrontendEntityFilter();
        assertEquals(customers, Promise.await(anEntityFilter.filter(dataManager, customers)));
        FieldFilter anAge = FieldFilter.createFilter("Customer", "age", CheckType.UPPER);
        anAge.setFormatedCheckValue("20");
        anEntityFilter.setFilter(anAge);
        FieldFilter aName = FieldFilter.createFilter("Customer", "name", CheckType.CONTAINS);
        aName.setFormatedCheckValue("Bo");
        anEntityFilter.setFilter(aName);
        // Both filters must accept. Bob contains Bo but is 17, not above 20, so no one passes.
        assertEquals(List.of(), Promise.await(anEntityFilter.filter(dataManager, customers)));
        // A filter on NAME replaces the earlier name filter, because field names match regardless
        // of case. Cid is over 20 and contains C, so he alone passes; a Bo filter kept beside it
        // would reject him.
        FieldFilter anotherName = FieldFilter.createFilter("Customer", "NAME", CheckType.CONTAINS);
        anotherName.setFormatedCheckValue("C");
        anEntityFilter.setFilter(anotherName);
        assertEquals(List.of(cid), Promise.await(anEntityFilter.filter(dataManager, customers)));
    }

    @Test
    void searchFilterKeepsWhatAnyContainsFilterAccepts() throws Exception
    {
        SearchFilter aSearchFilter = new SearchFilter();
        for (String aFieldName : List.of("name", "city"))
        {
            // Both the name filter and the city filter look for Ro. No name contains it, but Rome
            // does.
            FieldFilterContains aFilter = new FieldFilterContains("Customer", aFieldName);
            aFilter.setCheckValue("Ro");
            aSearchFilter.addFilter(aFilter);
        }
        FieldFilterContains aName = new FieldFilterContains("Customer", "name");
        aName.setFormatedCheckValue("An");
        aSearchFilter.addFilter(aName);
        // One accepting filter is enough: An accepts Ann, Ro on Rome accepts Bob, and nothing
        // accepts Cid.
        assertEquals(List.of(ann, bob), Promise.await(aSearchFilter.filter(dataManager, customers)));
        aSearchFilter.removeFilter(aName);
        assertFalse(Promise.await(aSearchFilter.isAccepted(dataManager, ann)));
        assertTrue(Promise.await(aSearchFilter.isAccepted(dataManager, bob)));
    }
}
