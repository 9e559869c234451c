/*
 * Builds the test model and workflow, installs them once as the global instances, and offers
 * helpers that make City and Customer entities and a fake data manager. install sets Model and
 * Workflow, then runs FrontEndModel.initialize only while FrontEndModel has no instance, so all
 * tests in one JVM share the first model installed. entity sets each field value through
 * install(), so creating an entity with values also installs the fixture. The fake data manager
 * gives the same answer to every method of the interface and reads the first two arguments as
 * entity name and id.
 */
package com.taldevia.applicationfrontend;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation.RelationType;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.applicationworkflow.Workflow;
import com.taldevia.applicationworkflow.view.View;
import com.taldevia.datatype.DataType;
import com.taldevia.lang.rest.Promise;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * City{label, residents: child multiple Customer}, shown by its label, and Customer{name: not
 * nullable, age, city: foreign City, town: parent City}; one view, "customers".
 */
public final class Fixture
{
    public static Model model()
    {
        ModelEntity aCity = new ModelEntity("City");
        ModelEntity aCustomer = new ModelEntity("Customer");
        new ModelFieldTyped(aCity, "label", DataType.STRING);
        new ModelFieldRelation(aCity, "residents", RelationType.CHILD_MULTIPLE, aCustomer);
        aCity.getProperties().getDisplayProperties().setDisplayPattern("{/data/label}");
        // The import test expects an empty name to be refused because this field is not nullable.
        new ModelFieldTyped(aCustomer, "name", DataType.STRING).getProperties().getDatabaseProperties().setNullable(false);
        new ModelFieldTyped(aCustomer, "age", DataType.INTEGER);
        // Customer refers to City twice: city is a foreign relation that customer() fills with an
        // id, and town is a parent relation that no helper sets.
        new ModelFieldRelation(aCustomer, "city", RelationType.FOREIGN, aCity);
        new ModelFieldRelation(aCustomer, "town", RelationType.PARENT, aCity);
        Model aModel = new Model();
        aModel.addEntity(aCity);
        aModel.addEntity(aCustomer);
        return aModel;
    }

    public static Workflow workflow()
    {
        Workflow aWorkflow = new Workflow();
        aWorkflow.addView(new View("customers"));
        return aWorkflow;
    }

    public static FrontEndModel install() throws Exception
    {
        // Later calls skip the setup and return the model already installed, so a change to
        // model() is not seen once another test has installed it.
        if (FrontEndModel.getInstance() == null)
        {
            Model.setInstance(model());
            Workflow.setInstance(workflow());
            FrontEndModel.initialize();
        }
        return FrontEndModel.getInstance();
    }

    /**
     * An entity with an id and field values given as name, value, name, value...
     */
    public static FrontendEntity entity(String anEntityName, Integer anId, Object... someValues) throws Exception
    {
        FrontendEntity anEntity = new FrontendEntity(anEntityName);
        anEntity.getData().setId(anId);
        // Values are read in pairs of name and value, so ("label", "Paris") sets one field; an odd
        // count runs past the end of the array.
        for (int i = 0; i < someValues.length; i += 2)
        {
            // Each value is set through the field object of the installed model rather than
            // written straight into the JSON.
            install().getField(anEntityName, (String) someValues[i]).setValue(anEntity, someValues[i + 1]);
        }
        return anEntity;
    }

    public static FrontendEntity city(Integer anId, String aLabel) throws Exception
    {
        return entity("City", anId, "label", aLabel);
    }

    public static FrontendEntity customer(Integer anId, String aName, Integer anAge, Integer aCityId) throws Exception
    {
        // The city id goes into the foreign field city, and town stays unset.
        return entity("Customer", anId, "name", aName, "age", anAge, "city", aCityId);
    }

    /**
     * Answers get from the entities given, and records each get as "name#id" in the calls.
     */
    public static WSDataManagerInterface dataManager(List<String> someCalls, FrontendEntity... someEntities)
    {
        Map<String, FrontendEntity> aStore = new HashMap<>();
        for (FrontendEntity anEntity : someEntities)
        {
            // Entities are keyed as name#id, such as City#1, the same form the proxy builds from
            // its arguments.
            aStore.put(anEntity.getEntityName() + "#" + anEntity.getEntityId(), anEntity);
        }
        return (WSDataManagerInterface) Proxy.newProxyInstance(Fixture.class.getClassLoader(), new Class<?>[] {WSDataManagerInterface.class}, (aProxy, aMethod, someArguments) ->
        {
            // Every call is recorded, whether or not the store holds the entity, so tests can
            // count how often the data manager was asked.
            someCalls.add(someArguments[0] + "#" + someArguments[1]);
            // An unknown key gives a resolved promise that holds null.
            return Promise.asyncReturn(aStore.get(someArguments[0] + "#" + someArguments[1]));
        });
    }
}
