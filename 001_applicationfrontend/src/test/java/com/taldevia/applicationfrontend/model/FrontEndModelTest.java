/*
 * Checks that the front-end model starts only once the Model and Workflow singletons exist, and
 * that entity and field lookups ignore case. It also covers relations, parent ids, displays and
 * entity equality. The ordering makes initializeNeedsModelAndWorkflow run before any other test
 * here installs the fixture.
 */
package com.taldevia.applicationfrontend.model;

import static com.taldevia.applicationfrontend.Fixture.customer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldevia.applicationfrontend.Fixture;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationworkflow.Workflow;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FrontEndModelTest
{
    @Test
    @Order(1)
    void initializeNeedsModelAndWorkflow() throws Exception
    {
        // Without a Model instance, initialize fails on that first. Once the model is set, it
        // fails on the missing workflow instead.
        assertEquals("Model not yet initialized", assertThrows(Exception.class, FrontEndModel::initialize).getMessage());
        Model.setInstance(Fixture.model());
        assertEquals("Workflow not yet initialized", assertThrows(Exception.class, FrontEndModel::initialize).getMessage());
        Workflow.setInstance(Fixture.workflow());
        FrontEndModel.initialize();
        // The front-end model wraps the very Model instance that was set.
        assertSame(Model.getInstance(), FrontEndModel.getInstance().getModel());
        assertEquals("customers", FrontEndModel.getInstance().getWorkflow().getView("customers").getName());
    }

    @Test
    void lookupIgnoresCaseAndRefusesUnknownNames() throws Exception
    {
        FrontEndModel aModel = Fixture.install();
        // Lookups ignore case and hand back the same entity object.
        assertSame(aModel.getEntity("customer"), aModel.getEntity("CUSTOMER"));
        assertEquals("name", aModel.getField("Customer", "NAME").getField().getName());
        // Unknown names raise exceptions that name the entity, or the field together with its
        // entity.
        assertEquals("Unknown entity(Shop)", assertThrows(Exception.class, () -> aModel.getEntity("Shop")).getMessage());
        assertEquals("Unknown field(zip) for entity(Customer)", assertThrows(Exception.class, () -> aModel.getField("Customer", "zip")).getMessage());
    }

    @Test
    void destinationEntityOfRelationOnly() throws Exception
    {
        FrontEndModel aModel = Fixture.install();
        assertSame(aModel.getEntity("City"), aModel.getDestinationEntity("Customer", "city"));
        // name is not a relation, so it has no destination entity.
        assertThrows(Exception.class, () -> aModel.getDestinationEntity("Customer", "name"));
    }

    @Test
    void setParentIdSetsTheParentFieldOfTheChild() throws Exception
    {
        FrontendEntity aChild = customer(1, "Ann", 30, null);
        // City's residents relation is kept in the child's town field, so the parent id 7 lands
        // there.
        Fixture.install().setParentId("City", "residents", 7, aChild);
        assertEquals(7, aChild.getData().getInteger("town"));
    }

    @Test
    void displayByPatternOrByPlainFields() throws Exception
    {
        FrontEndModel aModel = Fixture.install();
        // City displays as just its name. Customer lists age and name as name(value) pairs in name
        // order, leaving out city and town.
        assertEquals("Paris", aModel.display(Fixture.city(1, "Paris")));
        assertEquals("age(30),name(Ann)", aModel.display(customer(1, "Ann", 30, 1)));
        // Each {/data/...} placeholder is filled from the entity's data, and {x} is left as
        // written.
        assertEquals("Ann (30) {x}", aModel.extractFromPattern(customer(1, "Ann", 30, 1), "{/data/name} ({/data/age}) {x}"));
        // The export lists all four fields in name order, including the null town.
        assertEquals("Customer[age(30),city(1),name(Ann),town(null)]", aModel.getEntity("Customer").exportToString(customer(1, "Ann", 30, 1)));
    }

    @Test
    void entitiesAreEqualWhenEveryFieldIs() throws Exception
    {
        FrontEndModel aModel = Fixture.install();
        // Equality compares fields only: different ids still match, while ages 30 and 31 do not.
        assertTrue(aModel.getEntity("Customer").equals(customer(1, "Ann", 30, 1), customer(2, "Ann", 30, 1)));
        assertFalse(aModel.getEntity("Customer").equals(customer(1, "Ann", 30, 1), customer(1, "Ann", 31, 1)));
    }
}
