/*
 * Holds a process-wide front-end view of the application model. It wraps the Model and Workflow
 * singletons and builds one FrontEndModelEntity per model entity, keyed by lower-cased name.
 * initialize() must run after Model and Workflow are set up and before getInstance() is used,
 * since getInstance() returns null until then. Entity and field lookups by name ignore case and
 * throw for unknown names. The display and pattern methods find the entity description from the
 * instance's entity name and delegate to it.
 */
package com.taldevia.applicationfrontend.model;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationworkflow.Workflow;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

public class FrontEndModel implements Serializable {

	// Fields.
	private static final long serialVersionUID = 1L; 
	public static final Logger logger = Util.getLogger(FrontEndModel.class.getName());

	/**
	 * Singleton, set once by initialize() and null until that succeeds.
	 */
	private static FrontEndModel MODEL = null;

	private final Model model;
	private final Workflow workflow;
	private final Map<String, FrontEndModelEntity> entities = new TreeMap<String, FrontEndModelEntity>();

	// Constructor.
	private FrontEndModel(Model aModel, Workflow aWorkflow) throws Exception {
		super();
		this.model = aModel;
		this.workflow = aWorkflow;
		for (ModelEntity anEntity : aModel.getEntities().values()) {
			this.addEntity(anEntity);
		}
	}

	// Getters/Setters.
	public Model getModel() {
		return model;
	}

	public Workflow getWorkflow() {
		return workflow;
	}

	// Methods.
	public static void initialize() throws Exception {
		// A second call keeps the existing instance. A failed call leaves MODEL null, so
		// initialize() can be retried once the prerequisites exist.
		if (MODEL == null) {
			MODEL = createModel();
		}
	}

	private static FrontEndModel createModel() throws Exception {
		// The model is checked first, so when both are missing the exception names the model.
		if (Model.getInstance() != null) {
			if (Workflow.getInstance() != null) {
				return new FrontEndModel(Model.getInstance(), Workflow.getInstance());
			} else {
				throw new Exception("Workflow not yet initialized");
			}
		} else {
			throw new Exception("Model not yet initialized");
		}
	}

	public static FrontEndModel getInstance() {
		return MODEL;
	}

	public Map<String, FrontEndModelEntity> getEntities() {
		return this.entities;
	}

	public FrontEndModelEntity getEntity(String anEntityName) throws Exception {
		// Lower-casing matches the keys written by addEntity, so "Customer" and "customer" find
		// the same entry; a null name throws NullPointerException.
		if (this.entities.containsKey(anEntityName.toLowerCase())) {
			return this.entities.get(anEntityName.toLowerCase());
		} else {
			throw new Exception("Unknown entity(" + anEntityName + ")");
		}
	}

	public FrontEndModelEntity getDestinationEntity(String anEntityName, String aFieldName) throws Exception {
		FrontEndModelEntity anEntity = this.getEntity(anEntityName);
		FrontEndModelField aField = anEntity.getField(aFieldName);
		// Only relation fields have a destination. The destination is resolved by name through
		// getEntity, so it must belong to this model or an exception is thrown.
		if (ModelFieldChecker.isFieldRelation(aField.getField())) {
			final ModelFieldRelation aModelField = (ModelFieldRelation) aField.getField();
			return this.getEntity(aModelField.getDestinationEntity().getName());
		} else {
			throw new Exception("Field(" + aFieldName + ") of entity(" + anEntityName + ") is not a relation field");
		}
	}

	protected void addEntity(ModelEntity anEntity) throws Exception {
		FrontEndModelEntity aFrontEndModelEntity = new FrontEndModelEntity(this, anEntity);
		// An entity whose lower-cased name matches an existing one replaces that earlier entry.
		this.entities.put(anEntity.getName().toLowerCase(), aFrontEndModelEntity);
	}

	public FrontEndModelField getField(String anEntityName, String aFieldName) throws Exception {
		FrontEndModelEntity anEntity = this.getEntity(anEntityName);
		return anEntity.getField(aFieldName);
	}
	
	public void setParentId(String anEntityName, String aChildFieldName, Integer aParentEntityId, FrontendEntity aChild) throws Exception {
	    // Resolves the entity the child field points to and, on it, the field the Model names as
	    // the child-to-parent link; the parent id is then written into aChild through that field.
	    FrontEndModelEntity anEntity = this.getEntity(this.getModel().getDestinationEntityName(anEntityName, aChildFieldName));
	    FrontEndModelField aField = anEntity.getField(this.getModel().getChildToParentFieldName(anEntityName, aChildFieldName));
	    aField.setValue(aChild, aParentEntityId);
	}
	
	public String display(FrontendEntity anEntity) throws Exception {
	    String anEntityName = anEntity.getEntityName();
	    FrontEndModelEntity aModelEntity = this.getEntity(anEntityName);
	    return aModelEntity.display(anEntity);
	}
	
    public Object extractFromPattern(FrontendEntity anEntity, String aPattern) throws Exception {
        String anEntityName = anEntity.getEntityName();
        FrontEndModelEntity aModelEntity = this.getEntity(anEntityName);
        return aModelEntity.extractFromPattern(anEntity, aPattern);
    }
    
}
