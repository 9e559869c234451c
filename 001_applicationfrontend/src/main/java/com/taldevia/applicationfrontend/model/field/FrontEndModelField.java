/*
 * Reads, writes, compares and formats one model field's value inside a frontend entity's data,
 * keyed by the field's lowercased name. Every method dispatches on the field's kind in the same
 * order: enum first, then relation (foreign, parent, multiple child, single child), then typed, so
 * a field matching several checks takes the first branch. Enums and relations use fixed String,
 * Integer or integer-array converters and checkers, while typed fields defer to their data type's
 * converter and checker. The Excel and comparison paths also resolve single relations to the
 * related entity through the model's destination entity and a transaction, so they need a
 * transaction that can reach that entity.
 */
package com.taldevia.applicationfrontend.model.field;

import com.taldevia.applicationfrontend.data.DataManagerTransaction;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.datatype.DataType;
import com.taldevia.datatype.util.checker.IntegerArrayChecker;
import com.taldevia.datatype.util.checker.IntegerChecker;
import com.taldevia.datatype.util.checker.StringChecker;
import com.taldevia.datatype.util.checker.TextChecker;
import com.taldevia.datatype.util.converter.IntegerArrayConverter;
import com.taldevia.datatype.util.converter.IntegerConverter;
import com.taldevia.datatype.util.converter.StringConverter;
import com.taldevia.lang.flutter.taldevia.annotation.DartIgnore;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.logging.Logger;

/**
 * Pairs a model field with the frontend entity that owns it. Both are final and set once, so an
 * instance is immutable after construction. The logger is static and so is not part of the
 * serialized form.
 */
public class FrontEndModelField implements Serializable {
	private static final Logger logger = Util.getLogger(FrontEndModelField.class);
	private static final long serialVersionUID = 1L;
	
	/**
	 * Owning entity; its name, together with the field name, is the key used to find the
	 * destination entity of a relation.
	 */
	private final FrontEndModelEntity entity;
	/**
	 * Drives every dispatch below; its lowercased name is the key into the entity's data and JSON.
	 */
	private final ModelField field;
	
	/**
	 * Stores both references as given, with no null check or validation.
	 */
	public FrontEndModelField(FrontEndModelEntity anEntity, ModelField aField) throws Exception {
		this.entity = anEntity;
		this.field = aField;
	}
	public FrontEndModelEntity getEntity() {
		return entity;
	}
	public ModelField getField() {
		return field;
	}
	
