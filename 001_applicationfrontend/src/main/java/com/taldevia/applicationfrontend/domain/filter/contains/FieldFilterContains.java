/*
 * Decides whether a frontend entity passes a "contains" test on one field and returns the answer
 * through a Promise. With no check value, every entity passes. Otherwise the field's stored value
 * is read and the field kind picks the test. Enums use string containment. Parent and foreign
 * relations load the related entity through the data manager and search its display text. Typed
 * fields delegate to their type's checker.
 */
package com.taldevia.applicationfrontend.domain.filter.contains;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.FieldFilterWithValue;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.datatype.util.checker.CheckType;
import com.taldevia.datatype.util.checker.StringChecker;
import com.taldevia.lang.flutter.taldevia.annotation.DartAsync;
import com.taldevia.lang.rest.Promise;

public class FieldFilterContains extends FieldFilterWithValue
{
	private static final long serialVersionUID = 1L;

	public FieldFilterContains(String anEntityName, String aFieldName) throws Exception
	{
		super(CheckType.CONTAINS, anEntityName, aFieldName);
	}

	@Override @DartAsync
	public Promise<Boolean> isAccepted(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception
	{
		// A null check value puts no constraint on the entity: execution skips to the final return
		// and the entity is accepted.
		if (checkValue != null)
		{
			// The raw stored value: a String for enum fields, an Integer id of the related entity
			// for relation fields.
			Object aValue = getModelField().getValue(anEntity);
			if (ModelFieldChecker.isFieldEnum(getModelField().getField()))
			{
				// Le mode est un critère sur enum
				return Promise.asyncReturn(StringChecker.getInstance().contains((String) aValue, (String) checkValue));
			}
			else if (ModelFieldChecker.isFieldRelation(getModelField().getField()))
			{
				// Le mode est un critère sur relation
				ModelFieldRelation aFieldRelation = (ModelFieldRelation) getModelField().getField();
				// A relation is not matched on its id: the related entity is loaded by destination
				// entity name and id, awaited, then rendered to text by the model's display, and
				// that text is searched.
				if (ModelFieldChecker.isFieldParent(aFieldRelation))
				{
					// Le mode est un critère sur relation parent
					FrontendEntity aParent = Promise.await(aDataManager.get(aFieldRelation.getDestinationEntity().getName(), (Integer)  aValue));
					String aStringValue = getModelEntity().getModel().display(aParent);
					return Promise.asyncReturn(StringChecker.getInstance().contains(aStringValue, (String) checkValue));
				}
				else if (ModelFieldChecker.isFieldForeign(aFieldRelation))
				{
					// Le mode est un critère sur relation foreign
					if (aValue != null)
					{
						FrontendEntity aForeign = Promise.await(aDataManager.get(aFieldRelation.getDestinationEntity().getName(), (Integer)  aValue));
						String aStringValue = getModelEntity().getModel().display(aForeign);
						return Promise.asyncReturn(StringChecker.getInstance().contains(aStringValue, (String) checkValue));
					}
					// A foreign relation with no id contains nothing, so the entity is rejected
					// and no fetch is made.
					return Promise.asyncReturn(false);
				}
			}
			else if (ModelFieldChecker.isFieldTyped(getModelField().getField()))
			{
				// Le mode est un critère sur fild typed
				ModelFieldTyped aFieldTyped = (ModelFieldTyped) getModelField().getField();
				// The check value is cast to String here, so it must be textual even when the
				// field type is not.
				return Promise.asyncReturn(aFieldTyped.getType().getChecker().genericContains(aValue, (String) checkValue));
			}
			else
			{
				// Any field that is neither enum, relation nor typed raises an exception naming
				// the check type and the field.
				throw new Exception("Unhandled check type("+getCheckType()+") for field("+getFieldName()+")");
			}
		}
		// Reached for a null check value, and also for a relation that is neither parent nor
		// foreign, because that branch has no return of its own; both cases accept.
		return Promise.asyncReturn(true);
	}
}
