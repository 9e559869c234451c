/*
 * Keeps field filters grouped by field name and decides, entity by entity, whether any of them
 * accepts it. addFilter and removeFilter maintain a map from field name to a map of filters keyed
 * by id. isAccepted walks every group and awaits each filter in turn, and filter runs isAccepted
 * over a list and keeps the accepted entities. With no filters stored, every entity passes.
 */
package com.taldevia.applicationfrontend.domain.filter;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.contains.FieldFilterContains;
import com.taldevia.lang.flutter.taldevia.annotation.DartAsync;
import com.taldevia.lang.rest.Promise;
import com.taldevia.util.collection.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SearchFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Source of generated ids of the form "filter_N". It is incremented on every addFilter call,
     * even when the filter already has an id, and clear does not reset it, so ids generated after
     * a clear do not reuse earlier numbers.
     */
    private int filterCount = 0;
    /**
     * Maps field name to (filter id to filter). Both levels are TreeMaps, so iteration runs in
     * string order of field names and then of ids, e.g. "filter_10" comes before "filter_2".
     */
    private final Map<String, TreeMap<String, FieldFilterContains>> filters = new TreeMap<>();

    public SearchFilter() {
        super();
    }

    public void clear() {
        filters.clear();
    }

    /**
     * A filter whose field name and id match one already stored replaces it in that field's group.
     */
    public void addFilter(FieldFilterContains aFilter) {
        this.filterCount++;
        if(aFilter.getId()==null) {
            aFilter.setId("filter_" + filterCount);
        }
        if(!filters.containsKey(aFilter.getFieldName())) {
            filters.put(aFilter.getFieldName(), new TreeMap<>());
        }
        Map<String, FieldFilterContains> filterItem = filters.get(aFilter.getFieldName());
        filterItem.put(aFilter.getId(), aFilter);
    }

    public void removeFilter(FieldFilterContains aFilter) {
        Map<String, FieldFilterContains> filterItem = filters.get(aFilter.getFieldName());
        if(filterItem != null) {
            filterItem.remove(aFilter.getId());
            // Dropping the emptied group matters: isAccepted treats a non-empty outer map in which
            // no filter accepts as a rejection, so a leftover empty group would make every entity
            // fail.
            if(CollectionUtil.isEmptyOrNull(filterItem)) {
                filters.remove(aFilter.getFieldName());
            }
        }
    }

    /**
     * Returns the live values view of the field's group rather than a copy, or null when the field
     * has no filters.
     */
    public Collection<FieldFilterContains> getFilters(String aFieldName) {
        if(filters.containsKey(aFieldName)) {
            Map<String, FieldFilterContains> filterItem = filters.get(aFieldName);
            return filterItem.values();
        }
        return null;
    }

    /**
     * Filters are OR-combined across all fields: the first filter that accepts returns true
     * without awaiting the rest, and false is returned only when every stored filter rejects.
     */
    @DartAsync
    public Promise<Boolean> isAccepted(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception {
        if(!CollectionUtil.isEmptyOrNull(filters)) {
            for(String aFieldName : filters.keySet()) {
                Map<String, FieldFilterContains> filterItem = filters.get(aFieldName);
                for(FieldFilterContains aFilter : filterItem.values()) {
                    Boolean isAccepted = Promise.await(aFilter.isAccepted(aDataManager, anEntity));
                    if(isAccepted) {
                        return Promise.asyncReturn(true);
                    }
                }
            }
            return Promise.asyncReturn(false);
        }
        return Promise.asyncReturn(true);
    }

    /**
     * Keeps the input order. With no filters stored the same list instance is returned; otherwise
     * the result is a new list holding only the accepted entities.
     */
    @DartAsync
    public Promise<List<FrontendEntity>> filter(WSDataManagerInterface aDataManager, List<FrontendEntity> anEntities) throws Exception {
        if(!CollectionUtil.isEmptyOrNull(filters)) {
            List<FrontendEntity> aNewEntities = new ArrayList<>();
            for (FrontendEntity anEntity : anEntities) {
                Promise<Boolean> aPromise = isAccepted(aDataManager, anEntity);
                Boolean accepted = Promise.await(aPromise);
                if(accepted) {
                    aNewEntities.add(anEntity);
                }
            }
            return Promise.asyncReturn(aNewEntities);
        }
        return Promise.asyncReturn(anEntities);
    }
}