	// Single relations are exported as "[display]id" when the related entity is found
	@DartIgnore
	public final String getExcelStringValue(DataManagerTransaction aTransaction,FrontendEntity anEntity) throws Exception {
		// Enum values are stored as plain strings and go through the string converter with no
		// model lookup.
		if(ModelFieldChecker.isFieldEnum(getField())){
			return StringConverter.getInstance().formatAsString(anEntity.getData().getString(getField().getName().toLowerCase()));
		}else if(ModelFieldChecker.isFieldRelation(getField())){
			if(ModelFieldChecker.isFieldForeign(getField())){
				// Single relations hold the related entity's id as an Integer, which is null when
				// the relation is unset.
				Integer anExternalId = anEntity.getData().getInteger(getField().getName().toLowerCase());
				if(anExternalId!=null){
					// Resolves which entity this relation points to from the owning entity's name
					// plus the field name, then reads that row with getDirect, once per exported
					// value.
					FrontEndModelEntity anExternalModelEntity = FrontEndModel.getInstance().getDestinationEntity(getEntity().getEntity().getName(), getField().getName());
					String anExternalEntityName = anExternalModelEntity.getEntity().getName();
					FrontendEntity anExternalEntity = aTransaction.getDirect(anExternalEntityName, anExternalId);
					if(anExternalEntity!=null)
						return "["+anExternalModelEntity.display(anExternalEntity)+"]"+IntegerConverter.getInstance().formatAsString(anExternalId);
					// Related row not found: only the bare id is exported, without the bracketed
					// display prefix.
					return IntegerConverter.getInstance().formatAsString(anExternalId);
				}
				// Unset relation: the null id is handed to the converter, so the output for an
				// empty cell is whatever the converter produces for null.
				return IntegerConverter.getInstance().formatAsString(anExternalId);
			}else if(ModelFieldChecker.isFieldParent(getField())){
				Integer anExternalId = anEntity.getData().getInteger(getField().getName().toLowerCase());
				if(anExternalId!=null){
					FrontEndModelEntity anExternalModelEntity = FrontEndModel.getInstance().getDestinationEntity(getEntity().getEntity().getName(), getField().getName());
					String anExternalEntityName = anExternalModelEntity.getEntity().getName();
					FrontendEntity anExternalEntity = aTransaction.getDirect(anExternalEntityName, anExternalId);
					if(anExternalEntity!=null)
						return "["+anExternalModelEntity.display(anExternalEntity)+"]"+IntegerConverter.getInstance().formatAsString(anExternalId);
					return IntegerConverter.getInstance().formatAsString(anExternalId);
				}
				return IntegerConverter.getInstance().formatAsString(anExternalId);
			}else if(ModelFieldChecker.isFieldChildMultiple(getField())){
				// Multiple-child relations export only the id list, with no display lookup, and
				// are read back the same way by setExcelStringValue.
				return IntegerArrayConverter.getInstance().formatAsString(anEntity.getData().getIntegerArray(getField().getName().toLowerCase()));
			}else if(ModelFieldChecker.isFieldChildSingle(getField())){
				Integer anExternalId = anEntity.getData().getInteger(getField().getName().toLowerCase());
				if(anExternalId!=null){
					FrontEndModelEntity anExternalModelEntity = FrontEndModel.getInstance().getDestinationEntity(getEntity().getEntity().getName(), getField().getName());
					String anExternalEntityName = anExternalModelEntity.getEntity().getName();
					FrontendEntity anExternalEntity = aTransaction.getDirect(anExternalEntityName, anExternalId);
					if(anExternalEntity!=null)
						return "["+anExternalModelEntity.display(anExternalEntity)+"]"+IntegerConverter.getInstance().formatAsString(anExternalId);
					return IntegerConverter.getInstance().formatAsString(anExternalId);
				}
				return IntegerConverter.getInstance().formatAsString(anExternalId);
			}
		}else if(ModelFieldChecker.isFieldTyped(getField())){
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			// Typed values are parsed from the entity's JSON under the lowercased name and then
			// formatted by the same type's converter, so the output format belongs to the data
			// type.
			Object aValue = aFieldTyped.getType().getConverter().parseFromJSON(anEntity.getData().getJson(), getField().getName().toLowerCase());
			return aFieldTyped.getType().getConverter().genericFormatAsString(aValue);
		}
		// Reached for a kind none of the branches match, and also for a relation that is none of
		// the four relation subtypes.
		throw new Exception("Unhandled field type("+getField().getFullName()+")");
	}

	/**
	 * Same dispatch as the Excel export, but relations give the raw id or id list, with no lookup
	 * and no transaction; setStringValue reads this form back.
	 */
	public final String getStringValue(FrontendEntity anEntity) throws Exception {
		if(ModelFieldChecker.isFieldEnum(getField())){
			return StringConverter.getInstance().formatAsString(anEntity.getData().getString(getField().getName().toLowerCase()));
		}else if(ModelFieldChecker.isFieldRelation(getField())){
			if(ModelFieldChecker.isFieldForeign(getField())){
				return IntegerConverter.getInstance().formatAsString(anEntity.getData().getInteger(getField().getName().toLowerCase()));
			}else if(ModelFieldChecker.isFieldParent(getField())){
				return IntegerConverter.getInstance().formatAsString(anEntity.getData().getInteger(getField().getName().toLowerCase()));
			}else if(ModelFieldChecker.isFieldChildMultiple(getField())){
				return IntegerArrayConverter.getInstance().formatAsString(anEntity.getData().getIntegerArray(getField().getName().toLowerCase()));
			}else if(ModelFieldChecker.isFieldChildSingle(getField())){
				return IntegerConverter.getInstance().formatAsString(anEntity.getData().getInteger(getField().getName().toLowerCase()));
			}
		}else if(ModelFieldChecker.isFieldTyped(getField())){
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			Object aValue = aFieldTyped.getType().getConverter().parseFromJSON(anEntity.getData().getJson(), getField().getName().toLowerCase());
			return aFieldTyped.getType().getConverter().genericFormatAsString(aValue);
		}
		throw new Exception("Unhandled field type("+getField().getFullName()+")");
	}
	
