/*
 * Declares the calls of the main backend: companies and company signup, group membership and
 * stats, projects, runs, user settings, and login and logout. Reads return a Single of the parsed
 * model or response wrapper. The other calls return a Completable that carries only completion or
 * an error. KmfcServer builds the Retrofit implementation.
 */
package org.selvelor.kmforchange.network;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.selvelor.kmforchange.data.model.Company;
import org.selvelor.kmforchange.data.model.Group;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.data.model.Runner;
import org.selvelor.kmforchange.data.model.response.GetCompaniesResponse;
import org.selvelor.kmforchange.data.model.response.GetGroupStatsResponse;
import org.selvelor.kmforchange.data.model.response.GetGroupUserResponse;
import org.selvelor.kmforchange.data.model.response.GetGroupsResponse;
import org.selvelor.kmforchange.data.model.response.GetRunsResponse;
import org.selvelor.kmforchange.data.model.response.ProjectsResponse;
import org.selvelor.kmforchange.data.model.response.RunStartResponse;
import org.selvelor.kmforchange.data.model.response.RunsV2Response;
import org.selvelor.kmforchange.manager.DebugRunManager;
import org.selvelor.kmforchange.network.body.CompanySignupBody;
import org.selvelor.kmforchange.network.body.EmailConfirmBody;
import org.selvelor.kmforchange.network.body.JoinGroupBody;
import org.selvelor.kmforchange.network.body.LoginBody;
import org.selvelor.kmforchange.network.body.PasswordResetBody;
import org.selvelor.kmforchange.network.body.PutRunBody;
import org.selvelor.kmforchange.network.body.RunEndBody;
import org.selvelor.kmforchange.network.body.RunStartBody;
import org.selvelor.kmforchange.network.body.RunnerBody;
import org.selvelor.kmforchange.network.body.SettingsBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface KmfcApi {

    @GET("companies")
    Single<GetCompaniesResponse> getCompanies();

    @GET("companies/{id}")
    Single<Company> getCompany(@Path("id") long companyId);

    /**
     * The DELETE picks one group-user record by the id in the path and also sends the user as a
     * user_id query parameter.
     */
    @DELETE("group-user/{id}")
    Completable leaveGroup(@Path("id") String groupUserId, @Query("user_id") String user);

    @GET("company-remove")
    Completable deleteCompany();

    @GET("groups")
    Single<GetGroupsResponse> getCompanyGroups(@Query("company_id") String companyId);

    @POST("group-user")
    Completable joinGroup(@Body JoinGroupBody body);

    @GET("group-user")
    Single<GetGroupUserResponse> getGroupUser();

    @GET("group-user-stats")
    Single<Group> getGroupUserStats(@Query("group_id") String groupId);

    @GET("group-stats")
    Single<GetGroupStatsResponse> getGroupStats(@Query("company_id") String company);

    @GET("projects")
    Single<ProjectsResponse> getProjects();

    @GET("projects/{id}")
    Single<Project> getProject(@Path("id") long projectId);

    @GET("runs")
    Single<GetRunsResponse> getRuns();

    @GET("runs/{id}")
    Single<Run> getRun(@Path("id") long runId);

    /**
     * The fixed v=2 query is part of the relative URL, so every call sends it without a parameter.
     * The reply maps to RunsV2Response rather than GetRunsResponse.
     */
    @GET("runs?v=2")
    Single<RunsV2Response> getRunsV2();

    /**
     * Returns a RunStartResponse rather than a Run. The finished run goes through postRunEnd,
     * whose RunEndBody is the same type that OffLineUtils rebuilds from queued runs.
     */
    @POST("runs-start")
    Single<RunStartResponse> postRunStart(@Body RunStartBody body);

    @POST("runs")
    Single<Run> postRunEnd(@Body RunEndBody body);

    /**
     * The id in the path selects the run to replace, and the reply is parsed as a Run.
     */
    @PUT("runs/{id}")
    Single<Run> putRun(@Path("id") long runId, @Body PutRunBody body);

    /**
     * Both signup calls take the same CompanySignupBody but post to different endpoints,
     * company-code-link and company-signup.
     */
    @POST("company-code-link")
    Completable postCompanyCodeSignup(@Body CompanySignupBody body);

    @POST("company-signup")
    Completable postCompanySignup(@Body CompanySignupBody body);

    @POST("password-reset")
    Completable postPasswordReset(@Body PasswordResetBody body);

    @POST("email-confirm")
    Completable postEmailConfirm(@Body EmailConfirmBody body);

    /**
     * Settings are read back as a Runner but written with a SettingsBody, so the two shapes need
     * not match.
     */
    @GET("settings")
    Single<Runner> getSettings();

    @PUT("settings")
    Completable putSettings(@Body SettingsBody settingsBody);

    @POST("users")
    Completable postRunner(@Body RunnerBody runnerBody);

    @GET("logout")
    Completable getLogout();

    @POST("login")
    Completable postLogin(@Body LoginBody loginBody);

    /**
     * An absolute URL in the annotation overrides the base URL, so this request goes to a
     * different host than every other method. prod is sent as a query flag, and the DebugRun is
     * the JSON body.
     */
    @POST("https://script.google.com/macros/s/SCRIPT_ID/exec")
    Completable postDebugRun(@Query("prod") boolean prod, @Body DebugRunManager.DebugRun body);
}
