/*
 * Runs Morphia queries over Artist documents for ArtistDAO. The id lookups convert strings with
 * toObjectIds and differ only in which fields come back: all of them, all but albums and
 * lastfmInfo, or just name and country. The keyword searches compile quoted, case-insensitive
 * regexes and run one query per pattern and field, appending results in order from exact to looser
 * matches. The lists are concatenated without removing duplicates, so one artist can appear more
 * than once.
 */
package com.zalderel.commons.db.artist.nosql.mongo.dao;

import com.zalderel.commons.db.artist.nosql.mongo.model.Artist;
import com.zalderel.commons.db.base.nosql.mongo.dao.BaseMorphiaDAO;
import com.zalderel.commons.db.base.nosql.mongo.service.MorphiaService;
import com.zalderel.commons.json.JsonService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.mongodb.morphia.query.Query;

public class ArtistMorphiaDAO extends BaseMorphiaDAO<Artist> implements ArtistDAO {
    /**
     * These are the fields the basic-info queries drop: passing false to retrievedFields excludes
     * them and keeps the rest.
     */
    private final String[] complexAttributes = new String[]{"albums", "lastfmInfo"};

    @Inject
    public ArtistMorphiaDAO(MorphiaService morphiaService, JsonService jsonService) {
        super(morphiaService, jsonService);
    }

    @Override
    public List<Artist> getArtistsInfo(List<String> artistIds) {
        // An empty id list gives an $in over nothing, which matches no documents. An invalid id
        // string throws before the query runs.
        Query<Artist> query =
            morphiaService.getDatastore().createQuery(thisClazz).field("_id").in(toObjectIds(artistIds));

        return query.asList();
    }

    @Override
    public List<Artist> getArtistsBasicInfo(List<String> artistIds) {
        Query<Artist> query =
            morphiaService.getDatastore().createQuery(thisClazz).field("_id").in(toObjectIds(artistIds));

        // Same id filter as getArtistsInfo, but the albums and lastfmInfo fields are not loaded.
        return query.retrievedFields(false, complexAttributes).asList();
    }

    @Override
    public List<Artist> getArtistsNameAndCountry(List<String> artistIds) {
        Query<Artist> query =
            morphiaService.getDatastore().createQuery(thisClazz).field("_id").in(toObjectIds(artistIds));

        // Here true means only these fields are included, and MongoDB still returns _id unless
        // told otherwise.
        return query.retrievedFields(true, new String[] {"name", "country"}).asList();
    }

    @Override
    public List<Artist> getArtistsBasicInfoByMbid(List<String> mbids) {
        // mbids are matched as the given strings, not converted to ObjectIds.
        Query<Artist> query =
            morphiaService.getDatastore().createQuery(thisClazz).field("mbid").in(mbids);

        return query.retrievedFields(false, complexAttributes).asList();
    }

    @Override
    public List<Artist> getArtistsBasicInfoByShortKeyword(String keyword) {
        // Pattern.quote makes regex characters in the keyword literal. For keyword abba, this
        // matches ABBA but not Abba Gold.
        Pattern equalIgnoreCase = Pattern.compile(new StringBuilder("^").append(Pattern.quote(keyword)).append("$").toString(), Pattern.CASE_INSENSITIVE);
        // Needs at least one character after the keyword, so it matches Abba Gold but never the
        // exact-name hits above.
        Pattern frontPartialIgnoreCase = Pattern.compile(new StringBuilder("^").append(Pattern.quote(keyword)).append(".+").toString(), Pattern.CASE_INSENSITIVE);

        // Results stay in query order: exact name, exact alias, then prefix name and prefix alias.
        List<Artist> artists = new ArrayList<>();

        // Query for exact equals name with case ignored
        artists.addAll(
            morphiaService.getDatastore()
                    .createQuery(thisClazz)
                    .field("name")
                    .equal(equalIgnoreCase)
                    .retrievedFields(false, complexAttributes)
                    .asList()
        );

        // Query for exact equals aliases with case ignored
        artists.addAll(
            morphiaService.getDatastore()
                    .createQuery(thisClazz)
                    .field("aliases")
                    .equal(equalIgnoreCase)
                    .retrievedFields(false, complexAttributes)
                    .asList()
        );

        // Query for front partial name with case ignored
        artists.addAll(
            morphiaService.getDatastore()
                    .createQuery(thisClazz)
                    .field("name")
                    .equal(frontPartialIgnoreCase)
                    .retrievedFields(false, complexAttributes)
                    .asList()
        );

        // Query for front partial aliases with case ignored
        artists.addAll(
            morphiaService.getDatastore()
                    .createQuery(thisClazz)
                    .field("aliases")
                    .equal(frontPartialIgnoreCase)
                    .retrievedFields(false, complexAttributes)
                    .asList()
        );

        // No deduplication happens here, so an artist with name Abba and alias Abba Gold is
        // returned twice.
        return artists;
    }

    @Override
    public List<Artist> getArtistsBasicInfoByLongKeyword(String keyword) {
        // Uses the same exact and prefix patterns as the short search, and adds a third, looser
        // one.
        Pattern equalIgnoreCase = Pattern.compile(new StringBuilder("^").append(Pattern.quote(keyword)).append("$").toString(), Pattern.CASE_INSENSITIVE);
        Pattern frontPartialIgnoreCase = Pattern.compile(new StringBuilder("^").append(Pattern.quote(keyword)).append(".+").toString(), Pattern.CASE_INSENSITIVE);
        // Unanchored, and requires at least one character before some occurrence of the keyword,
        // so for abba it matches The Abba Tribute but not Abba Gold.
        Pattern partialIgnoreCase = Pattern.compile(new StringBuilder(".+").append(Pattern.quote(keyword)).append(".*").toString(), Pattern.CASE_INSENSITIVE);

        List<Artist> artists = new ArrayList<>();

        // Query for exact equals name with case ignored
        artists.addAll(
                morphiaService.getDatastore()
                        .createQuery(thisClazz)
                        .field("name")
                        .equal(equalIgnoreCase)
                        .retrievedFields(false, complexAttributes)
                        .asList()
        );

        // Query for exact equals aliases with case ignored
        artists.addAll(
                morphiaService.getDatastore()
                        .createQuery(thisClazz)
                        .field("aliases")
                        .equal(equalIgnoreCase)
                        .retrievedFields(false, complexAttributes)
                        .asList()
        );

        // Query for front partial name with case ignored
        artists.addAll(
                morphiaService.getDatastore()
                        .createQuery(thisClazz)
                        .field("name")
                        .equal(frontPartialIgnoreCase)
                        .retrievedFields(false, complexAttributes)
                        .asList()
        );

        // Query for front partial aliases with case ignored
        artists.addAll(
                morphiaService.getDatastore()
                        .createQuery(thisClazz)
                        .field("aliases")
                        .equal(frontPartialIgnoreCase)
                        .retrievedFields(false, complexAttributes)
                        .asList()
        );

        // Query for partial name with case ignored
        artists.addAll(
                morphiaService.getDatastore()
                        .createQuery(thisClazz)
                        .field("name")
                        .equal(partialIgnoreCase)
                        .retrievedFields(false, complexAttributes)
                        .asList()
        );

        // Query for partial aliases with case ignored
        artists.addAll(
                morphiaService.getDatastore()
                        .createQuery(thisClazz)
                        .field("aliases")
                        .equal(partialIgnoreCase)
                        .retrievedFields(false, complexAttributes)
                        .asList()
        );

        // Six result lists are concatenated in order. A value matching both the prefix and the
        // contains pattern, such as abbaabba for abba, adds the artist twice from one field.
        return artists;
    }
}
