/*
 * Declares the operations a remote entity store offers, keyed by entity name and integer id.
 * Fourteen of the seventeen methods return a Promise, while delete, deleteSelected and send do
 * not. DataManagerTransaction calls only get.
 */
package com.taldevia.applicationfrontend.data;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.lang.callback.VoidCallBack;
import com.taldevia.lang.rest.Promise;

import java.util.List;

public interface WSDataManagerInterface
{
    public abstract Promise<FrontendEntity> create(String anEntityName) throws Exception;

    /**
     * A delete reports completion through the VoidCallBack rather than through a returned value.
     */
    public abstract void delete(String anEntityName, Integer anEntityId, VoidCallBack aCallBack) throws Exception;

    public abstract void deleteSelected(String anEntityName, List<Integer> anEntityIds, VoidCallBack aCallBack) throws Exception;

    public abstract Promise<FrontendEntity> add(FrontendEntity anEntity) throws Exception;

    public abstract void send(FrontendEntity anEntity) throws Exception;

    public abstract Promise<FrontendEntity> getOrFacade(String anEntityName, Integer anEntityId) throws Exception;

    public abstract Promise<FrontendEntity> get(String anEntityName, Integer anEntityId) throws Exception;

    public abstract Promise<FrontendEntity> getFacade(String anEntityName, Integer anEntityId) throws Exception;

    public abstract Promise<FrontendEntity> getUnique(String anEntityName, String[] aFieldNames, Object[] aValues) throws Exception;

    /**
     * Each lookup returning entities has an Ids variant taking the same arguments and returning
     * Promise<Integer[]>.
     */
    public abstract Promise<FrontendEntity[]> getIndexed(String anEntityName, String aFieldName, Object aValue) throws Exception;

    public abstract Promise<Integer[]> getIndexedIds(String anEntityName, String aFieldName, Object aValue) throws Exception;

    public abstract Promise<FrontendEntity[]> getAllOrFacade(String anEntityName) throws Exception;

    public abstract Promise<Integer[]> getAllOrFacadeIds(String anEntityName) throws Exception;

    public abstract Promise<FrontendEntity[]> getAll(String anEntityName) throws Exception;

    public abstract Promise<Integer[]> getAllIds(String anEntityName) throws Exception;

    public abstract Promise<FrontendEntity[]> getAllFacade(String anEntityName) throws Exception;

    public abstract Promise<Integer[]> getAllFacadeIds(String anEntityName) throws Exception;
}