	/**
	 * Returns the native stored value: a String for enums, an Integer for single relations, the
	 * stored integer array for multiple children, and the converter's parsed object for typed
	 * fields. equals and compare are built on these results.
	 */
	public final Object getValue(FrontendEntity anEntity) throws Exception {
		if(ModelFieldChecker.isFieldEnum(getField())){
			return anEntity.getData().getString(getField().getName().toLowerCase());
		}else if(ModelFieldChecker.isFieldRelation(getField())){
			if(ModelFieldChecker.isFieldForeign(getField())){
				return anEntity.getData().getInteger(getField().getName().toLowerCase());
			}else if(ModelFieldChecker.isFieldParent(getField())){
				return anEntity.getData().getInteger(getField().getName().toLowerCase());
			}else if(ModelFieldChecker.isFieldChildMultiple(getField())){
				return anEntity.getData().getIntegerArray(getField().getName().toLowerCase());
			}else if(ModelFieldChecker.isFieldChildSingle(getField())){
				return anEntity.getData().getInteger(getField().getName().toLowerCase());
			}
		}else if(ModelFieldChecker.isFieldTyped(getField())){
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			// COLOR values are read as a raw string from the data rather than through the JSON
			// converter; setValue writes them the same way.
			if(aFieldTyped.getType()==DataType.COLOR){
				return anEntity.getData().getString(getField().getName().toLowerCase());
			}
			return aFieldTyped.getType().getConverter().parseFromJSON(anEntity.getData().getJson(), getField().getName().toLowerCase());
		}
		throw new Exception("Unhandled field type("+getField().getFullName()+")");
	}
	
	/**
	 * Reads back what getExcelStringValue writes. Single relations accept both a bare id and the
	 * "[display]id" form; only the id is kept and the display text is ignored.
	 */
	public final void setExcelStringValue(FrontendEntity anEntity,String aValue) throws Exception {
		if(ModelFieldChecker.isFieldEnum(getField())){
			anEntity.getData().setString(getField().getName().toLowerCase(), StringConverter.getInstance().parseFromString(aValue));
		}else if(ModelFieldChecker.isFieldRelation(getField())){
			if(ModelFieldChecker.isFieldForeign(getField())){
				if(aValue!=null){
					aValue = aValue.trim();
					if(aValue.startsWith("[")){
						// Drops everything up to the first "]". Example: " [Red]42 " is trimmed to
						// "[Red]42", cut to "42", and parsed to 42. If there is no "]", indexOf
						// gives -1, so substring starts at 0 and the string is left unchanged.
						aValue = aValue.substring(aValue.indexOf("]")+1,aValue.length());
					}
				}
				anEntity.getData().setInteger(getField().getName().toLowerCase(), IntegerConverter.getInstance().parseFromString(aValue));
			}else if(ModelFieldChecker.isFieldParent(getField())){
				if(aValue!=null){
					aValue = aValue.trim();
					if(aValue.startsWith("[")){
						aValue = aValue.substring(aValue.indexOf("]")+1,aValue.length());
					}
				}
				anEntity.getData().setInteger(getField().getName().toLowerCase(), IntegerConverter.getInstance().parseFromString(aValue));
			}else if(ModelFieldChecker.isFieldChildMultiple(getField())){
				// No bracket stripping here, matching the id-only format used when multiple-child
				// relations are exported.
				anEntity.getData().setIntegerArray(getField().getName().toLowerCase(), IntegerArrayConverter.getInstance().parseFromString(aValue));
			}else if(ModelFieldChecker.isFieldChildSingle(getField())){
				if(aValue!=null){
					aValue = aValue.trim();
					if(aValue.startsWith("[")){
						aValue = aValue.substring(aValue.indexOf("]")+1,aValue.length());
					}
				}
				anEntity.getData().setInteger(getField().getName().toLowerCase(), IntegerConverter.getInstance().parseFromString(aValue));
			}
		}else if(ModelFieldChecker.isFieldTyped(getField())){
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			// Typed text is parsed by the type's converter and then written into the entity's JSON
			// under the lowercased name, the same place the getters read it from.
			Object aParsedValue = aFieldTyped.getType().getConverter().parseFromString(aValue);
			aFieldTyped.getType().getConverter().genericFormatAsJSON(anEntity.getData().getJson(), getField().getName().toLowerCase(),aParsedValue);
		}else {
			throw new Exception("Unhandled field type("+getField().getFullName()+")");
		}
	}
	
