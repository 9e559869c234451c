/*
 * Tests how DataManagerTransaction caches answers from the data manager, using the recording fake
 * from Fixture. The first test expects a found entity to be fetched once and then served from the
 * cache, and a missing id to be asked once and then remembered as missing. The second test expects
 * fillExternalEntities to fetch each city that the customers' city field refers to, once per city,
 * and to keep it for getCached.
 */
package com.taldevia.applicationfrontend.data;

import static com.taldevia.applicationfrontend.Fixture.city;
import static com.taldevia.applicationfrontend.Fixture.customer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.taldevia.applicationfrontend.Fixture;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.lang.rest.Promise;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DataManagerTransactionTest
{
    @Test
    void getAsksTheDataManagerOnceAndRemembersMissingIds() throws Exception
    {
        List<String> aCalls = new ArrayList<>();
        FrontendEntity aParis = city(1, "Paris");
        DataManagerTransaction aTransaction = new DataManagerTransaction(Fixture.dataManager(aCalls, aParis));
        assertEquals(aParis, Promise.await(aTransaction.get("City", 1)));
        assertEquals(aParis, aTransaction.getDirect("City", 1));
        assertNull(aTransaction.getDirect("City", 9));
        assertNull(aTransaction.getDirect("City", 9));
        // With a null id, get returns no promise at all and makes no call.
        assertNull(aTransaction.get("City", null));
        // Each id was read twice but asked for once: City#1 after the first get, and City#9 after
        // the first getDirect.
        assertEquals(List.of("City#1", "City#9"), aCalls);
    }

    @Test
    void fillExternalEntitiesCachesTheReferencedEntities() throws Exception
    {
        List<String> aCalls = new ArrayList<>();
        DataManagerTransaction aTransaction = new DataManagerTransaction(Fixture.dataManager(aCalls, city(1, "Paris"), city(2, "Rome")));
        aTransaction.fillExternalEntities(Fixture.install().getField("Customer", "city"), List.of(customer(1, "Ann", 30, 1), customer(2, "Bob", 20, 2)));
        assertEquals(List.of("City#1", "City#2"), aCalls);
        assertEquals("Rome", aTransaction.getCached("City", 2).getData().getString("label"));
    }
}
