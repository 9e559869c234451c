/*
 * Holds at most one field filter per field name and applies them together to entities. An entity
 * is accepted only if every stored filter accepts it, and filter keeps the accepted entities of a
 * list in their original order. Filters are keyed by lower-cased field name, so lookups and
 * removals ignore case, and setting a filter for a field already present replaces the earlier one.
 */
package com.taldevia.applicationfrontend.domain.filter;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.lang.flutter.taldevia.annotation.DartAsync;
import com.taldevia.lang.rest.Promise;
import com.taldevia.util.collection.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class FrontendEntityFilter implements Serializable 
{
  private static final long serialVersionUID = 1L;

  //---------------------------------------------------------------------------

  private final Map<String, FieldFilter> filters = new TreeMap<String, FieldFilter>();

  //---------------------------------------------------------------------------
  
  private int filterCount = 0;
  
  //---------------------------------------------------------------------------

  public FrontendEntityFilter()
  {
  }

  //---------------------------------------------------------------------------
 
  public Set<String> getFieldNames()
  {
    // Returns the map's live key view, which holds the lower-cased names in sorted order.
    return filters.keySet();
  }
  
  //---------------------------------------------------------------------------
  
  public void clear()
  {
    // Leaves filterCount as it is, so ids generated after a clear keep counting up.
    filters.clear();
  }
  
  //---------------------------------------------------------------------------
 
  public void setFilter(FieldFilter aFilter)
  {
    // The counter rises on every call, even when the filter already has an id. For example,
    // storing an unnamed filter assigns filter_1; storing a named one next keeps its id, but the
    // following unnamed filter becomes filter_3.
    filterCount++;
    
    if(aFilter.getId()==null)
    {
      aFilter.setId("filter_"+filterCount);
    }
    
    filters.put(aFilter.getFieldName().toLowerCase(), aFilter);
  }
  
  //---------------------------------------------------------------------------

  public void clearFilter(FieldFilter aFilter)
  {
    // Removes by field name, so it drops whatever filter is stored for that field even if that is
    // a different object from aFilter.
    filters.remove(aFilter.getFieldName().toLowerCase());
  }
  
  //---------------------------------------------------------------------------

  public FieldFilter getFilter(String aFieldName)
  {
    return filters.get(aFieldName.toLowerCase());
  }
  
  //---------------------------------------------------------------------------

  @DartAsync
  public Promise<Boolean> isAccepted(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception
  {
    // With no filters every entity is accepted; otherwise the filters run in sorted key order and
    // the first false result ends the check.
    if(CollectionUtil.isEmptyOrNull(filters)==false)
    {
      for(String aFieldName : filters.keySet())
      {
        if(filters.containsKey(aFieldName)==true)
        {
          Boolean isAccepted = Promise.await(filters.get(aFieldName).isAccepted(aDataManager, anEntity));
          if(isAccepted==false)
          {
            return Promise.asyncReturn(Boolean.FALSE);
          }
        }
      }
      
      return Promise.asyncReturn(Boolean.TRUE);
    }

    return Promise.asyncReturn(Boolean.TRUE);
  }
  
  //---------------------------------------------------------------------------

  @DartAsync
  public Promise<List<FrontendEntity>> filter(WSDataManagerInterface aDataManager, List<FrontendEntity> anEntities) throws Exception
  {
    if(CollectionUtil.isEmptyOrNull(filters)==false)
    {
      List<FrontendEntity> aNewEntities = new ArrayList<FrontendEntity>();

      // Each entity's check is awaited before the next starts. With no filters, the method returns
      // the input list itself rather than a copy.
      for(FrontendEntity anEntity : anEntities)
      {
        Promise<Boolean> aPromise = isAccepted(aDataManager, anEntity);
        Boolean accepted = Promise.await(aPromise);
        if(accepted==true)
        {
          aNewEntities.add(anEntity);
        }
      }
      
      return Promise.asyncReturn(aNewEntities);
    }

    return Promise.asyncReturn(anEntities);
  }
  
  //---------------------------------------------------------------------------
}
