/*
 * Resolves display labels per language, with custom labels registered at run time taking
 * precedence over default labels parsed from "key=value" lines. Subclasses supply the defaults by
 * overriding load(), which initialize() calls, typically feeding line lists to loadLabels. Every
 * lookup goes through retrieveLabel, which checks the custom map, then the default map, and then
 * falls back to the caller's default or the key itself. Each missing key is logged once per
 * language. View, entity and field names are resolved through the FrontEndModel singleton, and
 * entity and field labels are keyed by full name with the short name as fallback.
 */
package com.taldevia.applicationfrontend.label;

import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.applicationworkflow.view.View;
import com.taldevia.lang.flutter.taldevia.annotation.DartIgnore;
import com.taldevia.util.Util;
import com.taldevia.util.collection.CollectionUtil;
import com.taldevia.util.string.StringUtil;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Logger;

public class FrontEndLabelProvider {

	private static final Logger logger = Util.getLogger(FrontEndLabelProvider.class.getName());
	/**
	 * Default labels per language, mapping each key to its trimmed value; this map is filled only
	 * by loadLabel.
	 */
	private final TreeMap<LanguageCode, TreeMap<String, String>> defaultLabelMap = new TreeMap<>();
	/**
	 * Labels set through registerCustomLabel; they shadow any default label with the same language
	 * and key.
	 */
	private final TreeMap<LanguageCode, TreeMap<String, String>> customLabelMap = new TreeMap<>();
	/**
	 * Keys already reported as missing, per language, so the fine-level message appears once for
	 * each language and key pair.
	 */
	private final TreeMap<LanguageCode, TreeSet<String>> noLabelMap = new TreeMap<>();

	protected FrontEndLabelProvider() {
		super();
	}

	public void initialize() throws Exception {
		load();
	}

	protected void loadLabels(LanguageCode aLanguage, List<String> aLabelList) {
		if (CollectionUtil.isEmptyOrNull(aLabelList)) {
			return;
		}
		// The per-language map must exist before loadLabel runs, because loadLabel fetches it
		// without a null check.
		if (defaultLabelMap.containsKey(aLanguage) == false) {
			defaultLabelMap.put(aLanguage, new TreeMap<String, String>());
		}
		for (String aLabel : aLabelList) {
			// Lines starting with '#' are comments. For a duplicate key, the later line replaces
			// the earlier one.
			if (!aLabel.startsWith("#")) {
				loadLabel(aLanguage, aLabel);
			}
		}
	}

	protected void loadLabel(LanguageCode aLanguage, String aLabel) {
		int index = aLabel.indexOf('=');
		// A line without '=', such as a blank line, holds no label and is skipped. The split is at
		// the first '=', so "a.b=x=y" gives key "a.b" and value "x=y"; the key is not trimmed.
		if (index < 0) {
			return;
		}
		String aKey = aLabel.substring(0, index);
		String aValue = aLabel.substring(index + 1, aLabel.length());
		// Only the value is trimmed, so "a.b= Save " stores "Save".
		if (!StringUtil.isEmptyOrNull(aValue)) {
			aValue = aValue.trim();
		}
		defaultLabelMap.get(aLanguage).put(aKey, aValue);
		logger.fine("Language(" + aLanguage + ") Key(" + aKey + ") Value(" + aValue + ")");
	}

	/**
	 * Hook for subclasses that does nothing here; without an override, every lookup falls back to
	 * the caller's default or the key.
	 */
	protected void load() throws Exception {
	}

	/**
	 * Returns null for a language that has no loaded labels.
	 */
	protected Map<String, String> getDefaultLabels(LanguageCode aLanguage) {
		return defaultLabelMap.get(aLanguage);
	}

