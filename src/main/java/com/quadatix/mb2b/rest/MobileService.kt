/*
 * Declares the HTTP calls the app makes to its back end and builds the client that runs them.
 * Retrofit turns each annotated method into a request against AppConstants.serviceUrl, adds the
 * @Query arguments as URL parameters, and has Gson map the JSON reply onto the entity or pojo
 * type. Each call returns an RxJava 2 Observable, so nothing is sent until something subscribes.
 * It then emits one parsed body and completes, or ends in an error when the response fails or is
 * not 2xx. Use Factory.create to get an instance that has the interceptor and timeouts set up.
 */
package com.quadatix.mb2b.rest

import com.quadatix.mb2b.app.AppConstants
import com.quadatix.mb2b.db.entity.Assortment
import com.quadatix.mb2b.db.entity.Customer
import com.quadatix.mb2b.db.entity.Employee
import com.quadatix.mb2b.db.entity.MarketingSlide
import com.quadatix.mb2b.db.entity.Product
import com.quadatix.mb2b.rest.pojo.OrderDeliveryData
import com.quadatix.mb2b.rest.pojo.OrderSendResponseData
import com.quadatix.mb2b.rest.pojo.VersionInfo

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MobileService {

    @GET("GetCustomersByPhone")
    fun getCustomersByPhone(@Query("phone") phone: String): Observable<List<Customer>>

    @GET("GetCustomerById")
    fun getCustomerById(@Query("id") id: String): Observable<Customer>

    @GET("GetEmployeeById")
    fun getEmployeeById(@Query("id") id: String): Observable<Employee>

    /**
     * Each Boolean flag is sent as its own parameter with the text true or false; the server
     * decides what the flags add to the product data.
     */
    @GET("GetProductsByParent")
    fun getProductsByParent(
            @Query("customer_id") customer_id: String,
            @Query("parent_id") parentId: String,
            @Query("hierarchy") hierarchy: Boolean,
            @Query("hierarchy_groups") hierarchy_groups: Boolean,
            @Query("measures") measures: Boolean,
            @Query("stock") stock: Boolean,
            @Query("price") price: Boolean,
            @Query("barcode") barcode: Boolean,
            @Query("property") property: Boolean
    ): Observable<List<Product>>

    @GET("GetB2BVersion")
    fun getAppServerVersion(
            @Query("phone") phone: String
    ): Observable<VersionInfo>

    @GET("GetSearchProducts")
    fun getSearchProducts(
            @Query("search_string") search_string: String,
            @Query("customer_id") customer_id: String,
            @Query("measures") measures: Boolean,
            @Query("stock") stock: Boolean,
            @Query("price") price: Boolean,
            @Query("barcode") barcode: Boolean,
            @Query("property") property: Boolean
    ): Observable<List<Product>>

    @GET("GetAssortments")
    fun getAssortments(
            @Query("customer_id") customer_id: String
    ): Observable<List<Assortment>>

    /**
     * The body is already a RequestBody, so Gson does not convert it and the caller sets its media
     * type and content.
     */
    @POST("PostOrders")
    fun postOrders(@Body body: RequestBody, @Query("phone") phone: String): Observable<OrderSendResponseData>

    @GET("GetCustomerDeliveryData")
    fun getCustomerDeliveryData(@Query("customer_id") customer_id: String): Observable<OrderDeliveryData>

    @GET("GetMarketingSlides")
    fun getMarketingSlides(): Observable<List<MarketingSlide>>

    companion object Factory {
        fun create(): MobileService {

            // Every request passes through AuthorizationInterceptor, and a connect or read that
            // takes longer than 10 seconds fails the Observable.
            val httpClient = OkHttpClient.Builder()
                    .addInterceptor(AuthorizationInterceptor())
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build()

            // Retrofit needs this base URL to end with a slash, and it resolves relative paths
            // such as GetCustomerById against it.
            val retrofit = Retrofit.Builder()
                    .client(httpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(AppConstants.serviceUrl)

                    .build()

            return retrofit.create(MobileService::class.java);
        }
    }
}
