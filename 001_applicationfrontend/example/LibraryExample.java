/*
 * Builds a two-entity model in which each Customer points to a City, plus a one-view workflow, and
 * sets both as the global instances before calling FrontEndModel.initialize. It then works through
 * the frontend library against MemoryDataManager. Cities are stored first so that their ids can
 * fill each customer's city field. Customers are then printed with their city, filtered twice,
 * written to a temporary Excel file and read back. Last, an anonymous label provider is loaded
 * with French lines and asked for an entity name.
 */
import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.data.excel.ExcelFrontendEntityExporter;
import com.taldevia.applicationfrontend.data.excel.ExcelFrontendEntityImporter;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.FieldFilter;
import com.taldevia.applicationfrontend.domain.filter.FieldFilterWithValue;
import com.taldevia.applicationfrontend.domain.filter.FrontendEntityFilter;
import com.taldevia.applicationfrontend.label.FrontEndLabelProvider;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation.RelationType;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.applicationworkflow.Workflow;
import com.taldevia.applicationworkflow.view.View;
import com.taldevia.datatype.DataType;
import com.taldevia.datatype.util.checker.CheckType;
import com.taldevia.lang.callback.VoidCallBack;
import com.taldevia.lang.rest.Promise;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * A caller of the frontend library: it describes its model and workflow, keeps its entities in
 * memory, then filters, exports, imports and labels them.
 */
public class LibraryExample
{
    public static void main(String[] someArguments) throws Exception
    {
        // City's one field, label, feeds the display pattern, so displaying a city shows only its
        // label.
        ModelEntity aCity = new ModelEntity("City");
        new ModelFieldTyped(aCity, "label", DataType.STRING);
        aCity.getProperties().getDisplayProperties().setDisplayPattern("{/data/label}");
        ModelEntity aCustomer = new ModelEntity("Customer");
        new ModelFieldTyped(aCustomer, "name", DataType.STRING);
        new ModelFieldTyped(aCustomer, "age", DataType.INTEGER);
        // A FOREIGN relation holds the id of one City, which is why the loop below stores a city
        // id in this field rather than a label.
        new ModelFieldRelation(aCustomer, "city", RelationType.FOREIGN, aCity);
        Model aModel = new Model();
        aModel.addEntity(aCity);
        aModel.addEntity(aCustomer);
        // Both instances are set here, ahead of FrontEndModel.initialize, and that method is what
        // main calls next.
        Model.setInstance(aModel);
        Workflow aWorkflow = new Workflow();
        aWorkflow.addView(new View("customers"));
        Workflow.setInstance(aWorkflow);
        FrontEndModel.initialize();
        FrontEndModel aFrontEndModel = FrontEndModel.getInstance();

        // One id counter serves every entity name, so the three cities get ids 1, 2 and 3 and the
        // four customers get ids 4 to 7.
        MemoryDataManager aDataManager = new MemoryDataManager();
        // Maps each city label to the id that add gave it, e.g. Paris to 1, for the customer rows
        // to look up.
        Map<String, Integer> aCityIds = new HashMap<>();
        for (String aLabel : Arrays.asList("Paris", "Berlin", "Rome"))
        {
            // create only builds an unsaved entity; the id comes from add two lines down.
            FrontendEntity anEntity = Promise.await(aDataManager.create("City"));
            aFrontEndModel.getField("City", "label").setValue(anEntity, aLabel);
            aCityIds.put(aLabel, Promise.await(aDataManager.add(anEntity)).getEntityId());
        }
        List<FrontendEntity> aCustomers = new ArrayList<>();
        // Each row holds a name, the age as text, and a city label that must be a key of aCityIds.
        for (String[] aLine : new String[][] {{"Ann", "34", "Paris"}, {"Bob", "17", "Berlin"}, {"Cid", "52", "Rome"}, {"Dee", "25", "Paris"}})
        {
            FrontendEntity anEntity = Promise.await(aDataManager.create("Customer"));
            aFrontEndModel.getField("Customer", "name").setValue(anEntity, aLine[0]);
            // The age arrives as text, so it goes through setStringValue instead of setValue.
            aFrontEndModel.getField("Customer", "age").setStringValue(anEntity, aLine[1]);
            // Row Ann looks up Paris and stores id 1.
            aFrontEndModel.getField("Customer", "city").setValue(anEntity, aCityIds.get(aLine[2]));
            // Keeps the entity that add returns, which is the caller's own object with its new id;
            // the data manager holds a separate copy.
            aCustomers.add(Promise.await(aDataManager.add(anEntity)));
        }

        for (FrontendEntity anEntity : aCustomers)
        {
            // Reads the stored city id back by field name and fetches a copy of that City so it
            // can be displayed.
            FrontendEntity aCustomerCity = Promise.await(aDataManager.get("City", anEntity.getData().getInteger("city")));
            System.out.println("Customer: " + aFrontEndModel.display(anEntity) + " in " + aFrontEndModel.display(aCustomerCity));
        }

        // The cast assumes createFilter returns a FieldFilterWithValue for CONTAINS; any other
        // subtype throws ClassCastException here.
        FieldFilterWithValue aCityFilter = (FieldFilterWithValue) FieldFilter.createFilter("Customer", "city", CheckType.CONTAINS);
        aCityFilter.setCheckValue("Par");
        System.out.println("City contains \"Par\": " + names(filter(aDataManager, aCityFilter, aCustomers)));
        // The ages are 34, 17, 52 and 25, so only Ann and Cid lie above the limit of 30.
        FieldFilter anAgeFilter = FieldFilter.createFilter("Customer", "age", CheckType.UPPER);
        anAgeFilter.setFormatedCheckValue("30");
        System.out.println("Age upper than 30: " + names(filter(aDataManager, anAgeFilter, aCustomers)));

        File aFile = File.createTempFile("customers", ".xlsx");
        new ExcelFrontendEntityExporter("Customers", "Customer", aFile.getPath()).export(aCustomers);
        // The workbook is opened read-only, and try-with-resources closes it before the file is
        // deleted below.
        try (XSSFWorkbook aWorkbook = new XSSFWorkbook(OPCPackage.open(aFile, PackageAccess.READ)))
        {
            // The sheet name must match the one given to the exporter above; POI's getSheet
            // returns null for a name the workbook lacks.
            List<FrontendEntity> anImported = new ExcelFrontendEntityImporter("Customers", "Customer", aWorkbook.getSheet("Customers")).load();
            System.out.println("Read back from " + aFile.getName() + ": " + names(anImported));
        }
        aFile.delete();

        FrontEndLabelProvider aLabels = new FrontEndLabelProvider()
        {
            @Override
            protected void load()
            {
                // The keys follow getFullName: the entity name alone, or the entity name, a dot
                // and the field name.
                loadLabels(LanguageCode.FR, Arrays.asList("# Labels of the customers' screens", "Customer=Client", "Customer.age=Âge"));
            }
        };
        aLabels.initialize();
        System.out.println("Label of Customer in French: " + aLabels.getEntityName(LanguageCode.FR, "Customer"));
    }

