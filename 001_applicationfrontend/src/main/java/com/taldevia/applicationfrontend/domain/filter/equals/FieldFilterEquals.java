/*
 * Decides whether an entity's field equals the filter's check value and returns the answer through
 * a Promise. A null check value lets every entity pass. Enums compare as strings. Parent and
 * foreign relations compare the stored Integer id directly with the check value and never load the
 * related entity. Typed fields use their type's checker, and any other field kind raises an
 * exception.
 */
package com.taldevia.applicationfrontend.domain.filter.equals;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.FieldFilterWithValue;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.datatype.util.checker.CheckType;
import com.taldevia.datatype.util.checker.IntegerChecker;
import com.taldevia.datatype.util.checker.StringChecker;
import com.taldevia.lang.flutter.taldevia.annotation.DartAsync;
import com.taldevia.lang.rest.Promise;

public class FieldFilterEquals extends FieldFilterWithValue
{
	private static final long serialVersionUID = 1L;

	public FieldFilterEquals(String anEntityName, String aFieldName) throws Exception
	{
		// Hands the EQUALS check type to the base class with the entity and field names.
		super(CheckType.EQUALS, anEntityName, aFieldName);
	}

	@Override @DartAsync
	public Promise<Boolean> isAccepted(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception
	{
		// A null check value means no constraint, so every entity reaches the final accepting
		// return.
		if (checkValue != null)
		{
			Object aValue = getModelField().getValue(anEntity);
			if (ModelFieldChecker.isFieldEnum(getModelField().getField()))
			{
				// Le mode est un critère sur enum
				return Promise.asyncReturn(StringChecker.getInstance().isEquals((String) aValue, (String) checkValue));
			}
			else if (ModelFieldChecker.isFieldRelation(getModelField().getField()))
			{
				// Le mode est un critère sur relation
				ModelFieldRelation aFieldRelation = (ModelFieldRelation) getModelField().getField();
				// Unlike the contains filters, relations are matched on the id, so the check value
				// must be an Integer: with a String the cast throws ClassCastException.
				if (ModelFieldChecker.isFieldParent(aFieldRelation))
				{
					return Promise.asyncReturn(IntegerChecker.getInstance().isEquals((Integer) aValue, (Integer) checkValue));
				}
				else if (ModelFieldChecker.isFieldForeign(aFieldRelation))
				{
					// Le mode est un critère sur relation foreign
					return Promise.asyncReturn(IntegerChecker.getInstance().isEquals((Integer) aValue, (Integer) checkValue));
				}
			}
			else if (ModelFieldChecker.isFieldTyped(getModelField().getField()))
			{
				// Le mode est un critère sur fild typed
				ModelFieldTyped aFieldTyped = (ModelFieldTyped) getModelField().getField();
				// The check value is passed as an Object, not cast to String, so the type's
				// checker receives it in whatever form it was set.
				return Promise.asyncReturn(aFieldTyped.getType().getChecker().genericEquals(aValue, checkValue));
			}
			else
			{
				// An exception names the check type and field for kinds other than enum, relation
				// or typed.
				throw new Exception("Unhandled check type("+getCheckType()+") for field("+getFieldName()+")");
			}
		}
		// Also reached by a relation that is neither parent nor foreign, since that branch returns
		// nothing; such entities are accepted.
		return Promise.asyncReturn(true);
	}
}
