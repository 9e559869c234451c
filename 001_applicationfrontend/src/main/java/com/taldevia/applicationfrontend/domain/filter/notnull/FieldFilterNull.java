package com.taldevia.applicationfrontend.domain.filter.notnull;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.FieldFilter;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.datatype.util.checker.CheckType;
import com.taldevia.datatype.util.checker.StringChecker;
import com.taldevia.lang.flutter.taldevia.annotation.DartAsync;
import com.taldevia.lang.rest.Promise;

/**
 * Accepts an entity whose field is not set. It has no check value, so unlike the value filters it
 * tests every entity.
 */
public class FieldFilterNull extends FieldFilter
{
	private static final long serialVersionUID = 1L;

	public FieldFilterNull(String anEntityName, String aFieldName) throws Exception
	{
		super(CheckType.NULL, anEntityName, aFieldName);
	}

	@Override
	public void setFormatedCheckValue(String aValue) throws Exception {
		// This check takes no operand, so any attempt to set one is refused.
		throw new UnsupportedOperationException("FieldFilterNull.setFormatedCheckValue");
	}

	@Override @DartAsync
	public Promise<Boolean> isAccepted(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception
	{
		Object aValue = getModelField().getValue(anEntity);
		// Enum values are read as String, so the field value must be a String or null here.
		if (ModelFieldChecker.isFieldEnum(getModelField().getField()))
		{
			// Le mode est un critère sur enum
			return Promise.asyncReturn(StringChecker.getInstance().isNull((String) aValue));
		}
		else if (ModelFieldChecker.isFieldRelation(getModelField().getField()))
		{
			// Le mode est un critère sur relation
			ModelFieldRelation aFieldRelation = (ModelFieldRelation) getModelField().getField();
			// For relations the test is on the display text of the fetched entity, not on the
			// stored Integer id. An unset parent or foreign id fetches nothing.
			if (aValue == null && (ModelFieldChecker.isFieldParent(aFieldRelation) || ModelFieldChecker.isFieldForeign(aFieldRelation)))
			{
				return Promise.asyncReturn(true);
			}
			if (ModelFieldChecker.isFieldParent(aFieldRelation))
			{
				// Le mode est un critère sur relation parent
				FrontendEntity aParent = Promise.await(aDataManager.get(aFieldRelation.getDestinationEntity().getName(), (Integer)  aValue));
				String aStringValue = getModelEntity().getModel().display(aParent);
				return Promise.asyncReturn(StringChecker.getInstance().isNull(aStringValue));
			}
			else if (ModelFieldChecker.isFieldForeign(aFieldRelation))
			{
				// Le mode est un critère sur relation foreign
				FrontendEntity aForeign = Promise.await(aDataManager.get(aFieldRelation.getDestinationEntity().getName(), (Integer)  aValue));
				String aStringValue = getModelEntity().getModel().display(aForeign);
				return Promise.asyncReturn(StringChecker.getInstance().isNull(aStringValue));
			}
			// A relation that is neither parent nor foreign is always accepted.
			return Promise.asyncReturn(true);
		}
		else if (ModelFieldChecker.isFieldTyped(getModelField().getField()))
		{
			// Le mode est un critère sur fild typed
			ModelFieldTyped aFieldTyped = (ModelFieldTyped) getModelField().getField();
			// Typed fields pass the raw value to the checker of the field's type.
			return Promise.asyncReturn(aFieldTyped.getType().getChecker().genericIsNull(aValue));
		}
		else
		{
			// Any field kind other than enum, relation or typed raises an error that names the
			// check type and the field.
			throw new Exception("Unhandled check type("+getCheckType()+") for field("+getFieldName()+")");
		}
	}
}