    /**
     * Wraps a single field filter in an entity filter and blocks on its promise until the filtered
     * list is ready.
     */
    private static List<FrontendEntity> filter(WSDataManagerInterface aDataManager, FieldFilter aFilter, List<FrontendEntity> someEntities) throws Exception
    {
        FrontendEntityFilter anEntityFilter = new FrontendEntityFilter();
        anEntityFilter.setFilter(aFilter);
        return Promise.await(anEntityFilter.filter(aDataManager, someEntities));
    }

    /**
     * Keeps the input order and reads each name straight from the entity's data.
     */
    private static List<String> names(List<FrontendEntity> someEntities)
    {
        List<String> aNames = new ArrayList<>();
        for (FrontendEntity anEntity : someEntities)
        {
            aNames.add(anEntity.getData().getString("name"));
        }
        return aNames;
    }

    /**
     * The caller's data manager: entities in memory, by entity name and id; ids are given in turn.
     */
    static class MemoryDataManager implements WSDataManagerInterface
    {
        /**
         * The outer key is the lower-cased entity name, so City and city share one table. Each
         * inner TreeMap keeps ids sorted, so getAll, getAllIds and the scans below go in ascending
         * id order.
         */
        private final Map<String, Map<Integer, FrontendEntity>> tables = new HashMap<>();
        /**
         * Starts at zero and is incremented before use, so the first id is 1; deleted ids are
         * never given out again.
         */
        private int lastId = 0;

        private Map<Integer, FrontendEntity> table(String anEntityName)
        {
            // Touching an unknown entity name creates an empty table, so reads of such a name give
            // empty arrays or null entities instead of failing.
            return tables.computeIfAbsent(anEntityName.toLowerCase(), aName -> new TreeMap<>());
        }

        public Promise<FrontendEntity> create(String anEntityName) throws Exception
        {
            return Promise.asyncReturn(new FrontendEntity(anEntityName));
        }

        public void delete(String anEntityName, Integer anEntityId, VoidCallBack aCallBack) throws Exception
        {
            // Removing an id that is absent does nothing, and the callback is still called
            // synchronously.
            table(anEntityName).remove(anEntityId);
            aCallBack.call();
        }

