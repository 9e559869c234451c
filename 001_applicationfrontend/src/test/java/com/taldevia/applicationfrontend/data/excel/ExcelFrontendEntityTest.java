/*
 * Sends Customer entities through an .xlsx file and back. exportAndImport writes them with the
 * entity exporter to a temporary file, reopens the file read-only and loads the sheet named
 * Customers. One test expects the imported entities to equal the originals under the model's
 * equality, including a customer with no age and no city. The other expects the importer to refuse
 * an empty name.
 */
package com.taldevia.applicationfrontend.data.excel;

import static com.taldevia.applicationfrontend.Fixture.customer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldevia.applicationfrontend.Fixture;
import com.taldevia.applicationfrontend.domain.FrontendEntity;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExcelFrontendEntityTest
{
    @TempDir
    Path folder;

    private List<FrontendEntity> exportAndImport(List<FrontendEntity> someCustomers) throws Exception
    {
        File aFile = folder.resolve("customers.xlsx").toFile();
        new ExcelFrontendEntityExporter("Customers", "Customer", aFile.getPath()).export(someCustomers);
        // Opening with read access means closing the workbook does not write back to the file.
        try (XSSFWorkbook aWorkbook = new XSSFWorkbook(OPCPackage.open(aFile, PackageAccess.READ)))
        {
            return new ExcelFrontendEntityImporter("Customers", "Customer", aWorkbook.getSheet("Customers")).load();
        }
    }

    @Test
    void importGivesBackTheExportedEntities() throws Exception
    {
        List<FrontendEntity> someCustomers = List.of(customer(1, "Ann", 30, 1), customer(2, "Bob", null, null));
        List<FrontendEntity> someImported = exportAndImport(someCustomers);
        assertEquals(2, someImported.size());
        for (int i = 0; i < someCustomers.size(); i++)
        {
            assertTrue(Fixture.install().getEntity("Customer").equals(someCustomers.get(i), someImported.get(i)));
        }
    }

    @Test
    void importRefusesAnEmptyCellInAColumnThatIsNotNullable() throws Exception
    {
        Exception anException = assertThrows(Exception.class, () -> exportAndImport(List.of(customer(1, null, 30, 1))));
        assertEquals("Import(Customers) line(2) column(name) must not be empty", anException.getMessage());
    }
}