	/**
	 * Inverse of getStringValue. Relations take a bare id with no bracket stripping, so a
	 * "[display]id" value goes to the integer parser unchanged.
	 */
	public final void setStringValue(FrontendEntity anEntity,String aValue) throws Exception {
		if(ModelFieldChecker.isFieldEnum(getField())){
			anEntity.getData().setString(getField().getName().toLowerCase(), StringConverter.getInstance().parseFromString(aValue));
		}else if(ModelFieldChecker.isFieldRelation(getField())){
			if(ModelFieldChecker.isFieldForeign(getField())){
				anEntity.getData().setInteger(getField().getName().toLowerCase(), IntegerConverter.getInstance().parseFromString(aValue));
			}else if(ModelFieldChecker.isFieldParent(getField())){
				anEntity.getData().setInteger(getField().getName().toLowerCase(), IntegerConverter.getInstance().parseFromString(aValue));
			}else if(ModelFieldChecker.isFieldChildMultiple(getField())){
				anEntity.getData().setIntegerArray(getField().getName().toLowerCase(), IntegerArrayConverter.getInstance().parseFromString(aValue));
			}else if(ModelFieldChecker.isFieldChildSingle(getField())){
				anEntity.getData().setInteger(getField().getName().toLowerCase(), IntegerConverter.getInstance().parseFromString(aValue));
			}
		}else if(ModelFieldChecker.isFieldTyped(getField())){
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			Object aParsedValue = aFieldTyped.getType().getConverter().parseFromString(aValue);
			aFieldTyped.getType().getConverter().genericFormatAsJSON(anEntity.getData().getJson(), getField().getName().toLowerCase(),aParsedValue);
		}else {
			throw new Exception("Unhandled field type("+getField().getFullName()+")");
		}
	}

	/**
	 * Expects the types getValue returns; the casts throw ClassCastException when given anything
	 * else, and null passes every cast.
	 */
	public final void setValue(FrontendEntity anEntity,Object aValue) throws Exception {
		if(ModelFieldChecker.isFieldEnum(getField())){
			anEntity.getData().setString(getField().getName().toLowerCase(), (String)aValue);
		}else if(ModelFieldChecker.isFieldRelation(getField())){
			if(ModelFieldChecker.isFieldForeign(getField())){
				anEntity.getData().setInteger(getField().getName().toLowerCase(), (Integer)aValue);
			}else if(ModelFieldChecker.isFieldParent(getField())){
				anEntity.getData().setInteger(getField().getName().toLowerCase(), (Integer)aValue);
			}else if(ModelFieldChecker.isFieldChildMultiple(getField())){
				anEntity.getData().setIntegerArray(getField().getName().toLowerCase(), (Integer[])aValue);
			}else if(ModelFieldChecker.isFieldChildSingle(getField())){
				anEntity.getData().setInteger(getField().getName().toLowerCase(), (Integer)aValue);
			}
		}else if(ModelFieldChecker.isFieldTyped(getField())){
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			if(aFieldTyped.getType()==DataType.COLOR){
				// Mirrors getValue: COLOR is kept as a raw string in the data, not written through
				// the converter into the JSON.
				anEntity.getData().setString(getField().getName().toLowerCase(), (String)aValue);
			}else
				aFieldTyped.getType().getConverter().genericFormatAsJSON(anEntity.getData().getJson(), getField().getName().toLowerCase(),aValue);
		}else {
			throw new Exception("Unhandled field type("+getField().getFullName()+")");
		}
	}

