/*
 * Declares Retrofit endpoints for shop admin accounts, login and logout, roles, menu permissions,
 * share counts and a customer total. Paths have no leading slash, so Retrofit resolves them
 * relative to the base URL's path. Ids travel either as path segments or as query values, simple
 * calls send a map body, and the paged lookups split their input into a query map and a body map.
 * Every method returns an RxJava 1 Observable that performs its request on subscription, and the
 * interface itself holds no state.
 */
package com.melrirex.seller.api;

import com.melrirex.seller.model.account.AccountCheckModel;
import com.melrirex.seller.model.account.AccountLogOutModel;
import com.melrirex.seller.model.account.AccountLoginModel;
import com.melrirex.seller.model.authority.AuthorityListByAccountModel;
import com.melrirex.seller.model.authority.AuthorityListModel;
import com.melrirex.seller.model.authority.AuthoritySelectByPostModel;
import com.melrirex.seller.model.data.ShareDataModel;
import com.melrirex.seller.model.member.MemberTotalModel;
import com.melrirex.seller.model.post.PostAddModel;
import com.melrirex.seller.model.post.PostDelModel;
import com.melrirex.seller.model.post.PostDetailsModel;
import com.melrirex.seller.model.post.PostListModel;
import com.melrirex.seller.model.post.PostSelectBySubAccountModel;
import com.melrirex.seller.model.post.PostUpdateModel;
import com.melrirex.seller.model.subAccount.ChangePwdAndNickNameModel;
import com.melrirex.seller.model.subAccount.SubAccountAddModel;
import com.melrirex.seller.model.subAccount.SubAccountDelModel;
import com.melrirex.seller.model.subAccount.SubAccountDetailsModel;
import com.melrirex.seller.model.subAccount.SubAccountListModel;
import com.melrirex.seller.model.subAccount.SubAccountUpdateModel;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PlatformAccountApi {

    @GET("shop/menu/list/adminId/{adminId}")
    Observable<AuthorityListByAccountModel> authorityListByAccount(@Path("adminId") String adminId);

    @GET("api/shop/admin/check")
    Observable<AccountCheckModel> accountCheck(@Query("providerId") String providerId, @Query("username") String username);

    /**
     * The login fields go in a free-form map body, so key names are not checked at compile time. A
     * misspelled key reaches the server unchanged.
     */
    @POST("api/shop/admin/login")
    Observable<AccountLoginModel> accountLogin(@Body Map<String, Object> map);

    @GET("api/shop/admin/logout")
    Observable<AccountLogOutModel> accountLogOut();

    @GET("shop/shareDataCount")
    Observable<ShareDataModel> shareData(@Query("shopId") String shopId);

    /**
     * Each paraMap entry becomes a query parameter and each map entry becomes a body field.
     * Retrofit rejects a null query map, or a null key or value inside it, with
     * IllegalArgumentException.
     */
    @POST("shop/menu/page")
    Observable<AuthorityListModel> authorityList(@QueryMap Map<String, Object> paraMap, @Body Map<String, Object> map);

    @GET("shop/menu/list/roleId/{roleId}")
    Observable<AuthoritySelectByPostModel> authoritySelectByPost(@Path("roleId") Integer roleId);

    @POST("shop/role/page")
    Observable<PostListModel> postList(@QueryMap Map<String, Object> paraMap, @Body Map<String, Object> map);

    @POST("shop/role/add")
    Observable<PostAddModel> postAdd(@Body Map<String, Object> map);

    @PUT("shop/role/update")
    Observable<PostUpdateModel> postUpdate(@Body Map<String, Object> map);

    /**
     * This DELETE carries the role id only in the path and sends no body.
     */
    @DELETE("shop/role/delete/{roleId}")
    Observable<PostDelModel> postDel(@Path("roleId") Integer roleId);

    @GET("shop/role/list/adminId/{adminId}")
    Observable<PostSelectBySubAccountModel> postSelectBySubAccount(@Path("adminId") String adminId);

    @GET("shop/role/info/{roleId}")
    Observable<PostDetailsModel> postDetails(@Path("roleId") Integer roleId);

    @POST("shop/admin/page")
    Observable<SubAccountListModel> subAccountList(@QueryMap Map<String, Object> paraMap, @Body Map<String, Object> map);

    @POST("shop/admin/add")
    Observable<SubAccountAddModel> subAccountAdd(@Body Map<String, Object> map);

    @PUT("shop/admin/modify")
    Observable<ChangePwdAndNickNameModel> changePwdAndNickName(@Body Map<String, Object> map);

    @PUT("shop/admin/update")
    Observable<SubAccountUpdateModel> subAccountUpdate(@Body Map<String, Object> map);

    @DELETE("shop/admin/delete/{adminId}")
    Observable<SubAccountDelModel> subAccountDel(@Path("adminId") String adminId);

    @GET("shop/admin/info/{adminId}")
    Observable<SubAccountDetailsModel> subAccountDetails(@Path("adminId") String adminId);

    @POST("customer/total")
    Observable<MemberTotalModel> memberTotal(@Body Map<String, Object> map);
}
