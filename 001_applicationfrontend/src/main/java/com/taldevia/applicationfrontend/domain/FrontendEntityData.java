/*
 * Gives typed access to a wrapped JSON object holding an entity's shared fields: an integer id
 * under key id and creation and modification dates under keys creationdate and modificationdate.
 * Both dates are read and written with the pattern yyyy-MM-dd HH:mm.
 */
package com.taldevia.applicationfrontend.domain;

import com.taldevia.datatype.util.json.JSONWrapper;

import java.util.Date;

import org.json.JSONObject;

public class FrontendEntityData extends JSONWrapper
{
  private static final long serialVersionUID = 1L;

  public FrontendEntityData(JSONObject aJSON)
  {
    super(aJSON);
  }

  public Integer getId()
  {
    return getInteger("id");
  }

  public void setId(Integer anId)
    throws Exception
  {
    setInteger("id", anId);
  }

  /**
   * Reading uses the same key and pattern as setCreationDate, so a date written through this class
   * can be read back with it.
   */
  public Date getCreationDate() throws Exception
  {
    return getDate("creationdate", "yyyy-MM-dd HH:mm");
  }

  public void setCreationDate(Date aCreationDate) throws Exception
  {
    setDate("creationdate", aCreationDate, "yyyy-MM-dd HH:mm");
  }

  public Date getModificationDate() throws Exception
  {
    return getDate("modificationdate", "yyyy-MM-dd HH:mm");
  }

  public void setModificationDate(Date aModificationDate) throws Exception
  {
    setDate("modificationdate", aModificationDate, "yyyy-MM-dd HH:mm");
  }
}
