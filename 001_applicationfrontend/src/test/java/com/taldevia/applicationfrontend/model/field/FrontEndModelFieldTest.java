/*
 * Checks a number field's values and their text, and the city relation's Excel text and its
 * sorting by the referenced city's display.
 */
package com.taldevia.applicationfrontend.model.field;

import static com.taldevia.applicationfrontend.Fixture.city;
import static com.taldevia.applicationfrontend.Fixture.customer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.taldevia.applicationfrontend.Fixture;
import com.taldevia.applicationfrontend.data.DataManagerTransaction;
import com.taldevia.applicationfrontend.domain.FrontendEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FrontEndModelFieldTest
{
    @Test
    void valuesAndTheirText() throws Exception
    {
        FrontEndModelField anAge = Fixture.install().getField("Customer", "age");
        FrontendEntity aCustomer = customer(1, "Ann", 30, 1);
        assertEquals(30, anAge.getValue(aCustomer));
        assertEquals("30", anAge.getStringValue(aCustomer));
        // Text is parsed into the field's number, and a null value gives null text.
        anAge.setStringValue(aCustomer, "41");
        assertEquals(41, anAge.getValue(aCustomer));
        anAge.setValue(aCustomer, null);
        assertNull(anAge.getStringValue(aCustomer));
    }

    @Test
    void excelTextOfAForeignFieldShowsTheReferencedEntity() throws Exception
    {
        FrontEndModelField aCity = Fixture.install().getField("Customer", "city");
        DataManagerTransaction aTransaction = new DataManagerTransaction(Fixture.dataManager(new ArrayList<>(), city(1, "Paris")));
        FrontendEntity aCustomer = customer(1, "Ann", 30, 1);
        // A known city gives its display in brackets before the id. The unknown city 9 gives the
        // id alone.
        assertEquals("[Paris]1", aCity.getExcelStringValue(aTransaction, aCustomer));
        assertEquals("9", aCity.getExcelStringValue(aTransaction, customer(2, "Bob", 20, 9)));
        // Reading Excel text trims it and keeps the id after the bracket.
        aCity.setExcelStringValue(aCustomer, " [Rome]3 ");
        assertEquals(3, aCity.getValue(aCustomer));
    }

    @Test
    void comparatorsSortByTheDisplayOfTheReferencedEntity() throws Exception
    {
        FrontEndModelField aCity = Fixture.install().getField("Customer", "city");
        DataManagerTransaction aTransaction = new DataManagerTransaction(Fixture.dataManager(new ArrayList<>(), city(1, "Paris"), city(2, "Berlin"), city(3, "Rome")));
        List<FrontendEntity> aCustomers = new ArrayList<>(List.of(customer(1, "Ann", 30, 1), customer(2, "Bob", 20, 3), customer(3, "Cid", 25, 2)));
        // Fills the transaction with the cities these customers reference before the comparators
        // run.
        aTransaction.fillExternalEntities(aCity, aCustomers);
        // Ann is in Paris, Bob in Rome and Cid in Berlin. The inverted comparator orders the
        // displays Berlin, Paris, Rome, giving ids 3, 1, 2, and the plain comparator gives the
        // reverse, 2, 1, 3.
        aCustomers.sort(aCity.getInvertedComparator(aTransaction));
        assertEquals(List.of(3, 1, 2), ids(aCustomers));
        aCustomers.sort(aCity.getComparator(aTransaction));
        assertEquals(List.of(2, 1, 3), ids(aCustomers));
        // A customer without a city compares as -1 against Bob in Rome, who is first after the
        // last sort.
        assertEquals(-1, aCity.compare(aTransaction, customer(4, "Dan", 1, null), aCustomers.get(0)));
    }

    private static List<Integer> ids(List<FrontendEntity> someEntities)
    {
        List<Integer> anIds = new ArrayList<>();
        someEntities.forEach(anEntity -> anIds.add(anEntity.getEntityId()));
        return anIds;
    }
}
