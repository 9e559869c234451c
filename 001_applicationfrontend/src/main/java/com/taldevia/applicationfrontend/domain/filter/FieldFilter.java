/*
 * Defines the common base for a filter on one entity field, plus the factory that builds the right
 * concrete filter. A filter binds a check type to one field and resolves that field's model
 * description once, at construction. Subclasses parse the comparison value in
 * setFormatedCheckValue and run the test in isAccepted. getDefaultCheckType picks CONTAINS or
 * EQUALS from the field's kind. createFilter maps a check type and the field's kind to a concrete
 * filter class, and throws when that pair is not supported. The id starts null and is assigned
 * later, for example by FrontendEntityFilter.setFilter.
 */
package com.taldevia.applicationfrontend.domain.filter;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.compare.lower.FieldFilterLower;
import com.taldevia.applicationfrontend.domain.filter.compare.lower.FieldFilterLowerOrEquals;
import com.taldevia.applicationfrontend.domain.filter.compare.upper.FieldFilterUpper;
import com.taldevia.applicationfrontend.domain.filter.compare.upper.FieldFilterUpperOrEquals;
import com.taldevia.applicationfrontend.domain.filter.contains.FieldFilterContains;
import com.taldevia.applicationfrontend.domain.filter.contains.FieldFilterNotContains;
import com.taldevia.applicationfrontend.domain.filter.equals.FieldFilterEquals;
import com.taldevia.applicationfrontend.domain.filter.equals.FieldFilterNotEquals;
import com.taldevia.applicationfrontend.domain.filter.notnull.FieldFilterNotNull;
import com.taldevia.applicationfrontend.domain.filter.notnull.FieldFilterNull;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.datatype.DataType;
import com.taldevia.datatype.DataTypeCategory;
import com.taldevia.datatype.util.checker.CheckType;
import com.taldevia.lang.rest.Promise;

import java.io.Serializable;

