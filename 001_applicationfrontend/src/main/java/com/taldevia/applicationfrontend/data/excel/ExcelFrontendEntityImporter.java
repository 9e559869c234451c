/*
 * Reads the rows of an Excel sheet back into frontend entities, using the same column choice as
 * the exporter. The constructor resolves the entity model by name and declares a column for each
 * visible enum, foreign or typed field, passing the field's database nullability to the column.
 * importData then builds one entity per content line, named after the model entity, and sets each
 * visible field from the line's formatted value for that field's column. The model entity and
 * field names resolved in the constructor are shared by both steps.
 */
package com.taldevia.applicationfrontend.data.excel;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.excel.ExcelColumn;
import com.taldevia.excel.ExcelDataImporter;
import com.taldevia.excel.ExcelLineImport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFSheet;

public class ExcelFrontendEntityImporter extends ExcelDataImporter<List<FrontendEntity>>
{
  private final FrontEndModelEntity modelEntity;
  private final Collection<String>  fieldNames;

  public ExcelFrontendEntityImporter(String anImportName, String anEntityName, XSSFSheet aSheet)
    throws Exception
  {
    super(anImportName, aSheet, true);

    modelEntity = FrontEndModel.getInstance()
                               .getEntity(anEntityName);

    fieldNames = modelEntity.getEntity()
                            .getVisibleFieldNames();

    for (String aFieldName : fieldNames)
    {
      FrontEndModelField aField = modelEntity.getField(aFieldName);
      if (ModelFieldChecker.isFieldEnum(aField.getField()) || ModelFieldChecker.isFieldForeign(aField.getField())
          || ModelFieldChecker.isFieldTyped(aField.getField()))
      {
        // The second ExcelColumn argument takes the field's database nullability here, where the
        // exporter passes false.
        addColumn(new ExcelColumn(aFieldName, aField.getField()
                                                    .getProperties()
                                                    .getDatabaseProperties()
                                                    .isNullable(),
                                  false, null));
      }
    }
  }

  /**
   * Gives callers the model entity that every imported row is built against.
   */
  public FrontEndModelEntity getModelEntity()
  {
    return modelEntity;
  }

  @Override
  protected List<FrontendEntity> importData()
    throws Exception
  {
    List<FrontendEntity> anEntities = new ArrayList<>();

    for (ExcelLineImport aLine : getContent())
    {
      // Each line yields a fresh entity carrying the model entity's name, so no state carries over
      // between rows.
      FrontendEntity anEntity = new FrontendEntity(modelEntity.getEntity()
                                                              .getName());

      // Unlike the exporter, this loop has no column check, so every visible field is assigned,
      // not only those given a column in the constructor.
      for (String aFieldName : fieldNames)
      {
        FrontEndModelField aField = modelEntity.getField(aFieldName);

        aField.setStringValue(anEntity, aLine.getFormatedValue(getColumn(aFieldName)));
      }

      anEntities.add(anEntity);
    }

    return anEntities;
  }

}
