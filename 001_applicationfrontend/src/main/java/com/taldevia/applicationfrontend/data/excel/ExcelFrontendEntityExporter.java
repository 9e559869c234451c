/*
 * Writes a list of frontend entities into an Excel export, one line per entity. The constructor
 * looks up the entity's model by name and adds a column for each visible field that is an enum,
 * foreign or typed field. exportData then walks the entities and writes the string value of each
 * field that got a column. The visible field names fetched in the constructor are kept and drive
 * both steps in the same order.
 */
package com.taldevia.applicationfrontend.data.excel;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.excel.ExcelColumn;
import com.taldevia.excel.ExcelDataExporter;

import java.util.Collection;
import java.util.List;

public class ExcelFrontendEntityExporter extends ExcelDataExporter<List<FrontendEntity>>
{
  private final FrontEndModelEntity modelEntity;
  private final Collection<String>  fieldNames;

  public ExcelFrontendEntityExporter(String anExportName, String anEntityName, String aFilePath)
    throws Exception
  {
    super(anExportName, aFilePath);

    modelEntity = FrontEndModel.getInstance()
                               .getEntity(anEntityName);

    fieldNames = modelEntity.getEntity()
                            .getVisibleFieldNames();

    // Fields that are none of enum, foreign or typed get no column, so they are left out of the
    // export.
    for (String aFieldName : fieldNames)
    {
      FrontEndModelField aField = modelEntity.getField(aFieldName);
      if (ModelFieldChecker.isFieldEnum(aField.getField()) || ModelFieldChecker.isFieldForeign(aField.getField())
          || ModelFieldChecker.isFieldTyped(aField.getField()))
      {
        // Every exported column is declared with false for both flags, unlike the importer, which
        // derives the first flag from field nullability.
        addColumn(new ExcelColumn(aFieldName, false, false, null));
      }
    }
  }

  @Override
  protected void exportData(List<FrontendEntity> anEntities)
    throws Exception
  {
    for (FrontendEntity anEntity : anEntities)
    {
      // A new line is opened before any value is set, so each entity's values land on its own
      // line.
      getContent().addLine();

      for (String aFieldName : fieldNames)
      {
        // The null check skips visible fields that received no column in the constructor.
        if (getColumn(aFieldName) != null)
        {
          FrontEndModelField aField = modelEntity.getField(aFieldName);

          getContent().setValue(aFieldName, aField.getStringValue(anEntity), null);
        }
      }
    }
  }

}
