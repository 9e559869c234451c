/*
 * Describes one model entity for the front end. It wraps a ModelEntity and builds one
 * FrontEndModelField per field, keyed by lower-cased name in a sorted map. Comparison and string
 * export walk these fields in key order and hand the per-field work to FrontEndModelField. display
 * uses the entity's display pattern against the instance's JSON when one is set, and otherwise
 * falls back to a comma-separated export of plain and enum fields.
 */
package com.taldevia.applicationfrontend.model.entity;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.datatype.util.json.JSONWrapper;
import com.taldevia.util.string.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

public class FrontEndModelEntity implements Serializable {

	// Fields.
	private static final long serialVersionUID = 1L;

	private final FrontEndModel model;
	private final ModelEntity entity;
	/**
	 * Sorted by lower-cased name, which fixes the field order used by equals and both exports.
	 */
	private final TreeMap<String, FrontEndModelField> fields = new TreeMap<String, FrontEndModelField>();

	// Constructor.
	public FrontEndModelEntity(FrontEndModel aModel, ModelEntity anEntity) throws Exception {
		super();
		this.model = aModel;
		this.entity = anEntity;
		for (ModelField aField : anEntity.getFields()) {
			this.addField(aField);
		}
	}

	// Getters/Setters.
	public FrontEndModel getModel() {
		return this.model;
	}

	public ModelEntity getEntity() {
		return this.entity;
	}

	public TreeMap<String, FrontEndModelField> getFields() {
		return fields;
	}

	public FrontEndModelField getField(String aFieldName) throws Exception {
		// Lookup ignores case, and an unknown name throws with the entity's name in the message.
		if (this.fields.containsKey(aFieldName.toLowerCase())) {
			return this.fields.get(aFieldName.toLowerCase());
		} else {
			throw new Exception("Unknown field(" + aFieldName + ") for entity(" + this.entity.getName() + ")");
		}
	}

	protected void addField(ModelField aField) throws Exception {
		// A field whose lower-cased name matches an existing one replaces the earlier field.
		this.fields.put(aField.getName().toLowerCase(), new FrontEndModelField(this, aField));
	}

	// Methods.
	public TreeSet<String> getFieldNames() {
		// Returns a copy, so callers can modify it without touching the field map.
		return new TreeSet<String>(this.fields.keySet());
	}

	public boolean equals(FrontendEntity anEntity1, FrontendEntity anEntity2) throws Exception {
		// Stops at the first field that differs. An entity with no fields treats any two instances
		// as equal.
		for (FrontEndModelField aField : this.fields.values()) {
			if (aField.equals(anEntity1, anEntity2) == false) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Output is the entity name followed by the field exports in brackets, so three fields give
	 * "Name[f1,f2,f3]", with each part written by its field.
	 */
	public String exportToString(FrontendEntity anEntity) throws Exception {
		final StringBuilder buffer = new StringBuilder(512);
		buffer.append(this.getEntity().getName());
		buffer.append("[");
		final List<FrontEndModelField> aFields = new ArrayList<FrontEndModelField>(this.fields.values());
		for (int i = 0; i < aFields.size(); i++) {
			final FrontEndModelField aField = aFields.get(i);
			aField.exportToString(anEntity, buffer);
			// The comma goes only between elements, never after the last one.
			if (i < aFields.size() - 1) {
				buffer.append(',');
			}
		}
		buffer.append("]");
		return buffer.toString();
	}
	
	public String exportToDisplayString(FrontendEntity anEntity) throws Exception {
        final StringBuilder buffer = new StringBuilder(512);
        final Collection<FrontEndModelField> aFields = this.fields.values();
        // Keeps non-generic fields only. Enum fields are always kept; any other field is kept only
        // if it is not foreign, parent, single child or multiple child.
        List<FrontEndModelField> anElligibleFields = new ArrayList<FrontEndModelField>();
        for (FrontEndModelField aField : aFields)  {
            // We don't want generic fields.
            if (!aField.getField().getProperties().getModelProperties().isGeneric()) {
                 // The enum check comes first, so an enum field is kept without going through the
                 // relation checks.
                 if (ModelFieldChecker.isFieldEnum(aField.getField()))  {
                     anElligibleFields.add(aField);
                 }
                 else  {
                     if (!ModelFieldChecker.isFieldForeign(aField.getField()) && 
                         !ModelFieldChecker.isFieldParent(aField.getField()) && 
                         !ModelFieldChecker.isFieldChildSingle(aField.getField()) && 
                         !ModelFieldChecker.isFieldChildMultiple(aField.getField())) {
                         anElligibleFields.add(aField);
                     }
                 }
            }
        }
        for (int i = 0; i < anElligibleFields.size(); i++) {
            final FrontEndModelField aField = anElligibleFields.get(i);
            aField.exportToString(anEntity, buffer);
            if (i < anElligibleFields.size() - 1) {
                buffer.append(',');
            }
        }
        // Unlike exportToString, there is no entity name or brackets, and the result is empty when
        // no field qualifies.
        return buffer.toString();
    }
	
	public String display(FrontendEntity anEntity) throws Exception {
	    String aDisplayPattern = this.getEntity().getProperties().getDisplayProperties().getDisplayPattern();
        // A non-empty display pattern takes precedence, while a null or empty one falls back to
        // the field export.
        if (!StringUtil.isEmptyOrNull(aDisplayPattern)) {
            return extractFromPattern(anEntity, aDisplayPattern).toString();
        } else {
            return exportToDisplayString(anEntity);
        }
	}
	
    public Object extractFromPattern(FrontendEntity anEntity, String aPattern) throws Exception {
        // The pattern is applied to the instance's JSON through JSONWrapper, and the result is
        // returned as is.
        return JSONWrapper.extractPattern(anEntity.getJson(), aPattern);
    }
	
}
