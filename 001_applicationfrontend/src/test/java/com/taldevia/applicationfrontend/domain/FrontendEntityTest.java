/*
 * Tests the front-end entity classes on their JSON, without installing any model. The tests cover
 * building an entity from a name or from JSON, editing through a wrapper without touching the
 * original, reading arrays of entities and ids, cutting dates to the minute, and the user, role
 * and preference entities, whose copies and JSON round trips must keep their data.
 */
package com.taldevia.applicationfrontend.domain;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldevia.datatype.email.Email;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class FrontendEntityTest
{
    @Test
    void madeFromANameOrFromJSON() throws Exception
    {
        FrontendEntity anEntity = new FrontendEntity("City");
        anEntity.getData().setId(4);
        assertEquals("City", anEntity.getEntityName());
        // Parsing the entity's own text gives back its name and id, so toString and the JSON
        // constructor agree.
        FrontendEntity aParsed = new FrontendEntity(new JSONObject(anEntity.toString()));
        assertEquals(4, aParsed.getEntityId());
        assertEquals("City", aParsed.getEntityName());
    }

    @Test
    void copyDoesNotShareChanges() throws Exception
    {
        FrontendEntity anEntity = new FrontendEntity("City");
        anEntity.getData().setString("label", "Paris");
        // An empty anonymous subclass is enough to use the wrapper, which edits a copy, so the
        // original still holds Paris.
        FrontendEntityWrapper aWrapper = new FrontendEntityWrapper(anEntity) {};
        // Just after wrapping, the copy still matches the entity, so there are no modifications
        // yet.
        assertFalse(aWrapper.hasModifications());
        aWrapper.getEntity().getData().setString("label", "Rome");
        assertTrue(aWrapper.hasModifications());
        assertEquals("Paris", anEntity.getData().getString("label"));
    }

    @Test
    void arraysOfEntitiesAndIds() throws Exception
    {
        FrontendEntity[] someEntities = FrontendEntity.getEntityArray(new JSONArray("[{\"entity\":\"City\",\"data\":{\"id\":3}}]"));
        assertEquals(3, someEntities[0].getEntityId());
        assertArrayEquals(new Integer[] {3, 5}, FrontendEntity.getIdArray(new JSONArray("[3,5]")));
        // An empty JSON array gives null rather than an empty array, for both entities and ids.
        assertNull(FrontendEntity.getEntityArray(new JSONArray()));
        assertNull(FrontendEntity.getIdArray(new JSONArray()));
    }

    @Test
    void datesAreKeptToTheMinute() throws Exception
    {
        SimpleDateFormat aFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        FrontendEntityData aData = new FrontendEntity("City").getData();
        // The seconds are dropped, not rounded: 10:42:59 reads back as 10:42:00.
        aData.setCreationDate(aFormat.parse("2026-12-17 10:42:59"));
        // Date(0) already falls on a whole minute, so it comes back unchanged.
        aData.setModificationDate(new Date(0));
        assertEquals(aFormat.parse("2026-12-17 10:42:00"), aData.getCreationDate());
        assertEquals(new Date(0), aData.getModificationDate());
    }

    @Test
    void userEntityMadeFromAnotherEntityKeepsItsData() throws Exception
    {
        FrontendEntity anEntity = new FrontendEntity("Account");
        anEntity.getData().setId(8);
        anEntity.getData().setString("firstname", "Ann");
        anEntity.getData().setString("lastname", "Lee");
        // Built from an entity named Account, the user entity is named user but keeps the id 8 and
        // the first and last names.
        FrontendUserEntity aUser = new FrontendUserEntity(anEntity);
        aUser.setUserLogin(new Email("ann@example.org"));
        aUser.setUserPassword("secret");
        FrontendUserEntity aCopy = aUser.copy();
        assertEquals("user", aCopy.getEntityName());
        assertEquals(8, aCopy.getEntityId());
        assertEquals("ann@example.org", aCopy.getUserLogin().toString());
        assertEquals("secret", aCopy.getUserPassword());
        assertEquals("Ann Lee", aCopy.getUserFirstName() + " " + aCopy.getUserLastName());
        // Writing a user to text and parsing it again gives the same text, so login and password
        // survive the JSON round trip.
        assertEquals(aUser.toString(), new FrontendUserEntity(new JSONObject(aUser.toString())).toString());
    }

    @Test
    void rolesAndPreferences() throws Exception
    {
        FrontendUserRoleEntity aRole = new FrontendUserRoleEntity();
        // A new role entity with no role set counts as a user.
        assertTrue(aRole.isUser());
        aRole.getData().setString("role", "ADMIN");
        FrontendUserRoleEntity aCopy = new FrontendUserRoleEntity(aRole).copy();
        assertTrue(aCopy.isAdmin());
        // The role tests exclude one another: ADMIN counts neither as designer nor as user.
        assertFalse(aCopy.isDesigner() || aCopy.isUser());
        FrontendUserPreferenceEntity aPreference = new FrontendUserPreferenceEntity();
        aPreference.getData().setString("preference", "dark");
        JSONArray anArray = new JSONArray().put(new FrontendUserPreferenceEntity(aPreference).copy().getJson());
        // The preference is read back from the JSON of a copy, through getEntityList.
        assertEquals("dark", FrontendUserPreferenceEntity.getEntityList(anArray).get(0).getPreference());
        // As with the entity arrays above, an empty array gives null.
        assertNull(FrontendUserRoleEntity.getEntityArray(new JSONArray()));
    }
}