	/**
	 * The value is trimmed like a default label, and a second call with the same language and key
	 * replaces the first. A null value is still stored, and lookups then return that null.
	 */
	public void registerCustomLabel(LanguageCode aCode, String aKey, String aValue) throws Exception {
		if (!StringUtil.isEmptyOrNull(aValue)) {
			aValue = aValue.trim();
		}
		if (customLabelMap.containsKey(aCode) == false) {
			customLabelMap.put(aCode, new TreeMap<String, String>());
		}
		customLabelMap.get(aCode).put(aKey, aValue);
		logger.fine("Language(" + aCode + ") Key(" + aKey + ") Value(" + aValue + ")");
	}

	/**
	 * If the workflow knows the view, the view's own name serves as both key and fallback;
	 * otherwise the name passed in is used.
	 */
	public String getViewName(LanguageCode aLanguage, String aViewName) throws Exception {
		View aView = FrontEndModel.getInstance().getWorkflow().getView(aViewName);
		if (aView != null) {
			return retrieveLabel(aLanguage, aView.getName(), aView.getName());
		} else {
			return retrieveLabel(aLanguage, aViewName, aViewName);
		}
	}

	public String getEntityName(LanguageCode aLanguage, String anEntityName) throws Exception {
		ModelEntity anEntity = FrontEndModel.getInstance().getEntity(anEntityName).getEntity();
		return retrieveLabel(aLanguage, anEntity.getFullName(), anEntity.getName());
	}

	public String getFieldName(LanguageCode aLanguage, String anEntityName, String aFieldName) throws Exception {
		ModelField aField = FrontEndModel.getInstance().getEntity(anEntityName).getEntity().getField(aFieldName);
		return retrieveLabel(aLanguage, aField.getFullName(), aField.getName());
	}

	/**
	 * Each "{i}" in the label is replaced by the i-th value, so "Saved {0} of {1}" with [3, 5]
	 * gives "Saved 3 of 5"; a missing label leaves the key itself as the text.
	 */
	@DartIgnore
	public String getLabelWithParams(LanguageCode aLanguage, String aKey, Object[] aValues) {
		String aLabel = retrieveLabel(aLanguage, aKey, null);

		StringBuilder buffer = new StringBuilder(aLabel);
		if (!CollectionUtil.isEmptyOrNull(aValues)) {
			for (int i = 0; i < aValues.length; i++) {
				StringUtil.replaceAll(buffer, "{" + String.valueOf(i) + "}", String.valueOf(aValues[i]));

				aLabel = MessageFormat.format(aLabel, aValues);
			}
		}

		return buffer.toString();
	}

	public String getLabel(LanguageCode aLanguage, String aKey) {
		return retrieveLabel(aLanguage, aKey, null);
	}

	public String getLabelWithDefaultValue(LanguageCode aLanguage, String aKey, String aDefaultValue) {
		return retrieveLabel(aLanguage, aKey, aDefaultValue);
	}

	// Methods.
	private String retrieveLabel(LanguageCode aLanguage, String aKey, String aDefaultValue) {
		if (!StringUtil.isEmptyOrNull(aKey)) {
			if (customLabelMap.containsKey(aLanguage) && customLabelMap.get(aLanguage).containsKey(aKey)) {
				return customLabelMap.get(aLanguage).get(aKey);
			} else if (defaultLabelMap.containsKey(aLanguage) && defaultLabelMap.get(aLanguage).containsKey(aKey)) {
				return defaultLabelMap.get(aLanguage).get(aKey);
			} else {
				logNoLabelFound(aLanguage, aKey);
			}
		}
		if (aDefaultValue != null) {
			return aDefaultValue;
		} else {
			return aKey;
		}
	}

	private void logNoLabelFound(LanguageCode aCode, String aKey) {
		if (noLabelMap.containsKey(aCode) == false || noLabelMap.get(aCode).contains(aKey) == false) {
			logger.fine("Cannot find label for language(" + aCode + ") and key(" + aKey + ")");
			if (noLabelMap.containsKey(aCode) == false) {
				noLabelMap.put(aCode, new TreeSet<String>());
			}
			// The key is recorded after logging, so later misses for it stay silent.
			noLabelMap.get(aCode).add(aKey);
		}
	}

}
