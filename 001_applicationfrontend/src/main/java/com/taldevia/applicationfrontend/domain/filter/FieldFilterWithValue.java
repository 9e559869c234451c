/*
 * Adds a stored comparison value to a field filter and turns text input into that value according
 * to the field's kind. Subclasses then compare entity values against checkValue in their
 * isAccepted.
 */
package com.taldevia.applicationfrontend.domain.filter;

import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.datatype.util.checker.CheckType;
import com.taldevia.datatype.util.converter.IntegerConverter;
import com.taldevia.datatype.util.converter.StringConverter;

public abstract class FieldFilterWithValue extends FieldFilter 
{
  private static final long serialVersionUID = 1L;

  //---------------------------------------------------------------------------

  protected Object checkValue = null;
  
  //---------------------------------------------------------------------------

  public FieldFilterWithValue(CheckType aCheckType, String anEntityName, String aFieldName) throws Exception
  {
    super(aCheckType, anEntityName, aFieldName);
  }
  
  //---------------------------------------------------------------------------

  public Object getCheckValue()
  {
    return checkValue;
  }
  
  //---------------------------------------------------------------------------
  
  public void setCheckValue(Object checkValue) 
  {
    // Stores the value as given, without the parsing that setFormatedCheckValue applies.
    this.checkValue = checkValue;
  }
  
  //---------------------------------------------------------------------------
  
  @Override
  public final void setFormatedCheckValue(String aValue) throws Exception
  {
    // Parsing is chosen by field kind: enums keep a string, parent and foreign relations parse an
    // integer, and typed fields use their data type's own converter. A relation that is neither
    // parent nor foreign leaves checkValue unchanged without error, while a field of no known kind
    // throws. The method is final, so every subclass shares this rule.
    if(ModelFieldChecker.isFieldEnum(getModelField().getField())==true)
    {
      setCheckValue(StringConverter.getInstance().parseFromString(aValue));
    }
    else
    if(ModelFieldChecker.isFieldRelation(getModelField().getField())==true)
    {
      if(ModelFieldChecker.isFieldForeign(getModelField().getField())==true)
      {
        setCheckValue(IntegerConverter.getInstance().parseFromString(aValue));
      }
      else
      if(ModelFieldChecker.isFieldParent(getModelField().getField())==true)
      {
        setCheckValue(IntegerConverter.getInstance().parseFromString(aValue));
      }
    }
    else
    if(ModelFieldChecker.isFieldTyped(getModelField().getField())==true)
    {
      ModelFieldTyped aField = (ModelFieldTyped)getModelField().getField();
      setCheckValue(aField.getType().getConverter().genericParseFromString(aValue));
    }
    else
    {
      throw new Exception("Unhandled field("+getModelField().getField()+")");
    }
  }
}