        public void deleteSelected(String anEntityName, List<Integer> anEntityIds, VoidCallBack aCallBack) throws Exception
        {
            // Removing through the keySet view deletes the matching entries from the table itself.
            table(anEntityName).keySet().removeAll(anEntityIds);
            aCallBack.call();
        }

        public Promise<FrontendEntity> add(FrontendEntity anEntity) throws Exception
        {
            // Every add assigns a fresh id over whatever id the entity had, so adding the same
            // entity twice stores two copies.
            anEntity.getData().setId(++lastId);
            send(anEntity);
            return Promise.asyncReturn(anEntity);
        }

        public void send(FrontendEntity anEntity) throws Exception
        {
            // Stores a copy under the entity's current id and replaces any earlier entry with that
            // id. Later edits to the caller's object reach the store only through another send. A
            // TreeMap rejects a null key, so the entity needs an id first.
            table(anEntity.getEntityName()).put(anEntity.getEntityId(), anEntity.copy());
        }

        public Promise<FrontendEntity> getOrFacade(String anEntityName, Integer anEntityId) throws Exception
        {
            // Here the facade variants return the same full copies that get does.
            return get(anEntityName, anEntityId);
        }

        public Promise<FrontendEntity> get(String anEntityName, Integer anEntityId) throws Exception
        {
            FrontendEntity anEntity = table(anEntityName).get(anEntityId);
            // Each read returns a fresh copy, so callers can edit it without touching the store;
            // an unknown id resolves to null.
            return Promise.asyncReturn(anEntity == null ? null : anEntity.copy());
        }

        public Promise<FrontendEntity> getFacade(String anEntityName, Integer anEntityId) throws Exception
        {
            return get(anEntityName, anEntityId);
        }

        public Promise<FrontendEntity> getUnique(String anEntityName, String[] aFieldNames, Object[] aValues) throws Exception
        {
            // Linear scan; the first entity in id order whose fields all match is returned. An
            // empty aFieldNames matches the first entity, and aValues must be at least as long as
            // aFieldNames.
            for (FrontendEntity anEntity : Promise.await(getAll(anEntityName)))
            {
                boolean isMatching = true;
                for (int i = 0; i < aFieldNames.length; i++)
                {
                    // A null in aValues throws NullPointerException; &= keeps comparing the
                    // remaining fields even after a mismatch.
                    isMatching &= aValues[i].equals(FrontEndModel.getInstance().getField(anEntityName, aFieldNames[i]).getValue(anEntity));
                }
                if (isMatching)
                {
                    return Promise.asyncReturn(anEntity);
                }
            }
            return Promise.asyncReturn(null);
        }

        public Promise<FrontendEntity[]> getIndexed(String anEntityName, String aFieldName, Object aValue) throws Exception
        {
            List<FrontendEntity> someEntities = new ArrayList<>();
            for (FrontendEntity anEntity : Promise.await(getAll(anEntityName)))
            {
                if (aValue.equals(FrontEndModel.getInstance().getField(anEntityName, aFieldName).getValue(anEntity)))
                {
                    someEntities.add(anEntity);
                }
            }
            // No match gives an empty array rather than null.
            return Promise.asyncReturn(someEntities.toArray(new FrontendEntity[0]));
        }

        public Promise<Integer[]> getIndexedIds(String anEntityName, String aFieldName, Object aValue) throws Exception
        {
            // The ids come out in the same ascending order as the matched entities.
            return Promise.asyncReturn(Arrays.stream(Promise.await(getIndexed(anEntityName, aFieldName, aValue))).map(FrontendEntity::getEntityId).toArray(Integer[]::new));
        }

        public Promise<FrontendEntity[]> getAllOrFacade(String anEntityName) throws Exception
        {
            return getAll(anEntityName);
        }

        public Promise<Integer[]> getAllOrFacadeIds(String anEntityName) throws Exception
        {
            return getAllIds(anEntityName);
        }

        public Promise<FrontendEntity[]> getAll(String anEntityName) throws Exception
        {
            // Copies in ascending id order, as the TreeMap holds them.
            return Promise.asyncReturn(table(anEntityName).values().stream().map(FrontendEntity::copy).toArray(FrontendEntity[]::new));
        }

        public Promise<Integer[]> getAllIds(String anEntityName) throws Exception
        {
            return Promise.asyncReturn(table(anEntityName).keySet().toArray(new Integer[0]));
        }

        public Promise<FrontendEntity[]> getAllFacade(String anEntityName) throws Exception
        {
            return getAll(anEntityName);
        }

        public Promise<Integer[]> getAllFacadeIds(String anEntityName) throws Exception
        {
            return getAllIds(anEntityName);
        }
    }
}
