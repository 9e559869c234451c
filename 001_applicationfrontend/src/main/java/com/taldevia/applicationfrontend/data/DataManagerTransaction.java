/*
 * Caches entities fetched by name and id in front of a WSDataManagerInterface, for as long as this
 * object lives. get first checks ids already known to resolve to nothing, then the entity cache,
 * and only on a miss asks the data manager. The result is stored through putCached once the remote
 * promise completes. fillExternalEntities only warms this cache for relation targets, and
 * getDirect blocks on get through Promise.await. Nothing here evicts entries, so both maps only
 * grow.
 */
package com.taldevia.applicationfrontend.data;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.lang.callback.ReturnCallBack;
import com.taldevia.lang.flutter.taldevia.annotation.DartAsync;
import com.taldevia.lang.flutter.taldevia.annotation.DartIgnore;
import com.taldevia.lang.rest.Promise;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataManagerTransaction
{
    private final WSDataManagerInterface dataManager;
    private final Map<String, Map<Integer, FrontendEntity>> entities = new HashMap<>();
    /**
     * Entity name to ids whose remote lookup returned null, so get can answer them without another
     * remote call; an id leaves this set when putCached later stores a real entity for it.
     */
    private final Map<String, Set<Integer>> nullEntities = new HashMap<>();

    public DataManagerTransaction(WSDataManagerInterface aDataManager)
    {
        dataManager = aDataManager;
    }

    @DartAsync
    public void fillExternalEntities(FrontEndModelField aField, List<FrontendEntity> anEntities) throws Exception
    {
        // The promise from each get is dropped, so this loop only fills the cache. A field that is
        // not a relation, or is none of the three relation kinds tested, causes no lookup.
        for (FrontendEntity anEntity : anEntities)
        {
            if (ModelFieldChecker.isFieldRelation(aField.getField()))
            {
                if (ModelFieldChecker.isFieldForeign(aField.getField()))
                {
                    // The target entity name comes from the model by source entity and field name.
                    // The field value is used as the target id, so a null value makes get return
                    // at once with no lookup.
                    FrontEndModelEntity anExternalModelEntity = FrontEndModel.getInstance().getDestinationEntity(aField.getEntity().getEntity().getName(), aField.getField().getName());
                    String anExternalEntityName = anExternalModelEntity.getEntity().getName();

                    // pour mise en cache
                    get(anExternalEntityName, (Integer) aField.getValue(anEntity));
                }
                else if (ModelFieldChecker.isFieldParent(aField.getField()))
                {
                    FrontEndModelEntity anExternalModelEntity = FrontEndModel.getInstance().getDestinationEntity(aField.getEntity().getEntity().getName(), aField.getField().getName());
                    String anExternalEntityName = anExternalModelEntity.getEntity().getName();

                    // pour mise en cache
                    get(anExternalEntityName, (Integer) aField.getValue(anEntity));
                }
                else if (ModelFieldChecker.isFieldChildSingle(aField.getField()))
                {
                    FrontEndModelEntity anExternalModelEntity = FrontEndModel.getInstance().getDestinationEntity(aField.getEntity().getEntity().getName(), aField.getField().getName());
                    String anExternalEntityName = anExternalModelEntity.getEntity().getName();

                    // pour mise en cache
                    get(anExternalEntityName, (Integer) aField.getValue(anEntity));
                }
            }
        }
    }

    private boolean isNull(String anEntityName, Integer anEntityId)
    {
        if (nullEntities.containsKey(anEntityName) && nullEntities.get(anEntityName).contains(anEntityId))
        {
            return true;
        }
        return false;
    }

    public FrontendEntity getCached(String anEntityName, Integer anEntityId)
    {
        // Returns null both when nothing is cached and when the id is known to be absent; isNull
        // tells those apart.
        if (entities.containsKey(anEntityName) && entities.get(anEntityName).containsKey(anEntityId))
        {
            return entities.get(anEntityName).get(anEntityId);
        }
        return null;
    }

    private void putCached(String anEntityName, Integer anEntityId, FrontendEntity anEntity)
    {
        // A null result goes into nullEntities instead, so the entities maps never hold null
        // values.
        if (anEntity != null)
        {
            if (!entities.containsKey(anEntityName))
            {
                entities.put(anEntityName, new HashMap<>());
            }
            entities.get(anEntityName).put(anEntityId, anEntity);

            if (nullEntities.containsKey(anEntityName))
            {
                nullEntities.get(anEntityName).remove(anEntityId);
            }
        }
        else
        {
            if (!nullEntities.containsKey(anEntityName))
            {
                nullEntities.put(anEntityName, new HashSet<>());
            }
            nullEntities.get(anEntityName).add(anEntityId);
        }
    }

    @DartIgnore
    public FrontendEntity getDirect(String anEntityName, Integer anEntityId) throws Exception
    {
        return Promise.await(get(anEntityName, anEntityId));
    }

    public Promise<FrontendEntity> get(String anEntityName, Integer anEntityId) throws Exception
    {
        // A null id gives back null itself, not a promise, so a caller chaining on the result must
        // check for it first.
        if (anEntityId == null)
        {
            return null;
        }

        // Known-absent ids are checked before the cache. Example: if the remote get for ("User",
        // 5) once returned null, later calls return Promise.asyncReturn(null) without reaching
        // dataManager.
        if (isNull(anEntityName, anEntityId))
        {
            return Promise.asyncReturn(null);
        }

        FrontendEntity aCachedEntity = getCached(anEntityName, anEntityId);
        if (aCachedEntity != null)
        {
            return Promise.asyncReturn(aCachedEntity);
        }

        // The cache is written only when this promise completes, so two calls for the same id made
        // before then both reach the data manager.
        Promise<FrontendEntity> aRemotePromiseEntity = dataManager.get(anEntityName, anEntityId);
        // The intersection cast makes the lambda Serializable as well as a ReturnCallBack.
        return aRemotePromiseEntity.<FrontendEntity>thenApply((ReturnCallBack<FrontendEntity, FrontendEntity> & Serializable) aRemoteEntity ->
        {
            putCached(anEntityName, anEntityId, aRemoteEntity);

            return aRemoteEntity;
        });
    }
}
