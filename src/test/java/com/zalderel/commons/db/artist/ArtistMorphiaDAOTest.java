/*
 * Checks the artist DAO against a live in-memory database. It covers which fields each id or mbid
 * read fills, and how the short and long keyword searches match and order names and aliases.
 */
package com.zalderel.commons.db.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zalderel.commons.db.MongoTestBase;
import com.zalderel.commons.db.artist.lastfm.nosql.mongo.model.LastfmInfo;
import com.zalderel.commons.db.artist.nosql.mongo.dao.ArtistMorphiaDAO;
import com.zalderel.commons.db.artist.nosql.mongo.model.Artist;
import com.zalderel.commons.db.artist.nosql.mongo.model.Genre;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class ArtistMorphiaDAOTest extends MongoTestBase {

    private ArtistMorphiaDAO dao;

    @Before
    public void createDAO() {
        dao = new ArtistMorphiaDAO(morphiaService, jsonService);
    }

    /**
     * Saves an artist with only a name and aliases, so every other field reads back null.
     */
    private Artist artist(String name, String... aliases) {
        Artist artist = new Artist();
        artist.setName(name);
        artist.setAliases(List.of(aliases));
        dao.save(artist);
        return artist;
    }

    private static List<String> names(List<Artist> artists) {
        return artists.stream().map(Artist::getName).collect(Collectors.toList());
    }

    @Test
    public void readsByIdsAndMbidsWithTheirFieldSets() {
        Artist artist = new Artist();
        artist.setName("Abba");
        artist.setCountry("SE");
        artist.setMbid("mbid-1");
        artist.setGenres(List.of(Genre.POP));
        artist.setAlbums(List.of("Arrival"));
        LastfmInfo lastfmInfo = new LastfmInfo();
        lastfmInfo.setSimilarArtistPeriod("overall");
        artist.setLastfmInfo(lastfmInfo);
        dao.save(artist);
        // The DAO takes ids as hex strings, so the ObjectId set by save is converted first.
        List<String> ids = List.of(artist.get_id().toHexString());

        Artist full = dao.getArtistsInfo(ids).get(0);
        assertEquals(List.of("Arrival"), full.getAlbums());
        assertEquals("overall", full.getLastfmInfo().getSimilarArtistPeriod());

        // Both basic reads, by id and by mbid, must use the same field set, so a change to either
        // one fails here.
        for (Artist basic : List.of(dao.getArtistsBasicInfo(ids).get(0), dao.getArtistsBasicInfoByMbid(List.of("mbid-1")).get(0))) {
            assertEquals(List.of(Genre.POP), basic.getGenres());
            assertNull(basic.getAlbums());
            assertNull(basic.getLastfmInfo());
        }

        // Only name and country are requested, but MongoDB still returns _id unless a projection
        // excludes it.
        Artist nameAndCountry = dao.getArtistsNameAndCountry(ids).get(0);
        assertEquals("Abba", nameAndCountry.getName());
        assertEquals("SE", nameAndCountry.getCountry());
        assertNull(nameAndCountry.getMbid());
        assertNotNull(nameAndCountry.get_id());
    }

    @Test
    public void searchesShortKeywordExactThenPrefixIgnoringCase() {
        artist("Beach House");
        artist("The Beatles", "Bea");
        artist("bea");
        artist("Zed", "Beast");
        artist("Other");

        // Exact matches on name or alias come first, ignoring case: bea, then The Beatles through
        // its alias Bea. Prefix matches follow: Beach House, then Zed through its alias Beast.
        // Other matches nothing.
        assertEquals(List.of("bea", "The Beatles", "Beach House", "Zed"), names(dao.getArtistsBasicInfoByShortKeyword("BEA")));
    }

    @Test
    public void searchesLongKeywordAlsoInside() {
        // The stand-in also matches a regex against an array's text ("[Bea]"), so no alias here
        // starts with the keyword.
        artist("Beach House");
        artist("The Beatles");
        artist("bea");
        artist("Zed", "Abbea");
        artist("Other");

        // The exact match bea comes first, then the prefix match Beach House, then matches inside
        // a name (The Beatles) or inside an alias (Zed through Abbea).
        assertEquals(List.of("bea", "Beach House", "The Beatles", "Zed"), names(dao.getArtistsBasicInfoByLongKeyword("BEA")));
    }

    @Test
    public void matchesRegexCharactersLiterally() {
        artist("A.B");
        artist("AxB");

        // The dot is escaped, so AxB, which an unescaped regex dot would match, is not returned.
        assertEquals(List.of("A.B"), names(dao.getArtistsBasicInfoByShortKeyword("a.b")));
        assertEquals(List.of("A.B"), names(dao.getArtistsBasicInfoByLongKeyword(".b")));
    }
}