public abstract class FieldFilter implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  //---------------------------------------------------------------------------

  private String id = null;
  
  /**
   * Kind of comparison this filter stands for; it is fixed for the life of the instance and
   * exposed through getCheckType.
   */
  private final CheckType checkType;
  
  private final String entityName;
  
  /**
   * Field name exactly as the caller gave it; FrontendEntityFilter keys its map on the lower-cased
   * form, so names differing only in case share one slot there.
   */
  private final String fieldName;

  /**
   * Model descriptions resolved from the names in the constructor and kept so subclasses can
   * inspect the field's kind without another model lookup.
   */
  private final FrontEndModelEntity modelEntity;
  
  private final FrontEndModelField modelField;
  
  //---------------------------------------------------------------------------

  protected FieldFilter(CheckType aCheckType, String anEntityName, String aFieldName) throws Exception
  {
    checkType = aCheckType;
    entityName = anEntityName;
    fieldName = aFieldName;
    // The field is read from the entity returned here, so the entity lookup has to come first.
    // Both lookups run only once, during construction, and their results stay in the final fields
    // for the object's lifetime.
    modelEntity = FrontEndModel.getInstance().getEntity(entityName);
    modelField = modelEntity.getField(fieldName);
  }
  
  //---------------------------------------------------------------------------

  public String getId()
  {
    // Null until assigned; FrontendEntityFilter.setFilter fills it with a generated name, but only
    // while it is still null.
    return id;
  }
  
  /**
   * An id set here before the filter is stored survives setFilter, since only a null id gets
   * replaced.
   */
  public void setId(String id)
  {
    this.id = id;
  }
  
  //---------------------------------------------------------------------------

  public CheckType getCheckType() 
  {
    return checkType;
  }

  //---------------------------------------------------------------------------

  public String getEntityName()
  {
    return entityName;
  }

  //---------------------------------------------------------------------------


  public String getFieldName()
  {
    return fieldName;
  }
  
  //---------------------------------------------------------------------------

  public FrontEndModelEntity getModelEntity()
  {
    return modelEntity;
  }
  
  //---------------------------------------------------------------------------

  public FrontEndModelField getModelField()
  {
    return modelField;
  }
  
  //---------------------------------------------------------------------------
  
  public abstract void setFormatedCheckValue(String aValue) throws Exception;
    
  //---------------------------------------------------------------------------

  public abstract Promise<Boolean> isAccepted(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception;

  //---------------------------------------------------------------------------

  public static CheckType getDefaultCheckType(String anEntityName, String aFieldName) throws Exception
  {
    // Resolves the field through the model singleton by entity and field name, then chooses the
    // default check from its kind. Text-like fields default to substring matching and every other
    // field defaults to equality.
    FrontEndModelField aField = FrontEndModel.getInstance().getField(anEntityName, aFieldName);
    
    // Enum fields skip the whole test and end at EQUALS; relation fields enter the empty branch
    // below and also end at EQUALS.
    if(ModelFieldChecker.isFieldEnum(aField.getField())==false)
    {
      if(ModelFieldChecker.isFieldRelation(aField.getField())==true)
      {
      }
      else
      if(ModelFieldChecker.isFieldTyped(aField.getField())==true)
      {
        ModelFieldTyped aFieldTyped = (ModelFieldTyped)aField.getField();
        
        // Any type in the STRING category returns CONTAINS. For example, a typed string field
        // yields CONTAINS, while an INTEGER field fails both tests and reaches the final EQUALS.
        if(aFieldTyped.getType().getCategory()==DataTypeCategory.STRING)
        {
          return CheckType.CONTAINS;
        }
        // URL is tested by identity on its own, so it gets CONTAINS even if its category is not
        // STRING.
        if(aFieldTyped.getType() == DataType.URL)
        {
          return CheckType.CONTAINS;
        }
      }
    }

    // Fallback for enums, relations, non-text typed fields and any field that is none of enum,
    // relation or typed.
    return CheckType.EQUALS;
  }
  
  //---------------------------------------------------------------------------

  public static FieldFilter createFilter(String anEntityName, String aFieldName, CheckType aCheckType) throws Exception
  {
    // The field is resolved even for check types that never inspect it. Every branch that cannot
    // build a filter breaks out of the switch and lands on the exception below, so the method
    // either returns a new filter or throws.
    FrontEndModelField aField = FrontEndModel.getInstance().getField(anEntityName, aFieldName);
    
    switch(aCheckType)
    {
      // Null and not-null tests are built for any field kind, so these two cases ignore the field
      // description.
      case NOTNULL:
            return new FieldFilterNotNull(anEntityName, aFieldName);
            
      case NULL:
            return new FieldFilterNull(anEntityName, aFieldName);
            
      case EQUALS:
            // EQUALS accepts enum fields and parent or foreign relation fields. It also accepts
            // typed fields whose type is in the STRING category or is one of YEAR, MONTH, DAY,
            // TIME, TIMESTAMP, CHRONO, BOOLEAN, INTEGER, DOUBLE or LONG; every accepted case
            // builds the same FieldFilterEquals class.
            if(ModelFieldChecker.isFieldEnum(aField.getField())==true)
            {
              return new FieldFilterEquals(anEntityName, aFieldName);
            }
            else
            if(ModelFieldChecker.isFieldRelation(aField.getField())==true)
            {
              ModelFieldRelation aFieldRelation = (ModelFieldRelation)aField.getField();
              // A relation that is neither parent nor foreign builds nothing here, reaches the
              // break and so ends at the exception.
              if(ModelFieldChecker.isFieldParent(aFieldRelation)==true)
              {
                return new FieldFilterEquals(anEntityName, aFieldName);
              }
              else
              if(ModelFieldChecker.isFieldForeign(aFieldRelation)==true)
              {
                return new FieldFilterEquals(anEntityName, aFieldName);
              }
            }
            else
            if(ModelFieldChecker.isFieldTyped(aField.getField())==true)
            {
              ModelFieldTyped aFieldTyped = (ModelFieldTyped)aField.getField();
              
              if(aFieldTyped.getType().getCategory()==DataTypeCategory.STRING)
              {
                return new FieldFilterEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.YEAR)
              {
                return new FieldFilterEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.MONTH)
              {
                return new FieldFilterEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.DAY)
              {
                return new FieldFilterEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.TIME)
              {
                return new FieldFilterEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.TIMESTAMP)
              {
                return new FieldFilterEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.CHRONO)
              {
                return new FieldFilterEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.BOOLEAN)
              {
                return new FieldFilterEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.INTEGER)
              {
                return new FieldFilterEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.DOUBLE)
              {
                return new FieldFilterEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.LONG)
              {
                return new FieldFilterEquals(anEntityName, aFieldName);
              }
            }
            // Reached by any EQUALS request whose field matched no branch above; leaving the
            // switch leads to the exception.
            break;
            
            
      case NOTEQUALS:
            // NOTEQUALS accepts the same field kinds as EQUALS, except that YEAR, MONTH and CHRONO
            // are not listed. A NOTEQUALS request on one of those types therefore reaches the
            // exception.
            if(ModelFieldChecker.isFieldEnum(aField.getField())==true)
            {
              return new FieldFilterNotEquals(anEntityName, aFieldName);
            }
            else
            if(ModelFieldChecker.isFieldRelation(aField.getField())==true)
            {
              ModelFieldRelation aFieldRelation = (ModelFieldRelation)aField.getField();
              if(ModelFieldChecker.isFieldParent(aFieldRelation)==true)
              {
                return new FieldFilterNotEquals(anEntityName, aFieldName);
              }
              else
              if(ModelFieldChecker.isFieldForeign(aFieldRelation)==true)
              {
                return new FieldFilterNotEquals(anEntityName, aFieldName);
              }
            }
            else
            if(ModelFieldChecker.isFieldTyped(aField.getField())==true)
            {
              ModelFieldTyped aFieldTyped = (ModelFieldTyped)aField.getField();
              
              if(aFieldTyped.getType().getCategory()==DataTypeCategory.STRING)
              {
                return new FieldFilterNotEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.DAY)
              {
                return new FieldFilterNotEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.TIME)
              {
                return new FieldFilterNotEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.TIMESTAMP)
              {
                return new FieldFilterNotEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.BOOLEAN)
              {
                return new FieldFilterNotEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.INTEGER)
              {
                return new FieldFilterNotEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.DOUBLE)
              {
                return new FieldFilterNotEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.LONG)
              {
                return new FieldFilterNotEquals(anEntityName, aFieldName);
              }
            }
            break;
            
      case LOWER:
            // Ordering checks are built only for typed fields of type DAY, TIME, TIMESTAMP,
            // INTEGER, DOUBLE or LONG. Enums, relations, string-category types and BOOLEAN break
            // out and throw. The same six types are repeated for LOWER_OR_EQUALS, UPPER and
            // UPPER_OR_EQUALS below.
            if(ModelFieldChecker.isFieldTyped(aField.getField())==true)
            {
              ModelFieldTyped aFieldTyped = (ModelFieldTyped)aField.getField();
              if(aFieldTyped.getType()==DataType.DAY)
              {
                return new FieldFilterLower(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.TIME)
              {
                return new FieldFilterLower(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.TIMESTAMP)
              {
                return new FieldFilterLower(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.INTEGER)
              {
                return new FieldFilterLower(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.DOUBLE)
              {
                return new FieldFilterLower(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.LONG)
              {
                return new FieldFilterLower(anEntityName, aFieldName);
              }
            }
            break;

      case LOWER_OR_EQUALS:
            if(ModelFieldChecker.isFieldTyped(aField.getField())==true)
            {
              ModelFieldTyped aFieldTyped = (ModelFieldTyped)aField.getField();
              if(aFieldTyped.getType()==DataType.DAY)
              {
                return new FieldFilterLowerOrEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.TIME)
              {
                return new FieldFilterLowerOrEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.TIMESTAMP)
              {
                return new FieldFilterLowerOrEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.INTEGER)
              {
                return new FieldFilterLowerOrEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.DOUBLE)
              {
                return new FieldFilterLowerOrEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.LONG)
              {
                return new FieldFilterLowerOrEquals(anEntityName, aFieldName);
              }
            }
            break;

      // Same type list as LOWER, producing the strict upper-bound filter.
      case UPPER:
            if(ModelFieldChecker.isFieldTyped(aField.getField())==true)
            {
              ModelFieldTyped aFieldTyped = (ModelFieldTyped)aField.getField();
              if(aFieldTyped.getType()==DataType.DAY)
              {
                return new FieldFilterUpper(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.TIME)
              {
                return new FieldFilterUpper(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.TIMESTAMP)
              {
                return new FieldFilterUpper(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.INTEGER)
              {
                return new FieldFilterUpper(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.DOUBLE)
              {
                return new FieldFilterUpper(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.LONG)
              {
                return new FieldFilterUpper(anEntityName, aFieldName);
              }
            }
            break;
            
      case UPPER_OR_EQUALS:
            if(ModelFieldChecker.isFieldTyped(aField.getField())==true)
            {
              ModelFieldTyped aFieldTyped = (ModelFieldTyped)aField.getField();
              if(aFieldTyped.getType()==DataType.DAY)
              {
                return new FieldFilterUpperOrEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.TIME)
              {
                return new FieldFilterUpperOrEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.TIMESTAMP)
              {
                return new FieldFilterUpperOrEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.INTEGER)
              {
                return new FieldFilterUpperOrEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.DOUBLE)
              {
                return new FieldFilterUpperOrEquals(anEntityName, aFieldName);
              }
              else
              if(aFieldTyped.getType()==DataType.LONG)
              {
                return new FieldFilterUpperOrEquals(anEntityName, aFieldName);
              }
            }
            break;
            
      // Substring checks are built for any field kind without inspecting it, unlike the equality
      // and ordering cases.
      case NOTCONTAINS:
            return new FieldFilterNotContains(anEntityName, aFieldName);
            
      case CONTAINS:
            return new FieldFilterContains(anEntityName, aFieldName);
    }

    // Example: a LOWER request on a BOOLEAN field matches none of the typed branches, breaks, and
    // throws with the check type and field name in the message.
    throw new Exception("Unhandled check type("+aCheckType+") and field("+aFieldName+")");
  }
  
  //---------------------------------------------------------------------------

}