	/**
	 * Field-level equality of two entities rather than an override of Object.equals. It compares
	 * getValue results with the checker for the field's kind, and the enum branch uses the text
	 * checker.
	 */
	public final boolean equals(FrontendEntity anEntity1,FrontendEntity anEntity2) throws Exception {
		if(ModelFieldChecker.isFieldEnum(getField())){
			return TextChecker.getInstance().genericEquals(getValue(anEntity1),getValue(anEntity2));
		}else if(ModelFieldChecker.isFieldRelation(getField())){
			if(ModelFieldChecker.isFieldForeign(getField())){
				return IntegerChecker.getInstance().genericEquals(getValue(anEntity1),getValue(anEntity2));
			}else if(ModelFieldChecker.isFieldParent(getField())){
				return IntegerChecker.getInstance().genericEquals(getValue(anEntity1),getValue(anEntity2));
			}else if(ModelFieldChecker.isFieldChildMultiple(getField())){
				return IntegerArrayChecker.getInstance().genericEquals(getValue(anEntity1),getValue(anEntity2));
			}else if(ModelFieldChecker.isFieldChildSingle(getField())){
				return IntegerChecker.getInstance().genericEquals(getValue(anEntity1),getValue(anEntity2));
			}
		}else if(ModelFieldChecker.isFieldTyped(getField())){
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			return aFieldTyped.getType().getChecker().genericEquals(getValue(anEntity1),getValue(anEntity2));
		}
		throw new Exception("Unhandled field type("+getField().getFullName()+")");
	}
	
	/**
	 * Orders entities in the same direction as compare. Any exception is logged and the pair is
	 * treated as equal, so sorting carries on instead of failing.
	 */
	public Comparator<FrontendEntity> getInvertedComparator(DataManagerTransaction aTransation) {
		return (anEntity1, anEntity2) -> {
			try {
				return compare(aTransation, anEntity1, anEntity2);
			} catch (Exception e) {
				Util.logError(logger, e);
				return 0;
			}
		}
		;
	}
	
	public Comparator<FrontendEntity> getComparator(DataManagerTransaction aTransation) {
		return (anEntity1, anEntity2) -> {
			try {
				// The minus sign gives the opposite order to compare and to getInvertedComparator;
				// errors are again logged and count as equal.
				return -compare(aTransation, anEntity1, anEntity2);
			} catch (Exception e) {
				Util.logError(logger, e);
				return 0;
			}
		}
		;
	}
	
