/*
 * Declares artist lookups on top of BaseDAO's generic operations: by id list with full, trimmed or
 * name-and-country fields, by mbid list, or by a short or long keyword.
 */
package com.zalderel.commons.db.artist.nosql.mongo.dao;

import com.zalderel.commons.db.artist.nosql.mongo.model.Artist;
import com.zalderel.commons.db.base.nosql.mongo.dao.BaseDAO;

import java.util.List;

public interface ArtistDAO extends BaseDAO<Artist> {
    List<Artist> getArtistsInfo(List<String> artistIds);
    List<Artist> getArtistsBasicInfo(List<String> artistIds);
    List<Artist> getArtistsBasicInfoByMbid(List<String> mbids);
    List<Artist> getArtistsBasicInfoByShortKeyword(String keyword);
    List<Artist> getArtistsBasicInfoByLongKeyword(String keyword);
    List<Artist> getArtistsNameAndCountry(List<String> artistIds);
}
