/*
 * Models each REST endpoint as a sealed-class value carrying an HTTP method, a relative path and
 * whether authentication is required. The nested sealed classes follow the path segments, and only
 * the leaf objects and data classes are concrete endpoints. The parameterized ones build their
 * path from an ID. HttpApiService offers one suspend call per APIType, each taking the path
 * through @Url, so an endpoint's url resolves against the Retrofit base URL.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

sealed class ConnectedApiType(val type: APIType) {

    enum class APIType {
        GET, POST, PUT
    }


    /**
     * Bodies are typed Response<Any>, so the shape of the result depends on the converter set on
     * the Retrofit instance.
     */
    interface HttpApiService {

        @GET
        suspend fun get(@Url path: String): Response<Any>

        @POST
        suspend fun post(@Url path: String): Response<Any>

        @PUT
        suspend fun put(@Url path: String): Response<Any>
    }

    /**
     * Defaults to empty, but every concrete endpoint shown overrides it with its own path.
     */
    open val url: String = ""
    /**
     * Only Users.Get overrides this to false; all other endpoints keep true.
     */
    open val requiredAuth: Boolean = true

    sealed class Users(type: APIType) : ConnectedApiType(type) {

        sealed class Own(type: APIType) : Users(type) {

            object Get : Own(APIType.GET) {
                override val url = "users/own"
            }

            sealed class PointContents(type: APIType) : Own(type) {

                sealed class Purchases(type: APIType) : PointContents(type) {

                    object Get : Purchases(APIType.GET) {
                        override val url = "users/own/point-contents/purchases"
                    }
                }
            }
        }

        /**
         * Being a data class, two requests for the same userID are equal; for example, userID 42
         * yields the path users/42.
         */
        data class Get(val userID: Int) : Users(APIType.GET) {
            override val url = "users/$userID"
            override val requiredAuth = false
        }
    }

    sealed class Labels(type: APIType) : ConnectedApiType(type) {

        sealed class UserPostedLabelID(type: APIType) : Labels(type) {

            sealed class Download(type: APIType) : UserPostedLabelID(type) {

                /**
                 * The label ID goes into the middle of the path; for example, 7 yields
                 * labels/7/download.
                 */
                data class Post(val userPostedLabelID: Int) : Download(APIType.POST) {
                    override val url = "labels/$userPostedLabelID/download"
                }
            }
        }
    }

    sealed class PointContents(type: APIType) : ConnectedApiType(type) {

        sealed class PointContentId(type: APIType) : PointContents(type) {

            sealed class Download(type: APIType) : PointContentId(type) {

                data class Post(val pointContentID: Int) : Download(APIType.POST) {
                    override val url = "point-contents/$pointContentID/download"
                }
            }
        }
    }
}