	/**
	 * Single relations compare by the display text of the related entities, not by id. For
	 * example, ids 7 showing "Blue" and 3 showing "Red" order 7 before 3. Multiple-child, enum and
	 * typed fields compare their getValue results directly.
	 */
	public int compare(DataManagerTransaction aTransaction, FrontendEntity anEntity1,FrontendEntity anEntity2) throws Exception {
		if(ModelFieldChecker.isFieldEnum(getField())){
			return StringChecker.getInstance().genericCompare(getValue(anEntity1),getValue(anEntity2));
		}else if(ModelFieldChecker.isFieldRelation(getField())){
			if(ModelFieldChecker.isFieldForeign(getField())){
				FrontEndModelEntity anExternalModelEntity = FrontEndModel.getInstance().getDestinationEntity(getEntity().getEntity().getName(), getField().getName());
				String anExternalEntityName = anExternalModelEntity.getEntity().getName();

				// Uses getCached, not the getDirect lookup of the Excel export, so a related row
				// the transaction does not return here yields a null display value.
				FrontendEntity anExternalEntity1 = aTransaction.getCached(anExternalEntityName,(Integer)getValue(anEntity1));
				FrontendEntity anExternalEntity2 = aTransaction.getCached(anExternalEntityName,(Integer)getValue(anEntity2));

				String aValue1 = anExternalEntity1!=null ? anExternalModelEntity.display(anExternalEntity1) : null;
				String aValue2 = anExternalEntity2!=null ? anExternalModelEntity.display(anExternalEntity2) : null;

				// A null display value, from an unset or unresolved relation, is ordered by the
				// string checker's handling of null.
				return StringChecker.getInstance().genericCompare(aValue1,aValue2);
			}else if(ModelFieldChecker.isFieldParent(getField())){
				FrontEndModelEntity anExternalModelEntity = FrontEndModel.getInstance().getDestinationEntity(getEntity().getEntity().getName(), getField().getName());
				String anExternalEntityName = anExternalModelEntity.getEntity().getName();

				FrontendEntity anExternalEntity1 = aTransaction.getCached(anExternalEntityName,(Integer)getValue(anEntity1));
				FrontendEntity anExternalEntity2 = aTransaction.getCached(anExternalEntityName,(Integer)getValue(anEntity2));

				String aValue1 = anExternalEntity1!=null ? anExternalModelEntity.display(anExternalEntity1) : null;
				String aValue2 = anExternalEntity2!=null ? anExternalModelEntity.display(anExternalEntity2) : null;

				return StringChecker.getInstance().genericCompare(aValue1,aValue2);
			}else if(ModelFieldChecker.isFieldChildMultiple(getField())){
				// Id lists compare with the integer-array checker and no lookup of the related
				// entities.
				return IntegerArrayChecker.getInstance().genericCompare(getValue(anEntity1),getValue(anEntity2));
			}else if(ModelFieldChecker.isFieldChildSingle(getField())){
				FrontEndModelEntity anExternalModelEntity = FrontEndModel.getInstance().getDestinationEntity(getEntity().getEntity().getName(), getField().getName());
				String anExternalEntityName = anExternalModelEntity.getEntity().getName();

				FrontendEntity anExternalEntity1 = aTransaction.getCached(anExternalEntityName,(Integer)getValue(anEntity1));
				FrontendEntity anExternalEntity2 = aTransaction.getCached(anExternalEntityName,(Integer)getValue(anEntity2));

				String aValue1 = anExternalEntity1!=null ? anExternalModelEntity.display(anExternalEntity1) : null;
				String aValue2 = anExternalEntity2!=null ? anExternalModelEntity.display(anExternalEntity2) : null;

				return StringChecker.getInstance().genericCompare(aValue1,aValue2);
			}
		}else if(ModelFieldChecker.isFieldTyped(getField())){
			ModelFieldTyped aFieldTyped = (ModelFieldTyped)getField();
			// The type's checker receives getValue results, so COLOR compares the raw strings
			// getValue returns.
			return aFieldTyped.getType().getChecker().genericCompare(getValue(anEntity1),getValue(anEntity2));
		}
		throw new Exception("Unhandled field type("+getField().getFullName()+")");
	}

	/**
	 * Appends "name(value)" using the lowercased field name and getStringValue. For example, field
	 * "Price" holding 12 appends "price(12)", assuming the converter formats 12 as "12". Relations
	 * therefore appear as bare ids.
	 */
	public final void exportToString(FrontendEntity anEntity,StringBuilder buffer) throws Exception {
		buffer.append(getField().getName().toLowerCase());
		buffer.append("(");
		buffer.append(getStringValue(anEntity));
		buffer.append(")");
	}
}
