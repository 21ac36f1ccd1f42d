/*
 * Declares the calls of a second backend, each keyed by a company id except the news update. They
 * cover reads of funded projects, news and a summary, plus a PATCH of one news item.
 * FirebaseKmfcServer builds the Retrofit implementation.
 */
package org.selvelor.kmforchange.network;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import org.selvelor.kmforchange.data.model.NewsEntity;
import org.selvelor.kmforchange.data.model.SummaryEntity;
import org.selvelor.kmforchange.data.model.response.ProjectsResponse;
import org.selvelor.kmforchange.network.body.NewsActionBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FirebaseKmfcApi {

    @GET("funded_projects")
    Single<ProjectsResponse> getFundedProjects(@Query("companyId") String companyId);

    @GET("news")
    Single<List<NewsEntity>> getNews(@Query("companyId") String companyId);

    @GET("summary")
    Single<SummaryEntity> getSummary(@Query("companyId") String companyId);

    /**
     * The id fills the {id} segment, and the body is serialized to JSON by the Gson converter set
     * up in FirebaseKmfcServer.
     */
    @PATCH("api/v1/news/{id}" )
    Completable patchNews(@Path("id") String newsId, @Body NewsActionBody body);
}
